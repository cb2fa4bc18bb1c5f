// Stand-in for the ad and pay SDK: events of a banner, interstitial or reward-video ad.
package com.myapp.sdkproxy;

public interface OnAdListener {
    void onAdOpening();

    void onAdOpened();

    void onAdLeavingApplication();

    void onAdStarted();

    void onAdCompleted();

    void onAdClosed();

    void onAdLoaded();

    void onAdFailed(String message);

    void onAdRewarded(String rewardName, float rewardAmount);
}
