/*
 * Holds the 10 by 10 board of stars and fills it either with random colours or from a saved
 * string. Star touches are forwarded to the owning layer. The starTable array is handed to
 * GameUtil at construction and is cleared in place rather than replaced, so both sides keep seeing
 * one board indexed [row][column].
 */
package com.galvolio.popstar.game.entity;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.game.layer.StarLayer;
import com.galvolio.popstar.util.IConstant;

import java.util.Random;

public class StarGroup extends EntityGroup implements IConstant
{

	private StarLayer mStarLayer;

	public StarGroup(StarLayer mStarLayer)
	{
		super(mStarLayer.getWidth(), mStarLayer.getWidth(), mStarLayer.getScene());
		this.mStarLayer = mStarLayer;
		// starTable is already built here because field initialisers run before the constructor
		// body, even though the field is declared further down.
		GameUtil.getInstance().setStarTable(starTable);
	}

	@Override
	public void reset()
	{
		detachChildren();

		for (int i = 0; i < starTable.length; i++)
		{
			for (StarSpriteGroup[] row : starTable)
			{
				// Each cell is set to null instead of the array being replaced, so GameUtil's
				// reference stays valid.
				row[i] = null;
			}
		}

	}

	private StarSpriteGroup[][] starTable = new StarSpriteGroup[10][10];

	public void createStars()
	{
		String[] STAR_USE_ID = { "game.blue", "game.green", "game.orange", "game.purple", "game.red" };
		Random random = new Random();
		final int length = starTable.length;
		for (int indexCol = 0; indexCol < length; indexCol++)
		{
			for (int indexRow = 0; indexRow < length; indexRow++)
			{
				StarSpriteGroup star = new StarSpriteGroup(STAR_USE_ID[random.nextInt(5)], getScene());
				// Cells are 106 apart with a margin of 10, so row 2, column 3 lands at x=328,
				// y=222.
				star.setY(10 + indexRow * 106);
				star.setX(10 + indexCol * 106);
				star.setIndexOfRow(indexRow);
				star.setIndexOfColumn(indexCol);
				star.setIndexOfOldColumn(indexCol);

				attachChild(star);

				starTable[indexRow][indexCol] = star;
			}
		}
	}

	public void recoverStars(String res)
	{
		// res holds one number per cell, separated by underscores and read column by column, so
		// token col*10+row fills [row][col], and 0 leaves that cell null. Fewer than 100 tokens
		// throws ArrayIndexOutOfBoundsException, and a token that is not a number throws
		// NumberFormatException.
		String[] stars = res.split("_");
		int starIndex = 0;
		for (int indexCol = 0; indexCol < starTable.length; indexCol++)
		{
			for (int indexRow = 0; indexRow < starTable.length; indexRow++)
			{
				String colorId;
				StarSpriteGroup star = null;
				int color = Integer.valueOf(stars[starIndex++]);
				if (color != 0)
				{
					colorId = getRegionNameByColor(color);
					star = new StarSpriteGroup(colorId, getScene());
                    star.setX(10 + indexCol * 106);
                    star.setY(10 + indexRow * 106);
					star.setIndexOfRow(indexRow);
					star.setIndexOfColumn(indexCol);
					star.setIndexOfOldColumn(indexCol);
					attachChild(star);
				}

				starTable[indexRow][indexCol] = star;
			}
		}
	}

	public void onTouchStar(StarSpriteGroup star)
	{
		if (mStarLayer != null)
		{
			mStarLayer.onTouchStar(star);
		}
	}

	private String getRegionNameByColor(int color)
	{
		// Unknown colour codes fall back to blue.
		String regionName = "game.blue";
		switch (color)
		{
			case COLOR_BLUE:
				regionName = "game.blue";
				break;
			case COLOR_GREEN:
				regionName = "game.green";
				break;
			case COLOR_ORANGE:
				regionName = "game.orange";
				break;
			case COLOR_PURPLE:
				regionName = "game.purple";
				break;
			case COLOR_RED:
				regionName = "game.red";
				break;
		}
		return regionName;
	}
}
