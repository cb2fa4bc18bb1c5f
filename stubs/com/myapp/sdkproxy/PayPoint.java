// Stand-in for the ad and pay SDK: one pay point (product) from settings.json.
package com.myapp.sdkproxy;

public class PayPoint {
    private final int price;

    PayPoint(int price) {
        this.price = price;
    }

    /** Price in fen (600 = 6 yuan); 0 for an unknown pay id. */
    public int getPrice() {
        return price;
    }
}
