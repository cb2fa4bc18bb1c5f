/*
 * Shows a self-dismissing tip centred on its parent group: a background frame with a message
 * sprite whose tile can be switched. Calling show(int) picks the tile, then show() runs a pop-in
 * scale sequence followed by a hold. The tip listens to that sequence and calls exit() when it
 * ends, so callers never close it themselves.
 */
package com.galvolio.popstar.pay.entity;

import com.galvolio.lib.entity.IEntity;
import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.DelayModifier;
import com.galvolio.lib.entity.modifier.IEntityModifier;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.util.modifier.IModifier;
import com.galvolio.popstar.entity.TipGroup;

public class PaySuccTip extends TipGroup implements IEntityModifier.IEntityModifierListener	{

	private EntityGroup mParent;
	private AnimatedSprite tipSprite;
	
	public PaySuccTip(EntityGroup pParent) {
		super(pParent);
		
		mParent = pParent;
		
		setIgnoreTouch(true);
	    initView();
		//Wrap
		setWrapSize();
		// The size is wrapped first because both the scale centre and the centring on the parent
		// use the wrapped size.
		resetScaleCenter();
		setCentrePosition(mParent.getCentreX(), mParent.getCentreY());

	}
	
	private void initView(){
		AnimatedSprite bgSprite;
		
		bgSprite = new AnimatedSprite(0, 0, "common_tankuang_small", getVertexBufferObjectManager());
		attachChild(bgSprite);
		tipSprite = new AnimatedSprite(0, 0, "common_buy_succse_tip", getVertexBufferObjectManager());
		tipSprite.setCentrePosition(bgSprite.getCentreX(), bgSprite.getCentreY());
		attachChild(tipSprite);
	}

	
	public void show(int type){
		// Any type above 1 is clamped to tile 1; values of 0 or below pass through unchanged.
		if(type>1){//成功状态
			type = 1;
		}
		tipSprite.setCurrentTileIndex(type);
		show();
	}
	@Override
	public void show(){
		float finishRatio = 1.2f;
	    // The scale goes from 0.5 up to 1.2, down to 0.9 and settles at 1.0, 0.2 s per step, then
	    // holds for 0.5 s, so the tip exits about 1.1 s after show.
	    final ScaleModifier scale0 = new ScaleModifier(2/10f, 0.5f, finishRatio);
	    ScaleModifier scale1 = new ScaleModifier(2/10f, finishRatio, 0.9f);
	    ScaleModifier scale2 = new ScaleModifier(2/10f, 0.9f, 1.0f);
	    final DelayModifier delayModify = new DelayModifier(5/10f);
	    // this is notified when the sequence ends and then exits the tip
	    registerEntityModifier(new SequenceEntityModifier(this, scale0, scale1, scale2,delayModify));
		
		super.show();
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		exit();
	}
}
