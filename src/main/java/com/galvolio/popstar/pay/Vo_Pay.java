/*
 * Holds a product id that never changes after construction, plus display strings. The strings
 * start empty rather than null, and only the confirm name can be changed later.
 */
package com.galvolio.popstar.pay;

/**
 * One pay entry, keyed by its product id (one of the PayManager.PAY_TYPE codes).
 */
public class Vo_Pay {

    private String productId;

    private String confirmName = "";

    private String price = "";

    private String servicesPhone = "";

    /**
     * The id is stored as given, with no check for null.
     */
    public Vo_Pay(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public String getConfirmName() {
        return confirmName;
    }

    public void setConfirmName(String confirmName) {
        this.confirmName = confirmName;
    }

    public String getPrice() {
        return price;
    }

    public String getServicesPhone() {
        return servicesPhone;
    }
}
