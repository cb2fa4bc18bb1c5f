/*
 * Android entry point of the game. onCreate sizes the camera from the screen and lays an opaque
 * splash over the game view. It then starts the ad, payment and seven-day helpers, loads the one
 * atlas LogoScene needs first, and hands control to LogoScene. The static instance and hideSplash
 * are how code outside the activity, on other threads, reaches back into it. onDestroy releases
 * the two managers before the base class tears the activity down.
 */
package com.galvolio.popstar;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvolio.lib.activity.GameActivity;
import com.galvolio.lib.res.RegionRes;
import com.galvolio.popstar.loading.LogoScene;
import com.galvolio.popstar.pay.AdsManager;
import com.galvolio.popstar.pay.PayManager;
import com.galvolio.popstar.util.IConstant;
import com.galvolio.popstar.util.SevenDaysData;

/**
 * The launcher activity: sets the camera, the ads, payments and the seven-day board up, shows a
 * splash over the game view and starts LogoScene, which loads everything and opens the menu.
 */
public class MainActivity extends GameActivity {

	/**
	 * Set right after super.onCreate, so it points at this activity before any manager or scene is
	 * started.
	 */
	public static MainActivity instance;

	private TextView mSplash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// The camera is always 1080 wide and as high as the screen's aspect ratio gives.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Multiplying before dividing keeps the precision: a 720 by 1280 screen gives 1080 * 1280
		// / 720 = 1920.
		setCameraSize(IConstant.DESIRED_WIDTH, IConstant.DESIRED_WIDTH * dm.heightPixels / dm.widthPixels);

		mSplash = new TextView(this);
		mSplash.setText("Loading…");
		mSplash.setTextSize(32);
		mSplash.setTextColor(Color.WHITE);
		mSplash.setBackgroundColor(Color.rgb(40, 20, 90));
		mSplash.setGravity(Gravity.CENTER);
		// MATCH_PARENT in both directions and an opaque background hide the whole game view until
		// hideSplash runs.
		addContentView(mSplash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		AdsManager.init(this);
		PayManager.init(this);
		SevenDaysData.initSevenDaysData(this);
		// LogoScene draws loading.bg before it loads Res.ALL_XML.
		RegionRes.loadTexturesFromAssets("xml/loading.xml");
		startScene(LogoScene.class);
	}

	/**
	 * Called from LogoScene's loader thread once the menu is started.
	 */
	public void hideSplash() {
		// Android views may only be changed on the UI thread, so the change is posted there rather
		// than made on the caller's thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mSplash.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onDestroy() {
		AdsManager.destroy();
		PayManager.destroy();
		super.onDestroy();
	}
}
