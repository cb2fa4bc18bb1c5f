// Stand-in for the ad and pay SDK: text typed into the SDK's input dialog.
package com.myapp.sdkproxy;

public interface OnInputListener {
    void onInput(String text);
}
