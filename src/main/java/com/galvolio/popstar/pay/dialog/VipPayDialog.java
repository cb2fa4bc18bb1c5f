/*
 * A pause-style popup with a gift offer. It builds a shrunk content group, bounces it to full size
 * in show(), and routes button presses to close, buy, leave the scene or exit the app. Buying goes
 * through PayManager.pay with this dialog as the callback. On success it grants five of each prop,
 * refreshes the bottom bar for PAUSE_MENU and closes. The isPushGift2 flag from SdkProxy decides
 * whether the gift mark, buy button and price text appear, and the product id decides what the
 * back button looks like and does.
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
import com.galvolio.popstar.pay.PayManager;
import com.galvolio.popstar.pay.Vo_Pay;
import com.galvolio.popstar.pay.entity.PayTextGroup2;
import com.galvolio.popstar.res.AudioRes;
import com.galvolio.popstar.util.DataUtil;

public class VipPayDialog extends PayDialog implements ButtonSprite.OnClickListener,
		IOnClickCallBack, PayManager.IOnPayCallback {

	/**
	 * Parent of every visible piece, so centring and scaling act on the whole dialog at once.
	 */
	private EntityGroup mContentGroup;
	private ScaleButtonSprite btnCancel;
	private PaopaoButtonGroup btnBackGroup;
	private PaopaoButtonGroup btnContinueGroup;
	/**
	 * Null when the gift flag is off; onClick then never matches it.
	 */
	private PackageButton btnBuy;
	
	public VipPayDialog(EntityGroup parentEntity, Vo_Pay vo_Pay) {
		super(parentEntity, vo_Pay);
		// Changes the label on the caller's vo_Pay object before the view is built from it.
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
		
		// Case-insensitive match on "y"; null or any other value leaves out every gift extra.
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
		// PAUSE_EXIT switches the back button to frame 1.
		if(vo_Pay.getProductId().equals(PayManager.PAY_TYPE_PAUSE_EXIT)) {
			btnBackGroup.getBtnSprite().setCurrentTileIndex(1);
		}
		// Sized and centred once the fixed children are attached, then held at 0.2 until show()
		// runs.
		mContentGroup.setWrapSize();
		mContentGroup.resetScaleCenter();
		mContentGroup.setCentrePosition(getCentreX(), getCentreY());
		attachChild(mContentGroup);
		mContentGroup.setScale(0.2f);
		
		// Same condition that created btnBuy, so it is non-null when the price text is centred
		// under it; the text's top sits at the back button's bottom edge.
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
		// Three chained scale steps, 0.5 to 1.2, 1.2 to 0.9 and 0.9 to 1.0, make the bounce.
		ScaleModifier scaleBig = new ScaleModifier(0.2f, 0.5f, 1.2f);
		ScaleModifier scaleSmall = new ScaleModifier(0.2f, 1.2f, 0.9f);
		ScaleModifier scaleNormal = new ScaleModifier(0.2f, 0.9f, 1.0f);
		mContentGroup.registerEntityModifier(new SequenceEntityModifier(scaleBig, scaleSmall, scaleNormal));
		super.show();
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Close just dismisses; buy starts payment with this dialog receiving the result.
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
		// The dialog closes before any navigation. PAUSE_MENU finishes the scene, PAUSE_EXIT asks
		// the SDK to confirm an exit, and any other id only closes.
		if(buttonGroup == btnBackGroup) {
			cancel();
			if(vo_Pay.getProductId().equals(PayManager.PAY_TYPE_PAUSE_MENU)) {
				getScene().finish();
			} else if(vo_Pay.getProductId().equals(PayManager.PAY_TYPE_PAUSE_EXIT)) {
				SdkProxy.onExit(getActivity(), new OnExitListener() {
					
					@Override
					public void onExitConfirm() {
						// Only a confirmed exit ends the activity; cancelling does nothing more.
						VipPayDialog.this.getActivity().finish();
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
	 * On failure the dialog stays up for another try or a close.
	 */
	@Override
	public void onPayFailed(Vo_Pay vo_Pay) {
		
	}
	
	/**
	 * Adds five to each stored prop count in turn; for example 2 bombs, 1 paint and 0 flushes
	 * become 7, 6 and 5.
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
		
		// The bottom bar shows the new counts only for PAUSE_MENU; other ids change only the
		// stored values.
		if (vo_Pay.getProductId().equals(PayManager.PAY_TYPE_PAUSE_MENU)) {
			BottomGroup bottomGroup = GameUtil.getInstance().getBottomGroup();
			bottomGroup.updateBombNum(bombNum);
			bottomGroup.updatePaintNum(paintNum);
			bottomGroup.updateFlushNum(flushNum);
		}
		AudioRes.playSound(AudioRes.MONEY_RECEIVE);
	}

}
