// Stand-in for the ad and pay SDK: answer of the "leave the game?" dialog.
package com.myapp.sdkproxy;

public interface OnExitListener {
    void onExitConfirm();

    void onExitCancel();
}
