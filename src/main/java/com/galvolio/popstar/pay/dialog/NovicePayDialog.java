/*
 * Shows the newcomer gift offer. The constructor lays out fixed positions in a 441 by 382 group
 * left at scale 0.2, and show() animates it to full size. The buy button pays through PayManager
 * with this dialog as the callback. Success closes the dialog, and for the new-user product it
 * also adds one of each prop, shows a toast and records the time. Cancel closes the dialog, and
 * for the fail-gift product it finishes the scene first. givePropWhenBuyOk picks a grant size by
 * product id.
 */
package com.galvolio.popstar.pay.dialog;

import android.widget.Toast;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.lib.util.SharedPreferencesUtils;
import com.galvolio.popstar.entity.PackageSprite;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.game.entity.BottomGroup;
import com.galvolio.popstar.pay.PayManager;
import com.galvolio.popstar.pay.Vo_Pay;
import com.galvolio.popstar.pay.entity.PayTextGroup2;
import com.galvolio.popstar.res.AudioRes;
import com.galvolio.popstar.util.DataUtil;

/**
 * 新手付费弹出框
 */
public class NovicePayDialog extends PayDialog implements ButtonSprite.OnClickListener,PayManager.IOnPayCallback {

    /**
     * Field initializers run after the super constructor returns, so getScene() here already sees
     * the state PayDialog set up.
     */
    private EntityGroup mContentGroup = new EntityGroup(441,382,getScene()); // Dialog 内容组
    private ScaleButtonSprite btn_Confirm;//确认按钮
    private ScaleButtonSprite btn_cancel;//取消按钮
    private AnimatedSprite pay_word;//大叙事字体
    public NovicePayDialog(EntityGroup parent, Vo_Pay vo_Pay) {
        super(parent, vo_Pay);    
        //设置白色框
        AnimatedSprite boardBG = new AnimatedSprite(0, 0,"common_tankuang_middle", pVertexBufferObjectManager);
        mContentGroup.attachChild(boardBG);
        //设置大的文字说明
        pay_word = new AnimatedSprite(112, 25, "novice_pay_gift_word", pVertexBufferObjectManager);
        mContentGroup.attachChild(pay_word);
        //礼包icon
		AnimatedSprite payIcon = new AnimatedSprite(27, 80, "novice_pay_gift_icon", pVertexBufferObjectManager);
		mContentGroup.attachChild(payIcon);
		//赠送礼包
		PackageSprite maskSprite = new PackageSprite(payIcon.getX()+3, payIcon.getY()+4, "common_zeng", pVertexBufferObjectManager);
        mContentGroup.attachChild(maskSprite);
        // 购买按钮
        btn_Confirm = new ScaleButtonSprite(119, 225, "common_btn_buy", pVertexBufferObjectManager, this);
        mContentGroup.attachChild(btn_Confirm);
        // 取消按钮
        btn_cancel = new ScaleButtonSprite(363, 39, "common_btn_cancel", pVertexBufferObjectManager, this);
        mContentGroup.attachChild(btn_cancel);
        
        // The group is centred before the price group is attached and before its wrap size is
        // taken.
        mContentGroup.setCentrePosition(getCentreX(), getCentreY());
        this.attachChild(mContentGroup);
        
        // 价格信息
        PayTextGroup2 mPayGroup = new PayTextGroup2(getScene(), vo_Pay);
        mPayGroup.setCentrePositionX(btn_Confirm.getCentreX());
        // The price text sits 5 units below the buy button here, closer than in the continue
        // dialog.
        mPayGroup.setY(btn_Confirm.getBottomY() + 5);
        mPayGroup.setScale(0.9f);
        mContentGroup.attachChild(mPayGroup);
        
        // The wrap size is taken after the price group is in, so the size covers every child. The
        // scale centre is reset on that final size.
        mContentGroup.setWrapSize();
        mContentGroup.resetScaleCenter();
        
        // The small starting scale is what the animation in show() grows out of.
        mContentGroup.setScale(0.2f);
    }
    
    public void showToast(final String msg){
    	getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Toasts must be shown on the UI thread, hence runOnUiThread.
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
		});
    }

	@Override
	public void onPaySucceed(Vo_Pay vo_Pay) {
		// Only the new-user product grants props and records a time. Any other product just closes
		// the dialog below.
		if (vo_Pay.getProductId().equals(PayManager.PAY_TYPE_NEWUSER)) {
			showToast("购买成功！恭喜获得刷新道具*1  ，魔法炸弹*1  ，魔法变色*1。");
			// Each count is read, increased by 1 and written back. For example, 0 bombs become 1.
			DataUtil.setPropBombNum(getActivity(), DataUtil.getPropBombNum(getActivity()) + 1);
			DataUtil.setPropFlushNum(getActivity(), DataUtil.getPropFlushNum(getActivity()) + 1);
			DataUtil.setPropPaintNum(getActivity(), DataUtil.getPropPaintNum(getActivity()) + 1);
			
			//设置最近一次的赠送道具的时间
			SharedPreferencesUtils.editLong(getActivity(), SHARED_NAME, "_last_newuser_gift_", System.currentTimeMillis());
		}
		
		// The dialog closes on every successful payment, whatever the product.
		cancel();
	}

    @Override
    public void show() {
        ScaleModifier mScaleModifier2 = new ScaleModifier(0.2f, 0.5f, 1.2f);
        ScaleModifier mScaleModifier3 = new ScaleModifier(0.2f, 1.2f, 0.9f);
        ScaleModifier mScaleModifier4 = new ScaleModifier(0.2f, 0.9f, 1f);
        mContentGroup.registerEntityModifier(new SequenceEntityModifier(mScaleModifier2, mScaleModifier3, mScaleModifier4));
        super.show();
    }
      
    /**
     * 按钮的点击事件
     * @param pButtonSprite
     */
    @Override
    public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
    	if (pButtonSprite == btn_Confirm) {
    		PayManager.pay(vo_Pay, this);
    	}else if (pButtonSprite == btn_cancel) {//取消
			// For the fail-gift product, cancelling also finishes the whole scene before the
			// dialog itself is closed.
			if (vo_Pay.getProductId().equals(PayManager.PAY_TYPE_FAIL_LIBAO)) {
				getScene().finish();
			}
			cancel();
    	}
    }
    
    /**
     * 当付费成功了，赠送道具功能
     */
    private void givePropWhenBuyOk(){
    	int num;
		// The new-game product grants 15 of each prop and sets a stored flag, and every other
		// product grants 5. For example, 2 stored bombs become 17 or 7.
		if (vo_Pay.getProductId().equals(PayManager.PAY_TYPE_NEWGAME)) {
			num = 15;
			DataUtil.setPayNewGameGift(getActivity(), true);
		}else{
			num = 5;
		}
		int bomb = DataUtil.getPropBombNum(getActivity()) + num;
		DataUtil.setPropBombNum(getActivity(), bomb);
		int paint = DataUtil.getPropPaintNum(getActivity())  + num;
		DataUtil.setPropPaintNum(getActivity(), paint);
		int flush = DataUtil.getPropFlushNum(getActivity())  + num;
		DataUtil.setPropFlushNum(getActivity(), flush);
		
		//更新底部菜单
		if (vo_Pay.getProductId().equals(PayManager.PAY_TYPE_ZHULI_LIBAO)) {
			BottomGroup bottom = GameUtil.getInstance().getBottomGroup();
			bottom.updateBombNum(bomb);
			bottom.updatePaintNum(paint);
			bottom.updateFlushNum(flush);
		}
		
		AudioRes.playSound(AudioRes.MONEY_RECEIVE);
    }

	/**
	 * A failed payment does nothing, so the dialog stays open.
	 */
	@Override
	public void onPayFailed(Vo_Pay vo_Pay) {
	}
}
