/*
 * Shows the in-game pause popup: a panel that offers a bundle of three props for purchase, plus
 * home and continue buttons. The constructor builds the whole layout once, and show() plays a
 * pop-in scale animation on the panel before handing off to the base dialog and requesting ads.
 * Clicks arrive in onClick. Buy starts a payment whose success callback adds the bundle counts to
 * the saved prop totals and refreshes the bottom bar, home dismisses the dialog and finishes the
 * scene, and continue only dismisses it.
 */
package com.galvolio.popstar.game.dialog;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.lib.res.RegionRes;
import com.galvolio.popstar.entity.NumberGroup;
import com.galvolio.popstar.entity.PackageSprite;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.game.entity.BottomGroup;
import com.galvolio.popstar.pay.AdsManager;
import com.galvolio.popstar.pay.PayManager;
import com.galvolio.popstar.pay.Vo_Pay;
import com.galvolio.popstar.res.AudioRes;
import com.galvolio.popstar.util.DataUtil;

public class GamePauseDialog extends DialogGroup implements ButtonSprite.OnClickListener{

	private ScaleButtonSprite btnHome;
	private ScaleButtonSprite btnRetry;
	private ScaleButtonSprite btnContinue;
	private ScaleButtonSprite btnBuy;



	/**
	 * Holds every visible piece of the popup, so the show animation scales them all together
	 * around the dialog centre.
	 */
	private EntityGroup mContentGroup;
	
	/**
	 * Bundle counts, index-aligned with propsName: 0 is flush, 1 is paint and 2 is bomb. Both the
	 * props row and onPaySuccess read them by these indices.
	 */
	private int[] propsNum = new int[] {5,5,5};
	private String[] propsName = new String[]{"flush","paint","bomb"};
	
	public GamePauseDialog(EntityGroup parent) {
		super(parent);
		initView();
	}

	private void initView(){

		float bgSize[] = RegionRes.getRegionSize("game_pause.bg");
		// Sized to the background region and centred on the dialog, so all child offsets below are
		// relative to the panel's top-left corner.
		mContentGroup = new EntityGroup(0,0,bgSize[0],bgSize[1],getScene());
		mContentGroup.setCentrePosition(getCentreX(), getCentreY());
		attachChild(mContentGroup);
		mContentGroup.attachChild(new AnimatedSprite(0, 0, "game_pause.bg", pVertexBufferObjectManager));
		PackageSprite sTitle = new PackageSprite("game_pause.title", pVertexBufferObjectManager);
		sTitle.setCentrePositionX(mContentGroup.getWidth() / 2);
		sTitle.setTopPositionY(20);
		mContentGroup.attachChild(sTitle);
		//props
		PackageSprite sContentBg = new PackageSprite("game_pause.content_bg",pVertexBufferObjectManager);
		sContentBg.setCentrePositionX(mContentGroup.getWidth()/2);
		sContentBg.setCentrePositionY(mContentGroup.getHeight()/2 - 80);
		mContentGroup.attachChild(sContentBg);
		// Built at the content background's size and centred on it, so the prop cells line up
		// inside that area.
		EntityGroup propsGroup = createPropsGroup(sContentBg.getWidth(),sContentBg.getHeight());
		propsGroup.setCentrePositionX(sContentBg.getCentreX());
		propsGroup.setCentrePositionY(sContentBg.getCentreY());
		mContentGroup.attachChild(propsGroup);
		//price
		PackageSprite sPriceBg = new PackageSprite("game_pause.price_bg",pVertexBufferObjectManager);
		// The price tag is placed from the content background's coordinates so it overlaps that
		// area, and the price text is inset 5 pixels inside the tag.
		sPriceBg.setLeftPositionX(sContentBg.getTopX());
		sPriceBg.setTopPositionY(sContentBg.getTopY());
		mContentGroup.attachChild(sPriceBg);
		PackageSprite sPrice = new PackageSprite("game_pause.price",pVertexBufferObjectManager);
		sPrice.setLeftPositionX(sPriceBg.getLeftX() + 5);
		sPrice.setTopPositionY(sContentBg.getTopY() + 5);
		mContentGroup.attachChild(sPrice);
		//buy
		btnBuy = new ScaleButtonSprite(0, 0, "game_pause.buy",pVertexBufferObjectManager,this);
		btnBuy.setCentrePositionX(mContentGroup.getWidth()/2);
		// Bottom edges are measured from the panel height: buy sits 250 pixels above the bottom,
		// and the bottom row of buttons 80 pixels above it.
		btnBuy.setBottomPositionY(mContentGroup.getHeight()-250);
		mContentGroup.attachChild(btnBuy);
		//retry
		btnRetry = new ScaleButtonSprite(0, 0, "game_pause.retry",pVertexBufferObjectManager, this);
		btnRetry.setCentrePositionX(mContentGroup.getWidth()/2);
		btnRetry.setBottomPositionY(mContentGroup.getHeight()-80);
		btnRetry.setVisible(false);
		mContentGroup.attachChild(btnRetry);

		//home
		btnHome = new ScaleButtonSprite(0, 0, "game_pause.home",pVertexBufferObjectManager,this);
		// Home and continue are positioned from btnRetry's bounds, 80 pixels to its left and
		// right, so btnRetry must be created and placed first even though it is hidden.
		btnHome.setRightPositionX(btnRetry.getLeftX()-80);
		btnHome.setBottomPositionY(btnRetry.getBottomY());
		mContentGroup.attachChild(btnHome);
		//continue
		btnContinue = new ScaleButtonSprite(0, 0, "game_pause.continue",pVertexBufferObjectManager,this);
		btnContinue.setLeftPositionX(btnRetry.getRightX() + 80);
		btnContinue.setBottomPositionY(btnRetry.getBottomY());
		mContentGroup.attachChild(btnContinue);
	}

	private EntityGroup createPropsGroup(float parentWidth,float parentHeight){
		// A 20-pixel margin is left on each side of the row.
		float groupWidth = parentWidth - 40;
		EntityGroup propsGroup  = new EntityGroup(0,0,groupWidth,parentHeight,getScene());
		// Splits the width into one equal cell per prop. For example, a 640-wide background gives
		// a 600-wide group and 200-wide cells, so the icons are centred at 100, 300 and 500.
		float cellWidth = groupWidth / propsName.length;
		for (int i = 0; i < propsName.length; i++) {
			AnimatedSprite sNoun = new AnimatedSprite(0,0, "game_pause." + propsName[i],  pVertexBufferObjectManager);
			sNoun.setCentrePositionX(i*cellWidth+ cellWidth/2);
			sNoun.setCentrePositionY(propsGroup.getHeight()/2);
			AnimatedSprite sX = new AnimatedSprite(0,0,"game_pause.x" , pVertexBufferObjectManager);
			// The "x" mark is tucked 10 pixels inside the icon's bottom-right corner, and the
			// count is placed directly to its right on the same baseline.
			sX.setLeftPositionX(sNoun.getRightX() - sX.getWidth() - 10);
			sX.setBottomPositionY(sNoun.getBottomY() - 10);
			NumberGroup nPropNum = new NumberGroup(0,0, "game_pause.num",0, getScene());
			nPropNum.setNum(propsNum[i]);
			nPropNum.setLeftPositionX(sX.getRightX());
			nPropNum.setBottomPositionY(sX.getBottomY());
			propsGroup.attachChild(sNoun);
			propsGroup.attachChild(sX);
			propsGroup.attachChild(nPropNum);
		}
		return propsGroup;
	}

	@Override
	public void show(){
		// Pop-in of 0.5 to 1.2, then 0.9, then 1.0, each step taking 0.2 seconds, for 0.6 seconds
		// in all.
		ScaleModifier sm1 = new ScaleModifier(0.2f,0.5f,1.2f);
		ScaleModifier sm2 = new ScaleModifier(0.2f,1.2f,0.9f);
		ScaleModifier sm3 = new ScaleModifier(0.2f,0.9f,1.0f);
		mContentGroup.registerEntityModifier(new SequenceEntityModifier(sm1,sm2,sm3));
		super.show();
		AdsManager.showBannerAd();
		AdsManager.showInterstitialAd();
	}


	@Override
	public void onClick(ButtonSprite btn, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(btn == btnBuy){
			// Props are granted only in onPaySuccess, so a failed or cancelled payment leaves the
			// saved counts unchanged.
			PayManager.pay(4, new PayManager.IOnPayListener() {
				
				@Override
				public void onPaySuccess() {
					//add the purchased props
					int bombNum = DataUtil.getPropBombNum(getActivity()) + propsNum[2];
					DataUtil.setPropBombNum(getActivity(), bombNum);
					int paintNum = DataUtil.getPropPaintNum(getActivity()) + propsNum[1];
					DataUtil.setPropPaintNum(getActivity(), paintNum);
					int flushNum = DataUtil.getPropFlushNum(getActivity()) + propsNum[0];
					DataUtil.setPropFlushNum(getActivity(), flushNum);
					// The new totals are pushed to the bottom bar so the in-game counters match
					// storage without reloading.
					BottomGroup bottomGroup = GameUtil.getInstance().getBottomGroup();
					bottomGroup.updateBombNum(bombNum);
					bottomGroup.updatePaintNum(paintNum);
					bottomGroup.updateFlushNum(flushNum);
					AudioRes.playSound(AudioRes.MONEY_RECEIVE);
				}
				
				@Override
				public void onPayFailed(int code, String msg) {
				}
				
				@Override
				public void onPayCanceled() {
				}
			});
		}else if(btn == btnHome){
			// Cancelling before finishing the scene closes the dialog first, while continue only
			// closes it and returns to play.
			cancel();
			getScene().finish();
		}else if(btn == btnContinue){
			cancel();
		}else if(btn == btnRetry){
			
		}
	}
	
	public void onPayFailed(Vo_Pay pay){
	}

	
}
