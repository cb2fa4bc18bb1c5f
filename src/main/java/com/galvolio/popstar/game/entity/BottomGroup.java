/*
 * Builds the in-game bottom bar: three prop slots laid out left to right, then a gift button with
 * a buy button centred beneath it, both opening the same gift dialog. The constructor lays out the
 * children first and then loads each prop count from DataUtil, so the slots must exist before the
 * counts are applied. A repeating three-second timer may play a flash animation on a gift sprite,
 * and it is unregistered when the group is detached.
 */
package com.galvolio.popstar.game.entity;

import com.galvolio.lib.engine.handler.timer.ITimerCallback;
import com.galvolio.lib.engine.handler.timer.TimerHandler;
import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;
import com.galvolio.popstar.entity.PackageSprite;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.game.layer.GameLayer;
import com.galvolio.popstar.pay.PayManager;
import com.galvolio.popstar.util.DataUtil;
import com.galvolio.popstar.util.IConstant;
import com.galvolio.popstar.util.RandomUtil;

public class BottomGroup extends EntityGroup implements ITimerCallback, ButtonSprite.OnClickListener, IConstant
{
	/**
	 * Horizontal space between neighbouring slots: a bomb slot ending at x=100 puts the paint slot
	 * at x=160.
	 */
	private static final float GAP = 60;

	private VertexBufferObjectManager pVertexBufferObjectManager;

	private GameUtil mGameUtil = GameUtil.getInstance();
	private GameLayer mGameLayer;
	private PackageSprite flashBtnGift;

	public BottomGroup(GameLayer mGameLayer)
	{
		// BOTTOM_HEIGHT is only a starting size. setWrapSize below refits the group to its
		// children, so it must run after initView.
		super(mGameLayer.getWidth(), BOTTOM_HEIGHT, mGameLayer.getScene());
		this.mGameLayer = mGameLayer;
		this.pVertexBufferObjectManager = getVertexBufferObjectManager();

		initView();
		setWrapSize();
		resetScaleCenter();
		resetRotationCenter();

		this.updateBombNum(DataUtil.getPropBombNum(getActivity()));
		this.updatePaintNum(DataUtil.getPropPaintNum(getActivity()));
		this.updateFlushNum(DataUtil.getPropFlushNum(getActivity()));

		// Fires every 3 seconds and repeats, calling onTimePassed until it is unregistered in
		// onDetached.
		mTimerHandler = new TimerHandler(3f, true, this);
		registerUpdateHandler(mTimerHandler);
	}

	private void initView()
	{
		mPropsBomb = new PropGroup(0, 0, getScene(), PROP_BOMB);
		attachChild(mPropsBomb);
		mPropsPaint = new PropGroup(mPropsBomb.getRightX() + GAP, 0, getScene(), PROP_PAINT);
		attachChild(mPropsPaint);
		mPropsFlush = new PropGroup(mPropsPaint.getRightX() + GAP, 0, getScene(), PROP_FLUSH);
		attachChild(mPropsFlush);

		// updateNum indexes this array by type, so it relies on the types matching this bomb,
		// paint, flush order.
		mProps = new PropGroup[] { mPropsBomb, mPropsPaint, mPropsFlush };

		btnGift = new ScaleButtonSprite(mPropsFlush.getRightX() + GAP, 0, "game.gift", pVertexBufferObjectManager, this);
		attachChild(btnGift);

		btnBuy = new ScaleButtonSprite(0, 0, "game.btn_buy", pVertexBufferObjectManager, this);
		btnBuy.setTopPositionY(btnGift.getBottomY() + 10);
		btnBuy.setCentrePositionX(btnGift.getCentreX());
		attachChild(btnBuy);
	}

	private PropGroup mPropsBomb;
	private PropGroup mPropsPaint;
	private PropGroup mPropsFlush;
	private PropGroup[] mProps;

	private ScaleButtonSprite btnGift;

	private ScaleButtonSprite btnBuy;

    public PropGroup getPropsPaint() {
        return mPropsPaint;
    }

    public void updateNum(int type, int num)
	{
		// type is used directly as an index, so any value outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		mProps[type].updatePropNum(num);
	}

	public void updateBombNum(int num)
	{
		mPropsBomb.updatePropNum(num);
	}

	public void updatePaintNum(int num)
	{
		mPropsPaint.updatePropNum(num);
	}

	public void updateFlushNum(int num)
	{
		mPropsFlush.updatePropNum(num);
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// Both buttons open the same gift dialog on the shared dialog layer, and clicks from any
		// other sprite are ignored.
		if (pButtonSprite == btnGift || pButtonSprite == btnBuy)
		{
			PayManager.showGiftDialog(mGameUtil.getDialogLayer(), 3);
		}
	}

	public void showIn()
	{

	}

	public void showOut()
	{

	}

	private TimerHandler mTimerHandler;

	@Override
	public void onDetached()
	{
		super.onDetached();
		// Stops the timer so that onTimePassed no longer runs once the bar is off the scene.
		unregisterUpdateHandler(mTimerHandler);
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler)
	{
		// the flash sprite is optional and may not have been created
		if (flashBtnGift != null && RandomUtil.getPercent(70))
		{
			flashBtnGift.animate(60, false);
		}
	}
}
