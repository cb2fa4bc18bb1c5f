// Stand-in for the ad and pay SDK: outcome of a payment or of a payment check.
package com.myapp.sdkproxy;

public interface OnPayListener {
    void onPaySuccess();

    void onPayFailure(int code, String message);

    void onPayCanceled();
}
