/*
 * One 106 by 106 board cell: a star sprite, a hidden selection frame on top of it, and a hidden
 * pop effect matched to the star's colour. Its colour code is derived from the region name at
 * construction, and the board sets its row and column indexes. A touch down reports the cell to
 * its parent board. playEf runs the pop, which removes the star and frame when it starts and the
 * whole cell when it finishes.
 */
package com.galvolio.popstar.game.entity;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.scene.Scene;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.input.touch.TouchEvent;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;
import com.galvolio.popstar.entity.PackageSprite;
import com.galvolio.popstar.util.IConstant;

/**
 * 
 * 主要管理星星事件，把操作分到星星组类
 */

public class StarSpriteGroup extends EntityGroup implements IConstant
{
    /**
     *颜色 
     */
	private int starColor;
    /**
     *X轴索引 
     */
	private int indexOfColumn;
    /**
     *Y轴索引 
     */
	private int indexOfRow;
	/**
	 * Set to the same column as indexOfColumn when the board creates the cell.
	 */
	private int indexOfOldColumn;

	public int getStarColor()
	{
		return starColor;
	}

	public void setStarColor(int starColor)
	{
		this.starColor = starColor;
	}

	public int getIndexOfColumn()
	{
		return indexOfColumn;
	}

	public void setIndexOfColumn(int indexOfColumn)
	{
		this.indexOfColumn = indexOfColumn;
	}

	public int getIndexOfRow()
	{
		return indexOfRow;
	}

	public void setIndexOfRow(int indexOfRow)
	{
		this.indexOfRow = indexOfRow;
	}

	public int getIndexOfOldColumn()
	{
		return indexOfOldColumn;
	}

	public void setIndexOfOldColumn(int indexOfOldColumn)
	{
		this.indexOfOldColumn = indexOfOldColumn;
	}

	private PackageSprite starSprite;// 星星
	private PackageSprite starSelectFrame;// 选中框
	private PackageSprite starEfSprite;// 消失的动画
	private VertexBufferObjectManager mVertexBufferObjectManager;

	public StarSpriteGroup(String regionName, Scene pScene)
	{
		this(0, 0, regionName, pScene);
	}

	public StarSpriteGroup(float x, float y, String regionName, Scene scene)
	{
		super(x, y, 106f, 106f, scene);
		setIgnoreTouch(false);

		initView(regionName);

	}

	private void initView(String regionName)
	{
		// Stored before initStarColor runs, because that method needs it to build the effect
		// sprite.
		mVertexBufferObjectManager = getVertexBufferObjectManager();
		starSprite = new PackageSprite(regionName, mVertexBufferObjectManager);
		attachChild(starSprite);

		starSelectFrame = new PackageSprite("game.select_bg", mVertexBufferObjectManager);
		starSelectFrame.setCentrePosition(starSprite.getCentreX(), starSprite.getCentreY());
		starSelectFrame.setVisible(false);
		attachChild(starSelectFrame);

		initStarColor(regionName);
	}

	public void setSelect()
	{

	}

	public void setSelect(boolean select)
	{
		starSelectFrame.setVisible(select);
	}

	public void playEf()
	{
		starEfSprite.setVisible(true);
		// Plays once at 60 ms per frame, and the listener below does the cleanup.
		starEfSprite.animate(60, false, animationListener);
	}

	private AnimatedSprite.IAnimationListener animationListener = new AnimatedSprite.IAnimationListener()
	{
		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount)
		{
			// The star and frame are removed as soon as the effect starts, so only the effect is
			// seen.
			starSprite.detachSelf();
			starSelectFrame.detachSelf();
		}

		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex)
		{

		}

		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount)
		{

		}

		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite)
		{
			// Removes the whole cell once the effect ends, which in turn triggers onDetached.
			StarSpriteGroup.this.detachSelf();
		}
	};

	@Override
	public void onDetached()
	{
		// Also removes the effect sprite from this cell when the cell leaves the scene.
		starEfSprite.detachSelf();
	}

	private void initStarColor(String regionName)
	{
		// Any region name other than the first four gives red, so an unknown name still yields a
		// valid colour and effect.
		if (regionName.equals("game.blue"))
		{
			starColor = COLOR_BLUE;
			starEfSprite = new PackageSprite("effect.blue", mVertexBufferObjectManager);
		}
		else if (regionName.equals("game.green"))
		{
			starColor = COLOR_GREEN;
			starEfSprite = new PackageSprite("effect.green", mVertexBufferObjectManager);
		}
		else if (regionName.equals("game.orange"))
		{
			starColor = COLOR_ORANGE;
			starEfSprite = new PackageSprite("effect.orange", mVertexBufferObjectManager);
		}
		else if (regionName.equals("game.purple"))
		{
			starColor = COLOR_PURPLE;
			starEfSprite = new PackageSprite("effect.purple", mVertexBufferObjectManager);
		}
		else
		{
			starColor = COLOR_RED;
			starEfSprite = new PackageSprite("effect.red", mVertexBufferObjectManager);
		}
		starEfSprite.setVisible(false);
		// Attached last so that it draws above the star and the frame.
		attachChild(starEfSprite);

	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if (pSceneTouchEvent.isActionDown())
		{
			// Assumes the parent is a StarGroup, so any other parent throws ClassCastException; a
			// cell with no parent skips the report.
			StarGroup group = (StarGroup) getParent();
			if (group != null)
				group.onTouchStar(this);
		}
		// Only the down action is reported, so a single tap notifies the board once, while every
		// event still passes to the base handler.
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

}
