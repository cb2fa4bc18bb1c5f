/*
 * Shows the seven-day login reward dialog: a panel with a title, a close button, claim buttons and
 * a grid of day items read from SevenDaysData. If today differs from the stored last-claim date,
 * it offers a normal claim and a doubled claim behind a rewarded video ad; otherwise it shows an
 * already-claimed button. A claim adds each of the current day's awards to the stored bomb, paint
 * or flush count, marks the item, stores today's date, advances the day index and closes the
 * dialog.
 */
package com.galvolio.popstar.sevenday;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.lib.res.RegionRes;
import com.galvolio.popstar.entity.PackageSprite;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.pay.AdsManager;
import com.galvolio.popstar.res.AudioRes;
import com.galvolio.popstar.util.DataUtil;
import com.galvolio.popstar.util.IConstant;
import com.galvolio.popstar.util.SevenDaysData;

public class SevenDaysDialog extends DialogGroup implements ButtonSprite.OnClickListener, IConstant {

	private Vo_SevenDays mVoSevenDays;
	private ButtonSprite btnCancel,btnGet,btnGetX2,btnGot;
	private EntityGroup mContentGroup;

	public SevenDaysDialog(EntityGroup pParent) {
		super(pParent);
		//data of vo
		mVoSevenDays = SevenDaysData.getVoSevenDays();
		
		initView();
	}

	private void initView()
	{
		// The panel takes the background region's size so that the buttons and the grid can be
		// placed against its width and height.
		float[] size = RegionRes.getRegionSize("daily.bg");
		mContentGroup = new  EntityGroup(0, 0, size[0], size[1], getScene());
		
		mContentGroup.setCentrePosition(getCentreX(), getCentreY());
		attachChild(mContentGroup);
		
		AnimatedSprite bg = new AnimatedSprite(0, 0, "daily.bg", pVertexBufferObjectManager);
		mContentGroup.attachChild(bg);
		PackageSprite title = new PackageSprite("daily.title", pVertexBufferObjectManager);
		title.setCentrePositionX(mContentGroup.getWidth()/2);
		title.setTopPositionY(20);
		mContentGroup.attachChild(title);
		
		
		btnCancel = new ScaleButtonSprite(0, 0, "daily.btn_close", pVertexBufferObjectManager, this);
		btnCancel.setRightPosition(mContentGroup.getWidth(), 0);
		mContentGroup.attachChild(btnCancel);
		//create the claim buttons
		if(!mVoSevenDays.equalsLastDate()){
			//can get
			btnGet = new ScaleButtonSprite(0, 0, "daily.btn_get", pVertexBufferObjectManager, this);
			btnGet.setCentrePositionX(mContentGroup.getWidth()/2);
			btnGet.setBottomPositionY(mContentGroup.getHeight() - 50);
			mContentGroup.attachChild(btnGet);
			
			btnGetX2 = new ScaleButtonSprite(0, 0, "daily.btn_getx2", pVertexBufferObjectManager, this);
			btnGetX2.setCentrePositionX(mContentGroup.getWidth()/2);
			// The doubled button's bottom edge sits 70 units above the normal button's bottom
			// edge.
			btnGetX2.setBottomPositionY(mContentGroup.getHeight() - 120);
			mContentGroup.attachChild(btnGetX2);
		}
		else
		{
			//already get
			btnGot = new ScaleButtonSprite(0, 0, "daily.btn_got", pVertexBufferObjectManager, this);
			btnGot.setCentrePositionX(mContentGroup.getWidth()/2);
			btnGot.setBottomPositionY(mContentGroup.getHeight() - 80);
			mContentGroup.attachChild(btnGot);
		}

		// The grid sits 258 units down; its x of 103 is then replaced by the horizontal centring.
		SevenDaysGridGroup mSevenDaysGridGroup
			= new SevenDaysGridGroup(103, 258, getScene()
					, mVoSevenDays.getVoSevenDaysItems());
		mSevenDaysGridGroup.setCentrePositionX(mContentGroup.getWidth()/2);
		mContentGroup.attachChild(mSevenDaysGridGroup);
	}
	

	@Override
	public void show() {
	    ScaleModifier scale0 = new ScaleModifier(2/10f, 0.5f, 1.2f);
	    ScaleModifier scale1 = new ScaleModifier(2/10f, 1.2f, 0.9f);
	    ScaleModifier scale2 = new ScaleModifier(2/10f, 0.9f, 1.0f);
	    // The pop-in scale runs on the content panel, so only the panel and its children scale.
	    mContentGroup.registerEntityModifier(new SequenceEntityModifier(scale0, scale1, scale2));
		super.show();
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		if(pButtonSprite==btnGet){
			getOk(false);
		}
		else if(pButtonSprite==btnGetX2){
			// The doubled claim happens only in onSuccess; on failure nothing is granted and the
			// dialog stays open.
			AdsManager.showRewardVideoAd(new AdsManager.IOnRewardVideoAdCallback() {
				
				@Override
				public void onSuccess() {
					getOk(true);	
				}
				
				@Override
				public void onFailed(int paramInt, String paramString) {
				}
			});
		}
		else if(pButtonSprite==btnCancel)
		{
			// Closing here grants nothing.
			cancel();
		}
		
	}
	
	
	private void getOk(boolean isDouble)
	{
		//领取奖励
		if(!mVoSevenDays.equalsLastDate()){
			
			// The day index is read before updateLastDate advances it, so the awards come from the
			// day being claimed.
			Vo_SevenDaysItem mVoSevenDaysItem = mVoSevenDays.getVoSevenDaysItems().get(mVoSevenDays.getDayIndex());

			String iconName;
			int iconNum;
			for (int j = 0 ; j< mVoSevenDaysItem.getAwardItems().size(); j++)
			{
				iconName = mVoSevenDaysItem.getAwardItems().get(j).getIconTextureRegionName();
				// For the ad claim each count is doubled, so an award of 3 bombs grants 6.
				iconNum = mVoSevenDaysItem.getAwardItems().get(j).getAwardNumber() * (isDouble ? 2 : 1);
				
				// The plain and the 2-suffixed icon names map to the same prop; any other icon
				// name grants nothing.
				if(iconName.equals("daily.bomb") || iconName.equals("daily.bomb2")){
					//update data
					DataUtil.setPropBombNum(getActivity(), DataUtil.getPropBombNum(getActivity()) + iconNum);
				}
				else if (iconName.equals("daily.paint") || iconName.equals("daily.paint2")) {
					//update data
					DataUtil.setPropPaintNum(getActivity(), DataUtil.getPropPaintNum(getActivity()) + iconNum);
				}
				else if (iconName.equals("daily.flush") || iconName.equals("daily.flush2")) {
					//update data
					DataUtil.setPropFlushNum(getActivity(), DataUtil.getPropFlushNum(getActivity()) + iconNum);
				}
			}
			mVoSevenDaysItem.setIsAlready(true);
			// This stores today's date and moves the day index on by one, wrapping from 6 back to
			// 0.
			mVoSevenDays.updateLastDate();
			AudioRes.playSound(AudioRes.MONEY_RECEIVE);
		}

		cancel();
	}
}
