/*
 * Shows a pay prompt offering to continue the game. The constructor builds a fixed 441 by 382
 * content group and leaves it at scale 0.2, and show() animates it to full size and shows a banner
 * ad. The confirm button starts a payment with this dialog as the callback, and a successful
 * payment tells the game control to continue, closes the dialog and hides the banner. The cancel
 * button closes the dialog and reports a failed continue instead, while a failed payment changes
 * nothing.
 */
package com.galvolio.popstar.pay.dialog;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.pay.AdsManager;
import com.galvolio.popstar.pay.PayManager;
import com.galvolio.popstar.pay.Vo_Pay;
import com.galvolio.popstar.pay.entity.PayTextGroup2;

/**
 * 继续付费Dialog
 */
public class ContinuePayDialog extends PayDialog implements ButtonSprite.OnClickListener,PayManager.IOnPayCallback{

    private EntityGroup mContentGroup; // Dialog内容区域
    private ScaleButtonSprite btnCancel; // 取消按钮
    private ScaleButtonSprite btn_Confirm; // 确定按钮

    public ContinuePayDialog(EntityGroup parent, Vo_Pay vo_Pay) {
        super(parent, vo_Pay);
        
        // This changes the caller's Vo_Pay object itself, not a copy, so the new confirm name
        // stays on that object after the dialog is gone.
        vo_Pay.setConfirmName("继续通关");

        // 界面初始化
        initView();
    }
	    
    /**
     *  界面初始化
     */
    private void initView() {
        float contentWidth = 441;
        float contentHeight = 382;

        mContentGroup = new EntityGroup(contentWidth, contentHeight, getScene());
        {
            // 弹出框背景
            AnimatedSprite boardBG = new AnimatedSprite(0, 0,"common_tankuang_middle", pVertexBufferObjectManager);
            mContentGroup.attachChild(boardBG);

            // 取消按钮
            btnCancel = new ScaleButtonSprite(363, 39, "common_btn_cancel", pVertexBufferObjectManager, this);
            mContentGroup.attachChild(btnCancel);

            // 确定按钮
			btn_Confirm = new ScaleButtonSprite(119, 200, "pause_btn_continue", pVertexBufferObjectManager, this);
			// This replaces the x of 119 given above with a position centred on the content group.
			btn_Confirm.setCentrePositionX(mContentGroup.getCentreX());
			mContentGroup.attachChild(btn_Confirm);

			// 提示文字Sprite
			AnimatedSprite iconSprite2 = new AnimatedSprite(79, 88, "common_pause_tip", pVertexBufferObjectManager);
			// The tip, and the price group below it, are lined up on the confirm button's centre,
			// so both follow the button if it moves.
			iconSprite2.setCentrePositionX(btn_Confirm.getCentreX());
			mContentGroup.attachChild(iconSprite2);
			
            // 价格信息
            PayTextGroup2 mPayGroup = new PayTextGroup2(getScene(), vo_Pay);
            mPayGroup.setCentrePositionX(btn_Confirm.getCentreX());
            // The price text starts 20 units below the confirm button's bottom edge.
            mPayGroup.setY(btn_Confirm.getBottomY() + 20);
            mContentGroup.attachChild(mPayGroup);
            mPayGroup.setScale(0.9f);
        }
        // The wrap size is taken only after every child is attached, and the scale centre and the
        // centring come after it so they use that final size.
        mContentGroup.setWrapSize();
        mContentGroup.resetScaleCenter();
        mContentGroup.setCentrePosition(getCentreX(), getCentreY());
        this.attachChild(mContentGroup);
        // The group starts small so that the animation in show() has something to grow from.
        mContentGroup.setScale(0.2f);
    }

    @Override
    public void show() {
        ScaleModifier mScaleModifier2 = new ScaleModifier(0.2f, 0.5f, 1.2f);
        ScaleModifier mScaleModifier3 = new ScaleModifier(0.2f, 1.2f, 0.9f);
        ScaleModifier mScaleModifier4 = new ScaleModifier(0.2f, 0.9f, 1f);
        // Three 0.2 steps take the scale from 0.5 to 1.2, from 1.2 to 0.9, and from 0.9 to 1. That
        // is 0.6 in all and ends at full size, with an overshoot and a settle on the way.
        mContentGroup.registerEntityModifier(new SequenceEntityModifier(mScaleModifier2, mScaleModifier3, mScaleModifier4));
        super.show();
        AdsManager.showBannerAd();
    }
    
    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,float pTouchAreaLocalY) {    
		// Both buttons share this listener, so the pressed button is identified by comparing
		// references.
		if(pButtonSprite == btnCancel){
			cancel();
	        // The dialog is closed before the game control hears of the failure.
	        GameUtil.getInstance().getGameControl().continuePayFail();
	    }else if(pButtonSprite == btn_Confirm){
			// Passing this routes the result back to onPaySucceed or onPayFailed below.
			PayManager.pay(vo_Pay, this);
		}
    }

	@Override
	public void onPaySucceed(Vo_Pay vo_Pay) {
		GameUtil.getInstance().getGameControl().continuePaySucc();// 继续通关
		// The dialog is closed only after the game control has been told, and the banner shown in
		// show() is hidden last.
		cancel();
		AdsManager.hideBannerAd();
	}

	/**
	 * On failure the dialog stays open, so the player can try again or press cancel.
	 */
	@Override
	public void onPayFailed(Vo_Pay vo_Pay) {
	}
}
