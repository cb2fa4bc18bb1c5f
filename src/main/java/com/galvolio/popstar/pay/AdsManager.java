/*
 * Static entry point for ads, forwarding to SdkProxy with the activity stored by init. init must
 * run first: it keeps the activity and a main-thread handler, and three seconds later loads the
 * banner, interstitial and reward video ads. The show and hide methods only delegate. A reward
 * video reports success through the callback given to showRewardVideoAd when the loaded ad's
 * listener receives onAdRewarded.
 */
package com.galvolio.popstar.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.myapp.sdkproxy.AdPosition;
import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.SdkProxy;

public class AdsManager {
	
	public interface IOnRewardVideoAdCallback {
		void onSuccess();

		void onFailed(int code, String msg);
	}

	private static Handler mHandler;

	private static Activity mActivity;

	public static void init(Activity activity) {
		mActivity = activity;
		mHandler = new Handler(Looper.getMainLooper());
		// Loading runs on the main looper 3000 ms after init rather than during it.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				loadBannerAd();
				loadInterstitialAd();
				loadRewardVideoAd();
			}
		}, 3000);
	}
	
	private static void loadBannerAd() {
		// The banner is placed at the bottom; its listener ignores every event, as does the
		// interstitial's.
		SdkProxy.loadBannerAd(mActivity, AdPosition.BOTTOM, new OnAdListener() {

			@Override
			public void onAdOpening() {
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLeavingApplication() {
			}

			@Override
			public void onAdStarted() {
			}

			@Override
			public void onAdCompleted() {
			}

			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailed(String message) {
			}

			@Override
			public void onAdRewarded(String rewardName, float rewardAmount) {
			}
		});
	}

	private static void loadInterstitialAd() {
		SdkProxy.loadInterstitialAd(mActivity, new OnAdListener() {

			@Override
			public void onAdOpening() {
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLeavingApplication() {
			}

			@Override
			public void onAdStarted() {
			}

			@Override
			public void onAdCompleted() {
			}

			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailed(String message) {
			}

			@Override
			public void onAdRewarded(String rewardName, float rewardAmount) {
			}
		});
	}

	private static void loadRewardVideoAd() {
		SdkProxy.loadRewardVideoAd(mActivity, new OnAdListener() {

			@Override
			public void onAdOpening() {
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLeavingApplication() {
			}

			@Override
			public void onAdStarted() {
			}

			@Override
			public void onAdCompleted() {
			}

			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailed(String message) {
			}

			// The only ad event acted on: it reports success to the callback stored by the latest
			// showRewardVideoAd call that found an ad loaded.
			@Override
			public void onAdRewarded(String rewardName, float rewardAmount) {
				if (_rewardVideoListener != null) {
					_rewardVideoListener.onSuccess();
				}
			}
		});
	}

	private static IOnRewardVideoAdCallback _rewardVideoListener;

	public static void showBannerAd() {
		SdkProxy.showBannerAd(mActivity);
	}

	public static void hideBannerAd() {
		SdkProxy.hideBannerAd(mActivity);
	}

	public static void showInterstitialAd() {
		SdkProxy.showInterstitialAd(mActivity);
	}

	/**
	 * The callback is stored only when an ad is loaded. Otherwise the user sees a long toast and
	 * the callback fails at once with code -1 and "not ready".
	 */
	public static void showRewardVideoAd(IOnRewardVideoAdCallback callback) {
		if (SdkProxy.isRewardVideoAdLoaded(mActivity)) {
			_rewardVideoListener = callback;
			SdkProxy.showRewardVideoAd(mActivity);
		} else {
			SdkProxy.showToast(mActivity, "视频还未准备好", Toast.LENGTH_LONG);
			callback.onFailed(-1, "not ready");
		}
	}

	public static void destroy() {
	}
}
