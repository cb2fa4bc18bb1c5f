/*
 * One prop slot: a logo button with a count badge, and a video button below it. Clicking the logo
 * uses the prop through the game control when the stored count is positive. Clicking the video
 * button, or the logo with no stock left, shows a rewarded video ad instead, and a successful ad
 * adds one to the stored count. updatePropNum only refreshes the badge, so callers change the
 * value in DataUtil first, as doUseProp and the ad callback do.
 */
package com.galvolio.popstar.game.entity;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.DelayModifier;
import com.galvolio.lib.entity.modifier.LoopEntityModifier;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.scene.Scene;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.lib.entity.text.Text;
import com.galvolio.lib.res.FontRes;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.pay.AdsManager;
import com.galvolio.popstar.util.DataUtil;
import com.galvolio.popstar.util.IConstant;

/**
 * 
 * 道具
 */
public class PropGroup extends EntityGroup implements ButtonSprite.OnClickListener, IConstant
{

	public boolean isSelect = false;

	public ScaleButtonSprite btnLogo;

	private AnimatedSprite numBg;
	private Text tPropNum;
	private GameUtil mGameUtil = GameUtil.getInstance();

	private int mPropType = 0;// 0代表炸弹,1代表油漆,2代表刷新
	private ScaleButtonSprite btnVideo;

	public PropGroup(float pX, float pY, Scene pScene, int propType)
	{
		super(pX, pY, 100f, 100f, pScene);
		this.mPropType = propType;
		this.initView();
		setWrapSize();
		resetScaleCenter();
	}

	private void initView()
	{
		String regionLogo = "game.bomb";
		if (mPropType == PROP_BOMB)
		{
			regionLogo = "game.bomb";
		}
		else if (mPropType == PROP_PAINT)
		{
			regionLogo = "game.paint";
		}
		else if (mPropType == PROP_FLUSH)
		{
			regionLogo = "game.flush";
		}
		btnLogo = new ScaleButtonSprite(0, 0, regionLogo, getVertexBufferObjectManager(), this);
		attachChild(btnLogo);

		numBg = new AnimatedSprite(0, 0, "game.notification", getVertexBufferObjectManager());
		// The badge overlaps the logo's top-right corner, with its right edge 5 past the logo's
		// and its top 5 below the logo's.
		numBg.setRightPositionX(btnLogo.getRightX() + 5);
		numBg.setY(btnLogo.getY() + 5);
		attachChild(numBg);

		// Starts empty with room for 4 characters, so counts up to 9999 fit.
		tPropNum = new Text(0, 0, FontRes.getFont(FONT_28), "", 4, getVertexBufferObjectManager());
		attachChild(tPropNum);

		btnVideo = new ScaleButtonSprite(0, 0, "game.btn_video", getVertexBufferObjectManager(), this);
		btnVideo.setTopPositionY(btnLogo.getBottomY() + 10);
		btnVideo.setCentrePositionX(btnLogo.getCentreX());
		attachChild(btnVideo);
	}

	public void updatePropNum(int num)
	{
		tPropNum.setText(String.valueOf(num));
		// Recentred on every update because the text width changes with the number of digits.
		tPropNum.setCentrePosition(numBg.getCentreX(), numBg.getCentreY());
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if (pButtonSprite == btnVideo || DataUtil.getPropsNum(getActivity(), mPropType) <= 0)
		{
			AdsManager.showRewardVideoAd(new AdsManager.IOnRewardVideoAdCallback()
			{
				@Override
				public void onSuccess()
				{
					// A negative stored count is treated as 0 before adding, so -2 becomes 1.
					int newNum = Math.max(0, DataUtil.getPropsNum(getActivity(), mPropType));
					newNum++;
					DataUtil.setPropsNum(getActivity(), mPropType, newNum);
					updatePropNum(newNum);
				}

				@Override
				public void onFailed(int error, String reason)
				{

				}
			});
			return;
		}

		if (mPropType == PROP_BOMB)
		{
			mGameUtil.getGameControl().onUseBomb(this);
		}
		else if (mPropType == PROP_PAINT)
		{
			mGameUtil.getGameControl().onUsePaint(this);
		}
		else if (mPropType == PROP_FLUSH)
		{
			mGameUtil.getGameControl().onUseFlush(this);
		}

	}

	/**
	 * 选中动画
	 */
	public void selectAction()
	{
		// Shrinks from full size to 0.8 over 0.8 s, grows back over 0.8 s, then pauses 0.5 s, so
		// each loop lasts 2.1 s.
		ScaleModifier s1 = new ScaleModifier(0.8f, 1f, 0.8f);
		ScaleModifier s2 = new ScaleModifier(0.8f, 0.8f, 1f);

		btnLogo.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(s1, s2, new DelayModifier(0.5f))));
	}

	/**
	 * 清除动画
	 */
	public void stopAction()
	{
		btnLogo.clearEntityModifiers();
		// Clearing the modifiers leaves the logo at whatever scale the loop had reached, so its
		// scale is reset to full size here.
		btnLogo.setScale(1f);
	}

	public void doUseProp(int propType)
	{
		// Decrements the stored count of propType without going below zero: 3 becomes 2, and 0
		// stays 0.
		int newNum = Math.max(0, DataUtil.getPropsNum(getActivity(), propType) - 1);
		DataUtil.setPropsNum(getActivity(), propType, newNum);

		updatePropNum(newNum);
		stopAction();
	}
}
