/*
 * Builds the in-game header: panels for best score, level, target and current score, each with a
 * number display, plus a pause button that pauses the game through the game control. initView
 * places the panels relative to one another using the group's starting size, and only afterwards
 * is the group refitted to its children. Each update method sets a number and then recentres it,
 * since the number's width changes with its digit count.
 */
package com.galvolio.popstar.game.entity;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;
import com.galvolio.popstar.entity.NumberGroup;
import com.galvolio.popstar.entity.PackageButton;
import com.galvolio.popstar.entity.PackageSprite;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.game.layer.GameLayer;

public class TopGroup extends EntityGroup implements ButtonSprite.OnClickListener
{
	private VertexBufferObjectManager pVertexBufferObjectManager;
	private PackageSprite bestScoreBg;
	private PackageSprite levelBg;
	private PackageSprite targetBg;
	private PackageSprite currentBg;

	private NumberGroup nBestScore;
	private NumberGroup nLevel;
	private NumberGroup nTarget;
	private NumberGroup nCurrent;
	private PackageButton btn_pause;

	private float numBestCenterX;
	private float numLevelCenterX;
	private float numTargetCenterX;
	private float numCurrentCenterX;

	public TopGroup(GameLayer gameLayer)
	{
		// The width matches the game layer, and 325 is only a starting height. setWrapSize refits
		// the group after initView, so the layout inside initView uses these starting bounds.
		super(gameLayer.getWidth(), 325f, gameLayer.getScene());
		this.pVertexBufferObjectManager = getVertexBufferObjectManager();
		initView();

		setWrapSize();
		resetScaleCenter();
		resetRotationCenter();
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if (pButtonSprite.equals(btn_pause))
		{
			GameUtil.getInstance().getGameControl().pauseGame();
		}		
	}

	private void initView()
	{
		bestScoreBg = new PackageSprite("game.best_bg", pVertexBufferObjectManager);
		bestScoreBg.setPosition(40, 40);
		attachChild(bestScoreBg);
		// The icon sits 25 inside the panel's left edge and is centred vertically on it, and the
		// same pattern repeats for every panel.
		PackageSprite bestScoreIcon = new PackageSprite(

				bestScoreBg.getX() + 25, 0, "game.best", pVertexBufferObjectManager);
		bestScoreIcon.setCentrePositionY(bestScoreBg.getCentreY());
		attachChild(bestScoreIcon);

		nBestScore = new NumberGroup(bestScoreIcon.getRightX() + 20, 0, "number.best", 0, getScene());
		nBestScore.setCentrePositionY(bestScoreBg.getCentreY());
		attachChild(nBestScore);
		// Midpoint of the free space between the icon's right edge and the panel's right edge: an
		// icon ending at 120 in a panel ending at 300 gives 210.
		numBestCenterX = bestScoreIcon.getRightX() + 0.5f * (bestScoreBg.getRightX() - bestScoreIcon.getRightX());

		// The level panel goes 40 below the best panel and lines up with its left edge.
		levelBg = new PackageSprite(bestScoreBg.getX(), bestScoreBg.getBottomY() + 40, "game.level_bg",
				pVertexBufferObjectManager);
		attachChild(levelBg);
		PackageSprite levelIcon = new PackageSprite(levelBg.getX() + 25, 0, "game.level", pVertexBufferObjectManager);
		levelIcon.setCentrePositionY(levelBg.getCentreY());
		attachChild(levelIcon);

		nLevel = new NumberGroup(levelIcon.getRightX() + 20, 0, "number.level", 0, getScene());
		nLevel.setCentrePositionY(levelBg.getCentreY());
		attachChild(nLevel);
		numLevelCenterX = levelIcon.getRightX() + 0.5f * (levelBg.getRightX() - levelIcon.getRightX());

		// The target panel sits 60 to the right of the best panel, on the same centre line.
		targetBg = new PackageSprite(bestScoreBg.getRightX() + 60, bestScoreBg.getY(), "game.target_bg",
				pVertexBufferObjectManager);
		targetBg.setCentrePositionY(bestScoreBg.getCentreY());
		attachChild(targetBg);
		PackageSprite targetIcon = new PackageSprite(targetBg.getX() + 25, 0, "game.target", pVertexBufferObjectManager);
		targetIcon.setCentrePositionY(targetBg.getCentreY());
		attachChild(targetIcon);

		nTarget = new NumberGroup(targetIcon.getRightX() + 20, 0, "number.target", 0, getScene());
		nTarget.setCentrePositionY(targetBg.getCentreY());
		attachChild(nTarget);
		numTargetCenterX = targetIcon.getRightX() + 0.5f * (targetBg.getRightX() - targetIcon.getRightX());

		currentBg = new PackageSprite(0, 0, "game.score_bg", pVertexBufferObjectManager);
		// Centred on the group's starting width and bottom-aligned with the level panel.
		currentBg.setCentrePositionX(getCentreX());
		currentBg.setBottomPositionY(levelBg.getBottomY());
		attachChild(currentBg);

		nCurrent = new NumberGroup(0, 0, "number.score", 0, getScene());
		nCurrent.setCentrePositionX(currentBg.getCentreX());
		nCurrent.setBottomPositionY(currentBg.getBottomY() - 10);
		attachChild(nCurrent);
		numCurrentCenterX = currentBg.getRightX() + 0.5f * (currentBg.getRightX() - currentBg.getRightX());

		btn_pause = new PackageButton(0, -10, "game.pause", pVertexBufferObjectManager, this);
		btn_pause.setCentrePositionY(bestScoreBg.getCentreY());
		// The right edge sits 40 in from the group's right edge, on the best panel's centre line.
		btn_pause.setRightPositionX(getRightX() - 40);
		attachChild(btn_pause);
	}

	public void updateBestScore(int bestScore)
	{
		nBestScore.setNum(bestScore);
		// Centred 5 left of the stored midpoint, so a midpoint of 210 centres the number at 205.
		nBestScore.setCentrePositionX(numBestCenterX - 5);
	}

	public void updateLevel(int level)
	{
		nLevel.setNum(level);
		nLevel.setCentrePositionX(numLevelCenterX - 5);
	}

	public void updateTarget(int target)
	{
		nTarget.setNum(target);
		nTarget.setCentrePositionX(numTargetCenterX - 5);
	}

	public void updateCurrent(int current)
	{
		nCurrent.setNum(current);
		// Recentred on the panel each time rather than on a stored value.
		nCurrent.setCentrePositionX(currentBg.getCentreX());
	}
}
