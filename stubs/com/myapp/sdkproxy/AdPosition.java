// Stand-in for the ad and pay SDK: where a banner ad sits on the screen.
package com.myapp.sdkproxy;

public enum AdPosition {
    TOP,
    BOTTOM
}
