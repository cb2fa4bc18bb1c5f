/*
 * A popup for buying a single prop, where the product id in vo_Pay picks which prop picture is
 * shown and which counter goes up. The constructor builds a content group and holds it at scale
 * 0.2, and show() bounces it to full size. The buy button calls PayManager.pay with this dialog as
 * the callback. A successful payment adds ten of that prop, refreshes the bottom bar, plays the
 * money sound and closes the dialog.
 */
package com.galvolio.popstar.pay.dialog;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.game.entity.BottomGroup;
import com.galvolio.popstar.pay.PayManager;
import com.galvolio.popstar.pay.Vo_Pay;
import com.galvolio.popstar.pay.entity.PayTextGroup2;
import com.galvolio.popstar.res.AudioRes;
import com.galvolio.popstar.util.DataUtil;

public class PropPayDialog extends PayDialog implements ButtonSprite.OnClickListener, PayManager.IOnPayCallback {

	private EntityGroup mContentGroup;
	/**
	 * One sprite sheet: frame 0 is the default and is used for bomb, frame 1 for paint and frame 2
	 * for flush.
	 */
	private AnimatedSprite pay_content;
	private ScaleButtonSprite btn_Confirm;
	private ScaleButtonSprite btn_cancel;
	
	public PropPayDialog(EntityGroup parentEntity, Vo_Pay vo_Pay) {
		super(parentEntity, vo_Pay);
		mContentGroup  = new EntityGroup(441, 382, getScene());
		attachChild(mContentGroup);
		AnimatedSprite spr_paper = new AnimatedSprite(0, 0, "common_tankuang_middle", pVertexBufferObjectManager);
		mContentGroup.attachChild(spr_paper);
		pay_content = new AnimatedSprite(26, 30, "prop_single_pay", pVertexBufferObjectManager);
		mContentGroup.attachChild(pay_content);	
		String productId = vo_Pay.getProductId();
		// Any id other than paint or flush keeps frame 0.
		if(productId.equals(PayManager.PAY_TYPE_PROP_PAINT)) {
			pay_content.setCurrentTileIndex(1);
		} else if(productId.equals(PayManager.PAY_TYPE_PROP_FLUSH)) {
			pay_content.setCurrentTileIndex(2);
		}
		btn_Confirm = new ScaleButtonSprite(119, 225, "common_btn_buy", pVertexBufferObjectManager, this);
		mContentGroup.attachChild(btn_Confirm);
		btn_cancel = new ScaleButtonSprite(363, 39, "common_btn_cancel", pVertexBufferObjectManager, this);
		mContentGroup.attachChild(btn_cancel);
		// The price text is centred under the buy button with a 5-unit gap and drawn at 0.9 scale.
		PayTextGroup2 payTextGroup = new PayTextGroup2(getScene(),  vo_Pay);
		payTextGroup.setCentrePositionX(btn_Confirm.getCentreX());
		payTextGroup.setY(btn_Confirm.getBottomY() + 5);
		mContentGroup.attachChild(payTextGroup);
		payTextGroup.setScale(0.9f);
		
		mContentGroup.setCentrePosition(getCentreX(), getCentreY());
		mContentGroup.setWrapSize();
		mContentGroup.resetScaleCenter();
		// The group starts shrunk; show() animates it up.
		mContentGroup.setScale(0.2f);
	}
	
	@Override
	public void show() {
		// Pops 0.5 to 1.2, then down to 0.9, then settles at 1.0.
		ScaleModifier scaleBig = new ScaleModifier(0.2f, 0.5f, 1.2f);
		ScaleModifier scaleSmall = new ScaleModifier(0.2f, 1.2f, 0.9f);
		ScaleModifier scaleNormal = new ScaleModifier(0.2f, 0.9f, 1.0f);
		mContentGroup.registerEntityModifier(new SequenceEntityModifier(scaleBig, scaleSmall, scaleNormal));
		super.show();
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if(pButtonSprite == btn_Confirm) {
			// The result comes back to onPaySucceed or onPayFailed on this dialog.
			PayManager.pay(vo_Pay, this);
		} else if(pButtonSprite == btn_cancel) {
			cancel();
		}
		
	}
	
	@Override
	public void onPaySucceed(Vo_Pay vo_Pay) {
		// The prop is granted before the dialog closes.
		givePropWhenBuyOk();
		cancel();
	}

	/**
	 * Adds ten to the counter that matches the product id, stores it and shows it on the bottom
	 * bar; for example 4 paints become 14. An id that matches no branch grants nothing but still
	 * plays the sound.
	 */
	private void givePropWhenBuyOk() {
		BottomGroup bottomGroup = GameUtil.getInstance().getBottomGroup();
		int num = 10;
		if(vo_Pay.getProductId().equals(PayManager.PAY_TYPE_PROP_BOMB)) {
			int tools_num = DataUtil.getPropBombNum(getActivity()) + num;
			DataUtil.setPropBombNum(getActivity(), tools_num);
			bottomGroup.updateBombNum(tools_num);
		} else if(vo_Pay.getProductId().equals(PayManager.PAY_TYPE_PROP_PAINT)) {
			int tools_num = DataUtil.getPropPaintNum(getActivity()) + num;
			DataUtil.setPropPaintNum(getActivity(), tools_num);
			bottomGroup.updatePaintNum(tools_num);
		} else if(vo_Pay.getProductId().equals(PayManager.PAY_TYPE_PROP_FLUSH)) {
			int tools_num = DataUtil.getPropFlushNum(getActivity()) + num;
			DataUtil.setPropFlushNum(getActivity(), tools_num);
			bottomGroup.updateFlushNum(tools_num);
		}
		AudioRes.playSound(AudioRes.MONEY_RECEIVE);
	}

	/**
	 * On failure the dialog stays open.
	 */
	@Override
	public void onPayFailed(Vo_Pay vo_Pay) {
		
	}
}
