// Stand-in for the ad and pay SDK: answer of the exchange-code (redeem code) service.
package com.myapp.sdkproxy;

import org.json.JSONObject;

public interface OnExcodeListener {
    void onSuccess(JSONObject result);

    void onFailure(String message);

    void onCanceled();
}
