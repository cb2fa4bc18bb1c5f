/*
 * Menu scene that hosts MenuLayer and shows the banner ad. Shortly after creation, a timer shows
 * the seven-day dialog when DataUtil reports it is due; when that dialog is cancelled, or when it
 * is not due, it tries the gift offer. showGift reads a percentage from the SDK config and opens
 * the payment dialog with that probability. Pausing blocks touches and updates and marks bPause;
 * resuming lifts both and, once a pause has happened, re-offers the gift and the banner. The back
 * key goes to the SDK exit prompt.
 */
package com.galvolio.popstar.menu;

import android.view.KeyEvent;

import com.myapp.sdkproxy.OnExitListener;
import com.myapp.sdkproxy.SdkProxy;
import com.galvolio.lib.content.SceneBundle;
import com.galvolio.lib.engine.handler.timer.ITimerCallback;
import com.galvolio.lib.engine.handler.timer.TimerHandler;
import com.galvolio.popstar.entity.PackageScene;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.pay.AdsManager;
import com.galvolio.popstar.pay.PayManager;
import com.galvolio.popstar.sevenday.SevenDaysDialog;
import com.galvolio.popstar.util.DataUtil;

import java.util.Random;

import org.json.JSONObject;

public class MenuScene extends PackageScene {

	private MenuLayer mMenuLayer;
	/**
	 * Set on the first pause and never cleared here, so every later resume re-runs the gift offer.
	 */
	private boolean bPause = false;
	
	@Override
	public void onSceneCreate(SceneBundle bundle) {
		super.onSceneCreate(bundle);
		initView();
		// Fires after 0.6 s; unlike the menu layer's timers, no auto-reset flag is passed.
		registerUpdateHandler(new TimerHandler(0.6f, mTimerCallback));
		AdsManager.showBannerAd();
	}

	private ITimerCallback mTimerCallback = new ITimerCallback() {
		
		int announcementIndex = 0;
		
		private void showAnnouncement(final int idx) {
			announcementIndex = idx;
		}
		
		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			if (DataUtil.isShowDaily(getActivity())){
				SevenDaysDialog dialog = new SevenDaysDialog(mMenuLayer);
				// Only a cancel leads on to the gift offer; dismiss and show do nothing.
				dialog.setDialogCallback(new DialogGroup.IDialogCallback() {
					
					@Override
					public void onDismiss(DialogGroup dialog) {
						
					}
					
					@Override
					public void onCancel(DialogGroup dialog) {
						showGift();
					}

					@Override
					public void onShow(DialogGroup dialog) {
						
					}
				});
				if (!dialog.isShowing())dialog.show();
			}else{
				showGift();
			}
		}
	};
	
	/**
	 * 是否要弹出礼包
	 */
	public void showGift(){
		// Stays 0 if the config fails to parse or lacks "pack", in which case no dialog appears.
		int percent = 0;
		try {
			JSONObject json = new JSONObject(SdkProxy.getConfig());
			percent = json.optInt("pack", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// nextInt(100) yields 0 to 99, so e.g. pack = 30 shows the dialog about 30% of the time,
		// and 100 or more shows it every time.
		if (percent > 0 && new Random(System.currentTimeMillis()).nextInt(100) < percent) {
			PayManager.showPayDialog(mMenuLayer, PayManager.PAY_TYPE_ZHULI_LIBAO, 1);
		}
	}
	
	private void initView(){
		mMenuLayer = new MenuLayer(this);
		attachChild(mMenuLayer);
	}
	
	@Override
	public void onSceneResume() {
		super.onSceneResume();
		//解除屏蔽点击
		setIgnoreTouch(false);
		//解除场景更新
		setIgnoreUpdate(false);
		
		if (bPause){
			if (mMenuLayer != null){
				// mMenuLayer is checked because showGift passes it to the payment dialog.
				showGift();
				AdsManager.showBannerAd();
			}
		}
	}
	
	@Override
	public void onScenePause() {
		super.onScenePause();
		//屏蔽点击
		setIgnoreTouch(true);
		//屏蔽场景更新
		setIgnoreUpdate(true);
		bPause = true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Confirming exit finishes the activity; cancelling leaves the menu as is.
			SdkProxy.onExit(getActivity(), new OnExitListener() {
				
				@Override
				public void onExitConfirm() {
					getActivity().finish();
				}
				
				@Override
				public void onExitCancel() {
					
				}
			});
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		// Back is consumed here, and other keys go to the base handler.
		return true;
	}

}
