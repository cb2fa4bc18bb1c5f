/*
 * Shows the end-of-level failure popup with the best score and the score just reached, plus a
 * confirm button. The constructor builds the panel at a small scale, and show(best, current)
 * writes both numbers, animates the panel up to full size, plays the fail sound and asks for a
 * banner ad. On confirm the dialog closes and an app-info flag decides whether a gift pay dialog
 * is offered or the scene simply finishes.
 */
package com.galvolio.popstar.game.dialog;

import com.myapp.sdkproxy.SdkProxy;
import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.popstar.entity.NumberGroup;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.pay.AdsManager;
import com.galvolio.popstar.pay.PayManager;
import com.galvolio.popstar.res.AudioRes;
import com.galvolio.popstar.util.IConstant;

public class LoseDialog extends DialogGroup implements ButtonSprite.OnClickListener,IConstant{
	
	private NumberGroup nBestScore;
	private NumberGroup nCurrent;
	
	private ScaleButtonSprite btn_Confirm;

	private EntityGroup mContentGroup;
	
	public LoseDialog(EntityGroup parent) {
		super(parent);
		initView();
	}
	
	private void initView(){
		// The number groups start at 0, so show(bestScore, current) must be used to display real
		// values.
		mContentGroup = new EntityGroup(319, 287, getScene());
		AnimatedSprite bg = new AnimatedSprite(0, 0, "common_tankuang_small",pVertexBufferObjectManager);
		mContentGroup.attachChild(bg);
		btn_Confirm = new ScaleButtonSprite(60, 190, "common_confirm",pVertexBufferObjectManager,this);
		btn_Confirm.setCentrePositionX(mContentGroup.getCentreX());
		mContentGroup.attachChild(btn_Confirm);
		mContentGroup.attachChild(new AnimatedSprite(87, 46, "common_tongguanshibai",pVertexBufferObjectManager));
		
		AnimatedSprite sHistoryBest = new AnimatedSprite(58, 104, "game_gmlishizuigao", getVertexBufferObjectManager());
		mContentGroup.attachChild(sHistoryBest);
		// Each number is placed 5 pixels right of its label and vertically centred on it.
		nBestScore = new NumberGroup(sHistoryBest.getRightX() + 5,0, "num_White",0, getScene());
		nBestScore.setCentrePositionY(sHistoryBest.getCentreY());
		mContentGroup.attachChild(nBestScore);
		
		AnimatedSprite sCurrent = new AnimatedSprite(58, 151, "game_gmhuodefenshu", getVertexBufferObjectManager());
		mContentGroup.attachChild(sCurrent);
		nCurrent = new NumberGroup(sCurrent.getRightX() + 5, 0, "num_White",0, getScene());
		nCurrent.setCentrePositionY(sCurrent.getCentreY());
		mContentGroup.attachChild(nCurrent);
		
		// Wrap-sizing to the children must happen before centring and resetting the scale centre,
		// so the pop-in animation pivots around the panel's real middle.
		mContentGroup.setWrapSize();
		mContentGroup.setCentrePosition(getCentreX(), getCentreY());
		mContentGroup.resetScaleCenter();
		// The panel starts small so it does not flash at full size before the show animation runs.
		mContentGroup.setScale(0.2f);
		attachChild(mContentGroup);
	}
	
	public void show(int bestScore,int current){
		updateData(bestScore, current);
		ScaleModifier sm1 = new ScaleModifier(0.2f,0.5f,1.2f);
		ScaleModifier sm2 = new ScaleModifier(0.2f,1.2f,0.9f);
		ScaleModifier sm3 = new ScaleModifier(0.2f,0.9f,1.0f);
		mContentGroup.registerEntityModifier(new SequenceEntityModifier(sm1,sm2,sm3));
		super.show();
		AudioRes.playSound(AudioRes.FAIL);
		AdsManager.showBannerAd();
	}

	private void updateData(int bestScore, int current){
		nBestScore.setNum(bestScore);
		nCurrent.setNum(current);
	}

	@Override
	public void onClick(ButtonSprite btn, float pTouchAreaLocalX,float pTouchAreaLocalY) {
		if(btn_Confirm == btn){
			cancel();
			// Only the exact value "y" offers the gift dialog. Any other value, including null,
			// falls through to finishing the scene.
			String isGift = SdkProxy.getAppInfo(".", "isLoseGift");
			if("y".equals(isGift)){
				PayManager.showPayDialog(GameUtil.getInstance().getDialogLayer(),PayManager.PAY_TYPE_FAIL_LIBAO,5);
			}else{
				getScene().finish();
			}
		}
	}


}
