/*
 * A pause popup that also offers a gift pack. initView builds one content group and shrinks it,
 * and show() bounces it to full size and requests a banner and an interstitial ad. Button
 * callbacks either close the dialog, start payment, leave the scene or hand off to the SDK exit
 * prompt. Payment goes through PayManager.pay with this dialog as the callback, so a successful
 * purchase grants five of each prop and then closes. The product id in vo_Pay sets both how the
 * back button looks and what it does.
 */
package com.galvolio.popstar.pay.dialog;

import com.myapp.sdkproxy.OnExitListener;
import com.myapp.sdkproxy.SdkProxy;
import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.popstar.entity.PackageButton;
import com.galvolio.popstar.entity.PackageSprite;
import com.galvolio.popstar.entity.PaopaoButtonGroup;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.game.entity.BottomGroup;
import com.galvolio.popstar.menu.impl.IOnClickCallBack;
import com.galvolio.popstar.pay.AdsManager;
import com.galvolio.popstar.pay.PayManager;
import com.galvolio.popstar.pay.Vo_Pay;
import com.galvolio.popstar.pay.entity.PayTextGroup2;
import com.galvolio.popstar.res.AudioRes;
import com.galvolio.popstar.util.DataUtil;

public class PausePayDialog extends PayDialog implements ButtonSprite.OnClickListener,
		IOnClickCallBack, PayManager.IOnPayCallback {

	/**
	 * Holds every visible piece of the dialog, so show() can centre and scale it as one unit.
	 */
	private EntityGroup mContentGroup;
	private ScaleButtonSprite btnCancel;
	private PaopaoButtonGroup btnContinueGroup;
	private PaopaoButtonGroup btnBackGroup;
	/**
	 * Stays null unless isPushGift2 is "y"; onClick then never matches it, because a clicked
	 * sprite is never null.
	 */
	private PackageButton btnBuy;
	
	public PausePayDialog(EntityGroup parentEntity, Vo_Pay vo_Pay) {
		super(parentEntity, vo_Pay);
		// Changes the label on the vo_Pay object the caller passed in, before initView builds
		// anything from it.
		this.vo_Pay.setConfirmName("立即获得");
		initView();
	}

	private void initView() {
		mContentGroup = new EntityGroup(459, 503, getScene());
		mContentGroup.attachChild(new AnimatedSprite(0, 0, "common_tankuang_big", 
				pVertexBufferObjectManager));
		btnCancel = new ScaleButtonSprite(382, 44, "common_btn_cancel", pVertexBufferObjectManager, this);
		mContentGroup.attachChild(btnCancel);
		
		PackageSprite sprPacket = new PackageSprite(34, 32, "prop_pause_gift", pVertexBufferObjectManager);
		mContentGroup.attachChild(sprPacket);
		
		// "y".equalsIgnoreCase also accepts "Y" and returns false for null, so any other flag
		// value leaves out the gift mark, the buy button and the price text.
		if("y".equalsIgnoreCase(SdkProxy.getAppInfo(".",
				"isPushGift2"))) {
			//赠送标识
			PackageSprite sprZeng = new PackageSprite(sprPacket.getX()+12, sprPacket.getY()+65, 
					"common_zeng", 
					pVertexBufferObjectManager);
			mContentGroup.attachChild(sprZeng);
		}
		
		if("y".equalsIgnoreCase(SdkProxy.getAppInfo(".",
				"isPushGift2"))) {
			btnBuy = new PackageButton(128, 241, "common_btn_get", 
					pVertexBufferObjectManager, this);
			mContentGroup.attachChild(btnBuy);
		}
		
		btnContinueGroup = new PaopaoButtonGroup(294, 328, "menu_continue_btn", getScene(), this);
		mContentGroup.attachChild(btnContinueGroup);
		btnBackGroup = new PaopaoButtonGroup(90, 328, "game_btn_back", getScene(), this);
		mContentGroup.attachChild(btnBackGroup);
		// PAUSE_EXIT shows frame 1 of the back button; every other product keeps frame 0.
		if(vo_Pay.getProductId().equals(PayManager.PAY_TYPE_PAUSE_EXIT)) {
			btnBackGroup.getBtnSprite().setCurrentTileIndex(1);
		}
		// Wrap size and scale centre are set once all fixed children are attached. The group is
		// then centred on the dialog and held at 0.2 until show() animates it.
		mContentGroup.setWrapSize();
		mContentGroup.resetScaleCenter();
		mContentGroup.setCentrePosition(getCentreX(), getCentreY());
		attachChild(mContentGroup);
		mContentGroup.setScale(0.2f);
		
		// Same flag as the buy button above, so btnBuy is non-null here and the price text can be
		// centred under it; its top sits at the back button's bottom edge.
		if("y".equalsIgnoreCase(SdkProxy.getAppInfo(".",
				"isPushGift2"))) {
			PayTextGroup2 payTextGroup = new PayTextGroup2(getScene(),vo_Pay);
			mContentGroup.attachChild(payTextGroup);
			payTextGroup.setCentrePositionX(btnBuy.getCentreX());
			payTextGroup.setY(btnBackGroup.getBottomY());
			payTextGroup.setScale(0.9f);
		}
	}
	
	@Override
	public void show() {
		// Three chained steps, 0.5 to 1.2, 1.2 to 0.9 and 0.9 to 1.0, give an overshoot-and-settle
		// pop.
		ScaleModifier scaleBig = new ScaleModifier(0.2f, 0.5f, 1.2f);
		ScaleModifier scaleSmall = new ScaleModifier(0.2f, 1.2f, 0.9f);
		ScaleModifier scaleNormal = new ScaleModifier(0.2f, 0.9f, 1.0f);
		mContentGroup.registerEntityModifier(new SequenceEntityModifier(scaleBig, scaleSmall, scaleNormal));
		super.show();
		
		// Both ad requests fire on every show, after the dialog itself is shown.
		AdsManager.showBannerAd();
		AdsManager.showInterstitialAd();
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if(pButtonSprite == btnCancel) {
			cancel();
		} else if(pButtonSprite == btnBuy) {
			PayManager.pay(vo_Pay, this);
		}
		
	}

	@Override
	public void onButtonClick(PaopaoButtonGroup buttonGroup,
			ButtonSprite buttonSprite, float touchAreaLocalX,
			float touchAreaLocalY) {
		// Back always closes the dialog first. Then PAUSE_MENU finishes the current scene,
		// PAUSE_EXIT opens the SDK exit prompt, and any other product id just closes.
		if(buttonGroup == btnBackGroup) {
			cancel();
			if(vo_Pay.getProductId().equals(PayManager.PAY_TYPE_PAUSE_MENU)) {
				getScene().finish();
			} else if(vo_Pay.getProductId().equals(PayManager.PAY_TYPE_PAUSE_EXIT)) {
				SdkProxy.onExit(getActivity(), new OnExitListener() {
					
					@Override
					public void onExitConfirm() {
						// Only a confirmed exit finishes the activity; cancelling the prompt
						// leaves the game running, with the dialog already closed.
						PausePayDialog.this.getActivity().finish();
					}
					
					@Override
					public void onExitCancel() {
						
					}
				});
			}
		} else if(buttonGroup == btnContinueGroup) {
			cancel();
		}
	}

	@Override
	public void onPaySucceed(Vo_Pay vo_Pay) {
		// Props are granted before the dialog closes.
		givePropWhenBuyOk();
		cancel();
	}

	/**
	 * On failure the dialog stays open, so the player can try again or close it.
	 */
	@Override
	public void onPayFailed(Vo_Pay vo_Pay) {
		
	}
	
	/**
	 * Adds five to each of the three stored prop counts, reading and writing each one in turn; for
	 * example 3 bombs, 0 paints and 7 flushes become 8, 5 and 12.
	 */
	private void givePropWhenBuyOk() {
		int bombNum = DataUtil.getPropBombNum(getActivity());
		int givetimes = 5;
		bombNum += givetimes;
		DataUtil.setPropBombNum(getActivity(), bombNum);
		int paintNum = DataUtil.getPropPaintNum(getActivity());
		paintNum += givetimes;
		DataUtil.setPropPaintNum(getActivity(), paintNum);
		int flushNum = DataUtil.getPropFlushNum(getActivity());
		flushNum += givetimes;
		DataUtil.setPropFlushNum(getActivity(), flushNum);
		
		// Only PAUSE_MENU refreshes the in-game bottom bar; other products change only the stored
		// counts.
		if (vo_Pay.getProductId().equals(PayManager.PAY_TYPE_PAUSE_MENU)) {
			BottomGroup bottomGroup = GameUtil.getInstance().getBottomGroup();
			bottomGroup.updateBombNum(bombNum);
			bottomGroup.updatePaintNum(paintNum);
			bottomGroup.updateFlushNum(flushNum);
		}
		AudioRes.playSound(AudioRes.MONEY_RECEIVE);
	}

}
