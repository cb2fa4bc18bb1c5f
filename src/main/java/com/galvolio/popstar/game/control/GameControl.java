/*
 * Runs one level of a tap-to-clear star board whose stars sit in the shared starTable array. A tap
 * either gathers a same-colour group, fires a bomb on a 3×3 block, or opens the paint dialog,
 * depending on game_status. Group and leftover-star removal goes one star per tick of a single
 * TimerHandler, and removeStatus picks which removal each tick runs. After each removal, fallStar
 * packs columns down and combineStar shifts empty columns left, saves progress, and checks for a
 * dead board. A dead board removes the leftover stars and then calls onNextLevel, which shows the
 * pass or game-over dialog.
 */
package com.galvolio.popstar.game.control;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.galvolio.lib.engine.handler.timer.ITimerCallback;
import com.galvolio.lib.engine.handler.timer.TimerHandler;
import com.galvolio.lib.entity.IEntity;
import com.galvolio.lib.entity.modifier.MoveXModifier;
import com.galvolio.lib.entity.modifier.MoveYModifier;
import com.galvolio.lib.entity.modifier.ParallelEntityModifier;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.util.modifier.ease.EaseLinear;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.game.GameScene;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.game.entity.BottomGroup;
import com.galvolio.popstar.game.entity.PropGroup;
import com.galvolio.popstar.game.entity.StarGroup;
import com.galvolio.popstar.game.entity.StarSpriteGroup;
import com.galvolio.popstar.game.entity.TopGroup;
import com.galvolio.popstar.game.event.OnGameStartEntityModifierListener;
import com.galvolio.popstar.game.impl.IGameCycle;
import com.galvolio.popstar.game.impl.OnUsePropListener;
import com.galvolio.popstar.game.layer.DialogLayer;
import com.galvolio.popstar.game.layer.GameLayer;
import com.galvolio.popstar.game.layer.StarLayer;
import com.galvolio.popstar.game.layer.TipLayer;
import com.galvolio.popstar.pay.PayManager;
import com.galvolio.popstar.res.AudioRes;
import com.galvolio.popstar.util.DataUtil;
import com.galvolio.popstar.util.IConstant;
import com.galvolio.popstar.util.LogUtil;
import com.galvolio.popstar.util.RandomUtil;
import com.galvolio.popstar.vo.Vo_Particle;
import com.galvolio.popstar.vo.Vo_Player;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Drives one board: taps, timed star removal, falling and column shifting, props, scoring and
 * saving. game_status holds the player state: STATUS_WAIT (0) accepts taps, STATUS_PLAY (1) is
 * removing a same-colour group, STATUS_DIE (2) is idle or clearing leftover stars, STATUS_READY (3)
 * is the ready stage, STATUS_PROP_BOMB (4) has the bomb selected and STATUS_PROP_PAINT (5) has the
 * paint selected.
 */
public class GameControl implements ITimerCallback, IGameCycle,
		OnUsePropListener, IConstant {
	/**
	 * Values of removeStatus. onTimePassed removes same-colour stars under 0, leftover stars under
	 * 1, and does nothing under 2.
	 */
	private final static int REMOVE_SAMECOLOR_STATUS = 0;
	private final static int REMOVE_RESIDUE_STATUS = 1;
	private final static int REMOVE_DEFAULT = 2;
	/** 控制玩家操作 **/
	private int game_status = STATUS_DIE;
	/**
	 * Cached in the constructor from the GameUtil singleton and never reassigned.
	 */
	private GameUtil mGameUtil;
	private StarLayer mStarLayer;
	private StarGroup mStarGroup;
	private TipLayer mTipLayer;
	private DialogLayer mDialogLayer;
	private Vo_Player mVoPlayer;
	private Vo_Particle mVoParticle;
	private TopGroup mTopGroup;
	private BottomGroup mBottomGroup;
	private GameLayer mGameLayer;
	private GameScene mGameScene;

	/**
	 * Board indexed [row][column]. The loops in this class use starTable.length as the bound for
	 * both rows and columns. Writes here go through the reference GameUtil returned.
	 */
	private StarSpriteGroup[][] starTable;

	private Activity activity;

	/**
	 * One repeating timer shared by both removal modes. It is registered on mStarLayer only while
	 * a removal is running, and reset to 0.001 s when a removal ends.
	 */
	private TimerHandler removeStarHandler;

	/** 消除同色星星速率 **/
	private final static float REMOVE_SAMECOLOR_TIME_DEFAULT = 0.09f;

	/**
	 * Tick interval applied from the second same-colour removal on. The first tick fires at the
	 * handler's 0.001 s start interval.
	 */
	private float mTimerSeconds_removeSameColor = REMOVE_SAMECOLOR_TIME_DEFAULT;
	/** 删除剩余星星速率 **/
	private final static float REMOVE_RESIDUE_TIME_DEFAULT = 0.08f;

	/**
	 * Tick interval for leftover-star removal. removeResidue sets it on the handler before
	 * registering, so even the first removal waits this long.
	 */
	private float mTimerSeconds_residue = REMOVE_RESIDUE_TIME_DEFAULT;

	/**
	 * Holds the group from the last tap in discovery order, with the tapped star first. Removal
	 * takes from the front until the list is empty.
	 */
	private List<StarSpriteGroup> sameColorList; // 相同的集合
	private List<StarSpriteGroup> residueList; // 消完后剩余的集合

	/**
	 * Centre of the tapped group, taken before the group's stars are removed, so the particle
	 * burst can be placed after the list is empty.
	 */
	private float particleCenterX = 0, particleCenterY = 0;
	private Handler mHandler;
	private static final float FALL_DOWN_DURATION = 0.18f;

	/**
	 * Starts at REMOVE_DEFAULT so a timer tick before any removal does nothing.
	 */
	private int removeStatus = REMOVE_DEFAULT;
	/**
	 * The selected paint and bomb prop views, kept so a later tap or prop switch can cancel or
	 * consume them.
	 */
	private PropGroup paintProp;

	private PropGroup bombProp;

	/**
	 * Takes the activity from the game layer and every other collaborator from GameUtil, so
	 * GameUtil must already hold the layers, groups and star table when this runs.
	 */
	public GameControl(GameLayer gameLayer) {
		this.mGameUtil = GameUtil.getInstance();
		this.mGameLayer = gameLayer;
		this.activity = gameLayer.getActivity();
		this.mStarLayer = mGameUtil.getStarLayer();
		this.mStarGroup = mGameUtil.getStarGroup();
		this.mTipLayer = mGameUtil.getTipLayer();
		this.mDialogLayer = mGameUtil.getDialogLayer();
		this.mVoPlayer = mGameUtil.getVo_Player();
		this.mVoParticle = mGameUtil.getVo_Particle();
		this.mTopGroup = mGameUtil.getTopGroup();
		this.mBottomGroup = mGameUtil.getBottomGroup();
		this.mGameScene = mGameUtil.getGameScene();
		starTable = this.mGameUtil.getStarTable();

		// Main-looper handler for the delayed steps: ending particle bursts, restoring taps, and
		// starting leftover removal or the next level.
		this.mHandler = new Handler(Looper.getMainLooper());
		sameColorList = new ArrayList<StarSpriteGroup>();
		residueList = new ArrayList<StarSpriteGroup>();
		// Interval 0.001 s with the repeat flag set, so a freshly registered handler fires almost
		// at once.
		this.removeStarHandler = new TimerHandler(0.001f, true, this);

	}

	/** 显示开始游戏提示 **/
	public void showReadyGo(Vo_Player mVoPlayer) {
		// A null player falls back to the cached player.
		if (mVoPlayer == null) {
			mVoPlayer = this.mVoPlayer;
		}
		// Only a resumed session gets here. Next level, new game and retry skip the saved-state
		// checks.
		if (!(mVoPlayer.isNextLevel() || mVoPlayer.isNewGame() || mVoPlayer
				.isRetryLevel())) // 不是下一关、新游戏或重玩
		{
			String gameData = DataUtil.getGameData(activity);
			// An empty saved board is what saveGameData writes when it exits in state 2.
			if (gameData == null || gameData.equals("")) {
				if (DataUtil.isPassWhenExit(activity)) {
					DataUtil.setPassWhenExit(activity, false);// 置为false
					// The pass flag means the level was already raised at exit, so the target is
					// recomputed from that level and the previous target.
					mVoPlayer.setTargetScore(DataUtil
							.getTargetScore(mVoPlayer.getLevel(),
									mVoPlayer.getTargetScore()));
				} else {
					// The resumed level was finished without reaching the target, so the game-over
					// dialog is shown and the ready tip never appears.
					if (mVoPlayer.getCurrentScore() < mVoPlayer
							.getTargetScore()) {
						gameOver();
						return;
					}
				}
			}
		}
		// State 3 blocks taps and props until onGameStart sets state 0.
		game_status = STATUS_READY;
		mTipLayer.showReadyGo(mVoPlayer);
	}

	/**
	 * 通关
	 */
	private void onNextLevel() {
		// The next-level flag is set before the dialog either way. saveGameData clears it.
		mVoPlayer.setNextLevel(true);
		if (mVoPlayer.getCurrentScore() >= mVoPlayer.getTargetScore())
			gamePass();
		else {
			gameOver();
		}
	}

	/**
	 * 下一关
	 */
	private void nextLevel() {
		int level = mVoPlayer.getLevel() + 1;
		mVoPlayer.setLevel(level);

		// Level score restarts at 0, so a later retryLevel takes back only points earned in this
		// level.
		mVoPlayer.setLevelScore(0);
		mVoPlayer.setRetryLevel(false);
		// The new target comes from DataUtil using the new level and the current target.
		int target = DataUtil.getTargetScore(level, mVoPlayer.getTargetScore());
		mVoPlayer.setTargetScore(target);

		mTopGroup.updateLevel(level);
		mTopGroup.updateTarget(target);
		showReadyGo(mVoPlayer);
		AudioRes.playSound(AudioRes.NEXTGAMEROUND);
	}

	/**
	 * 方块掉落 到 开始游戏
	 */
	public void dropDownAction(final StarGroup starGroup) {
		// The group ends BOTTOM_HEIGHT above the layer's bottom edge, measured to the group's own
		// bottom.
		float entityStartY = mGameLayer.getBottomY() - BOTTOM_HEIGHT - starGroup.getHeight();
		MoveYModifier moveYModifier = new MoveYModifier(DROP_DURATION,
				starGroup.getY(), entityStartY);
		ScaleModifier scaleModifier = new ScaleModifier(DROP_DURATION, 1f, 1f, 0f, 1f);
		starGroup.registerEntityModifier(new ParallelEntityModifier(
				new OnGameStartEntityModifierListener(this),
				moveYModifier, scaleModifier));
		mBottomGroup.showIn();
	}

	/**
	 * 获得游戏控制权
	 */
	public void onGameStart() {
		LogUtil.d("------------onGameStart()-----------");
		// Taps open here. When a paid continue is pending, the flag is cleared before its reward
		// is applied so it runs once. Otherwise combineStar tidies columns, saves, and checks for
		// a dead board.
		game_status = STATUS_WAIT;
		if (PayManager.continuePaySucc) {
			PayManager.continuePaySucc = false;
			GameUtil.getInstance().getGameControl().continuePaySucc();
		} else
			combineStar();
	}

	@Override
	public void startGame() {

	}

	/** 暂停游戏 **/
	@Override
	public void pauseGame() {
		mDialogLayer.showGamePauseDialog();
	}

	public void gameOver() {
		mDialogLayer.showGameOverDialog();
	}

	/**
	 * 关卡通过
	 */
	public void gamePass() {
		mDialogLayer.showGamePassDialog(new DialogGroup.IDialogCallback() {

			@Override
			public void onShow(DialogGroup dialog) {

			}

			@Override
			public void onDismiss(DialogGroup dialog) {
			}

			// Cancelling the pass dialog is what advances to the next level.
			@Override
			public void onCancel(DialogGroup dialog) {
				nextLevel();
			}
		});
	}

	@Override
	public void resumeGame() {

	}

	@Override
	public void resetGame() {
	}

	/** 退出游戏时保存游戏数据 **/
	@Override
	public void onExitGame() {
		saveGameData();
	}

	public int getCurrentScore() {
		return mVoPlayer.getCurrentScore();
	}

	/**
	 * 重玩当前关
	 */
	public void retryLevel() {
		mVoPlayer.setRetryLevel(true);
		// Takes back this level's points. For example, a total of 5000 with a level score of 1200
		// restarts the level at 3800. The best score is left as it is.
		mVoPlayer.setCurrentScore(mVoPlayer.getCurrentScore()
				- mVoPlayer.getLevelScore());
		mVoPlayer.setLevelScore(0);

		mTopGroup.updateCurrent(mVoPlayer.getCurrentScore());
		showReadyGo(mVoPlayer);
		AudioRes.playSound(AudioRes.NEXTGAMEROUND);
	}

	public void continuePaySucc() {
		// Adds exactly the gap to the target, for example 400 when the score is 2600 and the
		// target 3000. onNextLevel then finds the score at the target and shows the pass dialog.
		addScore(mVoPlayer.getTargetScore() - mVoPlayer.getCurrentScore());
		onNextLevel();
	}

	public void continuePayFail() {
		mDialogLayer.showLoseDialog(mVoPlayer.getBestScore(),
				mVoPlayer.getCurrentScore());
	}

	public void onTouchStar(StarSpriteGroup starGroup) {
		int row;
		int column;
		// Only state 0 accepts a group tap. Taps in states 1, 2 and 3 are ignored.
		if (game_status == STATUS_WAIT) { // 消同色
			checkSameColorStars(starGroup);
			int size = sameColorList.size();
			sameSize = size;
			// A lone star (size 1) is not removed. sameSize still records 1, so no combo tip
			// follows.
			if (size > 1) {
				mTimerSeconds_removeSameColor = REMOVE_SAMECOLOR_TIME_DEFAULT;
				removeStatus = REMOVE_SAMECOLOR_STATUS;

				// Removal runs through onTimePassed. Its first tick switches to state 1, which
				// blocks further taps until the fall delay in removeSameColorStars.
				mStarLayer.registerUpdateHandler(removeStarHandler);
				// Particles centre on the middle element of the list. For 5 stars that is index 2,
				// placed in scene coordinates by adding the parent's position.
				StarSpriteGroup centerStar = sameColorList.get(size / 2);
				particleCenterX = centerStar.getParent().getX()
						+ centerStar.getCentreX();
				particleCenterY = centerStar.getParent().getY()
						+ centerStar.getCentreY();
			}
		} else if (game_status == STATUS_PROP_BOMB) { // 使用了炸弹

			// Collects the tapped star and its up-to-eight neighbours, indexed [row offset][column
			// offset]. Out-of-range cells stay null, and empty board cells are null too.
			StarSpriteGroup[][] starArr = new StarSpriteGroup[3][3];
			int _row = starGroup.getIndexOfRow();
			int _column = starGroup.getIndexOfColumn();

			int _rs = _row - 1; // rows start row，行起始行
			int _cs = _column - 1; // columns start column，列起始列

			// Upper row of the block. The middle column is the tapped star's own column and needs
			// no bounds check.
			row = _rs;// 行
			if (row >= 0) {
				column = _cs;
				if (column >= 0) {
					starArr[0][0] = starTable[row][column];
				}

				column = _cs + 2;
				// Column limits use starTable.length, the same bound the row checks use.
				if (column < starTable.length) {
					starArr[0][2] = starTable[row][column];
				}

				column = _cs + 1;
				starArr[0][1] = starTable[row][column];
			}

			row = _rs + 2;
			if (row < starTable.length) {
				column = _cs;
				if (column >= 0) {
					starArr[2][0] = starTable[row][column];
				}

				column = _cs + 1;
				starArr[2][1] = starTable[row][column];

				column = _cs + 2;
				if (column < starTable.length) {
					starArr[2][2] = starTable[row][column];
				}
			}

			// The middle row is the tapped star's own row, so only the side columns need bounds
			// checks.
			row = _rs + 1;
			column = _cs;
			if (column >= 0) {
				starArr[1][0] = starTable[row][column];
			}

			starArr[1][1] = starGroup;

			column = _cs + 2;
			if (column < starTable.length) {
				starArr[1][2] = starTable[row][column];
			}
			removeBombStars(starArr);
		} else if (game_status == STATUS_PROP_PAINT) { // 使用了油漆
			// Clears the paint tip before the dialog opens. The dialog is placed at the star's
			// centre X and top Y in scene coordinates.
			mTipLayer.setPropTip(PROP_PAINT, false);
			mDialogLayer.showPaintPropDialog(starGroup, mStarGroup.getX()
					+ starGroup.getCentreX(),
					mStarGroup.getY() + starGroup.getY());
		}
	}

	/**
	 * Grows the group breadth-first from the tapped star. tempColorList holds stars whose
	 * neighbours are still to be checked, and the contains check keeps duplicates out of both
	 * lists.
	 */
	private void checkSameColorStars(StarSpriteGroup starGroup) {
		sameColorList.clear();
		sameColorList.add(starGroup); // 先将其存放起来
		List<StarSpriteGroup> tempColorList = new ArrayList<StarSpriteGroup>();
		tempColorList.add(starGroup); // 并放置到临时集合中
		// Removing entries inside the for loop can skip some in one pass, but the while loop runs
		// until every entry has been handled.
		while (!tempColorList.isEmpty()) {
			for (int i = 0; i < tempColorList.size(); i++) {
				StarSpriteGroup sg = tempColorList.get(i);
				List<StarSpriteGroup> sameStarList = checkOneStarFourSide(sg);
				int fourSideSize = sameStarList.size();
				for (int j = 0; j < fourSideSize; j++) {
					if (!sameColorList.contains(sameStarList.get(j))) {
						sameColorList.add(sameStarList.get(j));
						tempColorList.add(sameStarList.get(j));
					}
				}
				tempColorList.remove(i);
			}
		}
		// The preview total matches what removal adds: star i scores i*10+5, so a group of n
		// scores 5n². For example, 3 stars give 5+15+25 = 45.
		int size = sameColorList.size();
		if (size > 1) {
			int value = 0; // 分值
			for (int i = 0; i < size; i++) {
				sameColorList.get(i).setSelect();
				value += (i * 10) + 5;
			}
			mTipLayer.showScoreTip(size, value);
		}
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// The status is set on every tick, so state 1 or 2 is in force while stars disappear.
		// Under REMOVE_DEFAULT nothing happens.
		if (removeStatus == REMOVE_SAMECOLOR_STATUS) {
			game_status = STATUS_PLAY;
			removeStarHandler.setTimerSeconds(mTimerSeconds_removeSameColor);
			removeSameColorStars();
		} else if (removeStatus == REMOVE_RESIDUE_STATUS) {
			game_status = STATUS_DIE;
			removeStarHandler.setTimerSeconds(mTimerSeconds_residue);
			removeResidueStars();
		}
	}

	/**
	 * sameColorCount is the index of the next star in the current removal and sets its score.
	 * sameSize keeps the group size for the combo tip after the list is empty.
	 */
	int sameColorCount = 0;
	int sameSize = 0;

	private void removeSameColorStars() {
		// The empty list marks the end of a group removal. Stars are pulled one per tick from the
		// front.
		if (sameColorList.isEmpty()) { // 移除完毕
			removeStatus = REMOVE_DEFAULT; // 移除完毕
			sameColorCount = 0;
			mStarLayer.unregisterUpdateHandler(removeStarHandler);
			// Restores the near-instant first tick for the next registration.
			removeStarHandler.setTimerSeconds(0.001f);

			// fallStar ends in combineStar, which may find a dead board and set state 2 before the
			// delayed tap restore runs.
			fallStar();

			AudioRes.playSound(AudioRes.POPSUP);
			mVoParticle.setCenter(particleCenterX, particleCenterY);
			mVoParticle.reset();
			mVoParticle.setParticlesSpawnEnabled(true);
			// The burst stops after RandomUtil.getRandom(1, 3) times 1000 ms.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mVoParticle.setParticlesSpawnEnabled(false);
				}
			}, (RandomUtil.getRandom(1, 3) * 1000));

			// Taps come back after the 0.18 s fall animation, unless the board is dead and settling.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (game_status != STATUS_DIE) game_status = STATUS_WAIT;
				}
			}, (long) (FALL_DOWN_DURATION * 1000));
			// The pass tip and combo tip come after scoring, so a dead-board bonus added inside
			// fallStar is already counted.
			doPassTip();
			showComboTip();
		} else { // 消除动画
			// Each tick plays the star's effect, clears its cell, and scores it. For example, the
			// fourth star (count 3) adds 35.
			StarSpriteGroup sg = sameColorList.get(0);
			sg.playEf();
			starTable[sg.getIndexOfRow()][sg.getIndexOfColumn()] = null;
			sameColorList.remove(0);
			addScore((sameColorCount * 10) + 5);

			AudioRes.playSound(AudioRes.CLEARPOP);

			sameColorCount++;
		}
	}
/** 提示 连消 **/
	private void showComboTip()
	{
		// Groups of 5, 6 and more than 6 stars get tip types 1, 2 and 3. Smaller groups get none.
		if(sameSize==5)
		{
			mTipLayer.showComboTip(COMBO_TYPE_1);
		}else if(sameSize==6)
		{
			mTipLayer.showComboTip(COMBO_TYPE_2);
		}else if(sameSize>6)
		{
			mTipLayer.showComboTip(COMBO_TYPE_3);
		}
	}
	private void removeResidueStars() {
		// Leftover stars add no score per star; the dead-board bonus was already added in
		// checkIfDeadStar.
		if (residueList.isEmpty()) { // 移除完毕
			removeStatus = REMOVE_DEFAULT;
			mStarLayer.unregisterUpdateHandler(removeStarHandler);
			removeStarHandler.setTimerSeconds(0.001f);

			AudioRes.playSound(AudioRes.POPSUP);
			mVoParticle.setCenter(mStarLayer.getWidthHalf(),
					mStarLayer.getBottomY() - 100);
			mVoParticle.reset();
			mVoParticle.setParticlesSpawnEnabled(true);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mVoParticle.setParticlesSpawnEnabled(false);
				}
			}, (RandomUtil.getRandom(1, 3) * 1000));

			// Removes the surplus tip after 500 ms, then moves to the pass or game-over dialog
			// after 2500 ms, once the burst and tips have had time on screen.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mTipLayer.showSurplusTipOut();
				}
			}, 500);

			mBottomGroup.showOut();
			mTipLayer.setPassTip(false);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					onNextLevel();
				}
			}, 2500);

		} else { // 消除动画
			// One leftover star per 0.08 s tick, in the column-by-column order removeResidue
			// collected them.
			StarSpriteGroup sg = residueList.get(0);
			sg.playEf();
			starTable[sg.getIndexOfRow()][sg.getIndexOfColumn()] = null;
			residueList.remove(0);

			AudioRes.playSound(AudioRes.CLEARPOP);
			mTipLayer.scoreGroupAction();
		}
	}

	/**
	 * 星星下落
	 */
	private void fallStar() {
		// For each column, walks rows from the bottom up. Each empty cell takes the nearest star
		// above it, and that star's cell becomes empty for the cells further up. The result packs
		// every column down with no gaps.
		int length = starTable.length;
		for (int c = 0; c < length; c++) {
			for (int r = (length - 1); r >= 0; r--) {
				if (starTable[r][c] == null) {
					// 找到第一个不为null的
					for (int i = (r - 1); i >= 0; i--) {
						StarSpriteGroup starGroup = starTable[i][c];
						if (starGroup != null) {
							starTable[r][c] = starGroup;
							// A pixel distance, rows dropped times star height. E.g. a drop from
							// row 3 to row 6 with 48 px stars moves 144 px.
							float distance = (r - starGroup.getIndexOfRow())
									* starGroup.getHeight();

							// 设置星星新的行列
							starGroup.setIndexOfRow(r);
							starGroup.setIndexOfColumn(c);
							starGroup.setIndexOfOldColumn(c);

							// The source cell is cleared after the move so the upward scan treats
							// it as empty.
							starTable[i][c] = null;
							moveDown(starGroup, distance);
							break;
						}
					}
				}
			}
		}
		// 左移空列并检测是否为死局
		combineStar();
	}

	/**
	 * Moves relative to the current Y over the same 0.18 s used for the tap-restore delay.
	 */
	private void moveDown(IEntity entity, float distance) {
		float currentY = entity.getY();
		float positionY = currentY + distance;
		MoveYModifier yM = new MoveYModifier(FALL_DOWN_DURATION, currentY,
				positionY, EaseLinear.getInstance());
		entity.registerEntityModifier(yM);
	}

	/**
	 * Shifts left by the given pixels over the fall duration.
	 */
	private void moveLeft(IEntity entity, float distance) {
		float currentX = entity.getX();
		float positionX = currentX - distance;
		MoveXModifier xm = new MoveXModifier(
				FALL_DOWN_DURATION, currentX, positionX);
		entity.registerEntityModifier(xm);
	}

	/**
	 * 组合 消除完之后 右边的填充到左边
	 */
	private void combineStar() {
		final List<StarSpriteGroup> changeColumnList = new ArrayList<StarSpriteGroup>();
		final int length = starTable.length;
		// Scans from the second-to-last column leftwards. After fallStar, an empty bottom cell
		// means the whole column is empty.
		for (int x = (length - 1) - 1; x >= 0; x--) {
			if (starTable[length - 1][x] == null) {
				// Shifts every column right of the gap one place left and empties the last column.
				// Scanning right to left lets several gaps each shift the columns beyond them.
				for (int y = x + 1; y < length; y++) { // 需要替换的
					for (int i = 0; i < length; i++) {
						StarSpriteGroup starGroup = starTable[i][y];
						starTable[i][y - 1] = starGroup;
						// Only the last column is cleared, because each earlier column is
						// overwritten by its right neighbour.
						if (y == length - 1) {
							starTable[i][y] = null;
						}
						if (starGroup != null) {
							starGroup.setIndexOfColumn(y - 1);
							changeColumnList.add(starGroup);

						}
					}
				}
			}
		}

		// 执行动画
		for (StarSpriteGroup starGroup : changeColumnList) {
			int oldColumn = starGroup.getIndexOfOldColumn(); // 旧时的列（未左移的列号）
			int column = starGroup.getIndexOfColumn(); // 新列（左移后的列号）
			// Distance covers the full shift at once, e.g. from column 7 to 5 with 48 px stars is
			// 96 px. Resetting the old column gives any duplicate entry 0, which is not moved: a
			// second move from the unmoved x would hold the star there.
			float distance = (oldColumn - column) * starGroup.getWidth();
			starGroup.setIndexOfOldColumn(starGroup.getIndexOfColumn());
			if (distance > 0) moveLeft(starGroup, distance);
		}
		changeColumnList.clear();
		// The board and scores are saved after every settle, before the dead-board check changes
		// state or score.
		saveCurrentData();

		// Leftover removal starts 1.2 s after a dead board is found, once the surplus tip is
		// showing.
		if (checkIfDeadStar()) { // 如果为死局
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					removeResidue(length);
				}
			}, 1200);
		}
	}

	/**
	 * 收集剩余星星并开始逐个消除
	 */
	private void removeResidue(int length) {
		// Collects column by column, top to bottom within each column. That is the order leftover
		// stars disappear.
		for (int x = 0; x < length; x++) {
			for (int y = 0; y < length; y++) {
				if (starTable[y][x] != null) {
					residueList.add(starTable[y][x]);
				}
			}
		}
		removeStatus = REMOVE_RESIDUE_STATUS;
		// Sets the slower interval before registering, so leftover removal starts after a 0.08 s
		// pause rather than at once.
		mTimerSeconds_residue = REMOVE_RESIDUE_TIME_DEFAULT;
		removeStarHandler.setTimerSeconds(mTimerSeconds_residue);
		mStarLayer.registerUpdateHandler(removeStarHandler);
	}

	/**
	 * 判断是否为死局，是则结算奖励分数
	 */
	private boolean checkIfDeadStar() {
		// Returns false at the first star with a same-colour neighbour. Only a dead board adds the
		// bonus and shows the tip, and it blocks taps and props (state 2) so that it is checked once.
		int remainder = 0;
		int bonus = 0;
		for (int x = 0; x < starTable[0].length; x++) {
			for (int y = 0; y < starTable.length; y++) {
				StarSpriteGroup starGroup = starTable[y][x];
				if (starGroup != null) {
					List<StarSpriteGroup> list = checkOneStarFourSide(starGroup);
					if (list.size() > 0) {
						return false;
					}
					remainder++;
				}
			}
		}

		// The bonus applies only under 10 stars left: 1000 minus 100 per star. For example, 3 left
		// gives 700, 0 gives 1000, and 10 or more give 0.
		if (remainder < 10) {
			bonus = 1000 - (remainder * 100);
		}
		LogUtil.i("死局后剩余的星星:" + remainder + "  奖励分数:" + bonus);
		game_status = STATUS_DIE;

		addScore(bonus);

		doPassTip(); // 如果已至过关值，则显示过关图标

		mTipLayer.showSurplusTipIn(bonus, remainder);
		return true;
	}

	private void doPassTip() {
		if (mVoPlayer.getCurrentScore() >= mVoPlayer.getTargetScore()) {
			mTipLayer.setPassTip(true);
		}
	}

	/**
	 * Returns the neighbours above, below, left and right with the same colour code, or null for a
	 * null star. The lower and right checks run only for indices under 9.
	 */
	private List<StarSpriteGroup> checkOneStarFourSide(StarSpriteGroup starGroup) {
		if (starGroup == null) {
			return null;
		}
		List<StarSpriteGroup> list = new ArrayList<StarSpriteGroup>();
		final int starColor = starGroup.getStarColor();
		int column = starGroup.getIndexOfColumn();
		int row = starGroup.getIndexOfRow();
		StarSpriteGroup tStarGroup = null;

		// 上
		if (row > 0) {
			tStarGroup = starTable[row - 1][column];
			if (tStarGroup != null && tStarGroup.getStarColor() == starColor) {
				list.add(tStarGroup);
			}
		}

		// 下
		if (row < 9) {
			tStarGroup = starTable[row + 1][column];
			if (tStarGroup != null) {
				if (tStarGroup.getStarColor() == starColor) {
					list.add(tStarGroup);
				}
			}
		}

		// 左
		if (column > 0) {
			tStarGroup = starTable[row][column - 1];
			if (tStarGroup != null) {
				if (tStarGroup.getStarColor() == starColor) {
					list.add(tStarGroup);
				}
			}
		}
		// 右
		if (column < 9) {
			tStarGroup = starTable[row][column + 1];
			if (tStarGroup != null) {
				if (tStarGroup.getStarColor() == starColor) {
					list.add(tStarGroup);
				}
			}
		}
		return list;
	}

	/**
	 * Applies value to the total and to the level score, refreshes the top bar, and raises the
	 * best score when the total passes it.
	 */
	private void addScore(int value) {
		int score = mVoPlayer.getCurrentScore() + value;
		mVoPlayer.setCurrentScore(score);
		mVoPlayer.setLevelScore(mVoPlayer.getLevelScore() + value);
		mTopGroup.updateCurrent(score);
		if (score > mVoPlayer.getBestScore()) {
			mVoPlayer.setBestScore(score);
			mTopGroup.updateBestScore(score);
		}
	}

	private void saveCurrentData() {
		// 当前分数 == 最高分数
		if (mVoPlayer.getCurrentScore() == mVoPlayer.getBestScore()) {
			// The best score is written only when the total equals it, which after addScore means
			// the total is the best.
			DataUtil.setBestScore(activity, mVoPlayer.getBestScore()); // 保存最高得分
		}
		// Serialises the board down each column, then the next column. An empty cell writes 0_ and
		// a star writes its colour code followed by _.
		StringBuffer sb = new StringBuffer();
		for (int x = 0; x < starTable[0].length; x++) {
			for (int y = 0; y < starTable.length; y++) {
				StarSpriteGroup starGroup = starTable[y][x];
				if (starGroup == null) {
					sb.append("0_");
				} else {
					sb.append(starGroup.getStarColor() + "_");
				}
			}
		}
		DataUtil.saveGameData(activity, sb.toString());

		// 保存当前关卡和总分
		DataUtil.setLevel(activity, mVoPlayer.getLevel());
		DataUtil.setLevelScore(activity, mVoPlayer.getLevelScore());
		DataUtil.setScore(activity, mVoPlayer.getCurrentScore());
		DataUtil.setTarget(activity, mVoPlayer.getTargetScore());
	}

	private void saveGameData() {
		// 当前分数 == 最高分数
		if (mVoPlayer.getCurrentScore() == mVoPlayer.getBestScore()) {
			DataUtil.setBestScore(activity, mVoPlayer.getBestScore()); // 保存最高得分
		}
		// In state 2 an empty board is saved. showReadyGo reads that as a finished or lost level
		// on resume.
		if (game_status == STATUS_DIE) { // 当前无操作
			DataUtil.saveGameData(activity, "");
			// Reaching the target while exiting in state 2 advances the level and sets the pass
			// flag, so showReadyGo recomputes the target instead of ending the game.
			if (mVoPlayer.getCurrentScore() >= mVoPlayer.getTargetScore()) {
				mVoPlayer.setLevel(mVoPlayer.getLevel() + 1); // 关卡加一
				mVoPlayer.setLevelScore(0);
				DataUtil.setPassWhenExit(activity, true);
			}
		} else if (game_status == STATUS_READY) { // 准备阶段
			// In the ready stage a random board with colour codes from COLOR_BLUE to COLOR_RED is
			// saved instead of the current one.
			int length = starTable.length;
			StringBuffer sb = new StringBuffer();
			for (int x = 0; x < length; x++) { // 此处，x表列
				for (int y = 0; y < length; y++) { // y表行
					sb.append(RandomUtil.getRandom(COLOR_BLUE, COLOR_RED) + "_");
				}
			}
			DataUtil.saveGameData(activity, sb.toString());
		} else {
			// Any other state saves the live board in the same column-by-column format
			// saveCurrentData uses.
			StringBuffer sb = new StringBuffer();
			for (int x = 0; x < starTable[0].length; x++) {
				for (int y = 0; y < starTable.length; y++) {
					StarSpriteGroup starGroup = starTable[y][x];
					if (starGroup == null) {
						sb.append("0_");
					} else {
						sb.append(starGroup.getStarColor() + "_");
					}
				}
			}
			DataUtil.saveGameData(activity, sb.toString());
		}

		// The next-level flag is cleared so a resumed session runs the saved-state checks in
		// showReadyGo.
		mVoPlayer.setNextLevel(false);

		// 保存当前关卡和总分
		DataUtil.setFirstPlayGame(activity, false);
		DataUtil.setLevel(activity, mVoPlayer.getLevel());
		DataUtil.setLevelScore(activity, (mVoPlayer.getLevelScore()));
		DataUtil.setScore(activity, mVoPlayer.getCurrentScore());
		DataUtil.setTarget(activity, mVoPlayer.getTargetScore());
	}

	// 使用炸弹道具
	@Override
	public void onUseBomb(PropGroup bomb) {
		// Nothing happens with no bombs in stock. Only states 0, 4 and 5 react: a second press
		// toggles the bomb off, and an active paint selection is swapped for the bomb.
		if (DataUtil.getPropBombNum(activity) <= 0) {
			return;
		}
		int status = game_status;
		if (status == STATUS_WAIT || status == STATUS_PROP_BOMB) {
			if (bomb.isSelect) {
				cancelBombSelect(bomb);
			} else {
				startBombSelect(bomb);
			}
		} else if (status == STATUS_PROP_PAINT) {
			// Paint and bomb are never selected together. Cancelling returns to state 0 before the
			// bomb selection sets state 4.
			cancelPaintSelect(paintProp);
			startBombSelect(bomb);
		}
	}

	private void startBombSelect(final PropGroup bomb) {
		game_status = STATUS_PROP_BOMB;
		bombProp = bomb;
		bombProp.isSelect = true;
		bombProp.selectAction();
		mTipLayer.setPropTip(PROP_BOMB, true);
		AudioRes.playSound(AudioRes.BUTTON_CLICK);
	}

	private void cancelBombSelect(PropGroup bomb) {
		if (bomb != null) {
			game_status = STATUS_WAIT;
			bomb.stopAction();
			mTipLayer.setPropTip(PROP_BOMB, false);
			bomb.isSelect = false;
		}
	}

	@Override
	public void onUsePaint(PropGroup paint) {
		if (DataUtil.getPropPaintNum(activity) <= 0) {
			return;
		}
		int status = game_status;
		if (status == STATUS_WAIT || status == STATUS_PROP_PAINT) {
			if (paint.isSelect) {
				cancelPaintSelect(paint);
			} else {
				startPaintSelect(paint);
			}
		} else if (status == STATUS_PROP_BOMB) {
			cancelBombSelect(bombProp);
			startPaintSelect(paint);
		}
	}

	private void startPaintSelect(final PropGroup paint) {
		game_status = STATUS_PROP_PAINT;
		paintProp = paint;
		paintProp.isSelect = true;
		paintProp.selectAction();
		mTipLayer.setPropTip(PROP_PAINT, true);
		AudioRes.playSound(AudioRes.BUTTON_CLICK);
	}

	private void cancelPaintSelect(PropGroup paintProp) {
		if (paintProp != null) {
			game_status = STATUS_WAIT;
			paintProp.stopAction();
			mTipLayer.setPropTip(PROP_PAINT, false);
			paintProp.isSelect = false;
		}
	}

	@Override
	public void onUseFlush(PropGroup flush) {
		if (DataUtil.getPropFlushNum(activity) <= 0) {
			return;
		}
		int status = game_status;
		// Flush runs at once from state 0, or after cancelling a selected bomb or paint. In states
		// 1, 2 and 3 it does nothing.
		if (status == STATUS_WAIT) {
			flushStars(flush);
		} else if (status == STATUS_PROP_BOMB) { // 炸弹道具
			cancelBombSelect(bombProp);
			flushStars(flush);
		} else if (status == STATUS_PROP_PAINT) { // 油漆道具
			cancelPaintSelect(paintProp);
			flushStars(flush);
		} else {
			return;
		}
		// The random recolour may leave no same-colour pairs, so the board is checked for a dead
		// end as after a normal removal.
		if (checkIfDeadStar()) {
			final int length = starTable.length;
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					removeResidue(length);
				}
			}, 1200);
		}
	}

	private void removeBombStars(StarSpriteGroup[][] starArr) {
		StarSpriteGroup sg = null;
		int x, y;
		// Clears every present cell of the 3×3 block. sg ends as the last star visited; the tapped
		// star in the centre means there is always one.
		for (x = 0; x < starArr.length; x++) {
			for (y = 0; y < starArr.length; y++) {
				StarSpriteGroup cell = starArr[y][x];
				if (cell != null) {
					cell.playEf();
					starTable[cell.getIndexOfRow()][cell.getIndexOfColumn()] = null;
					sg = cell;
				}
			}
		}

		AudioRes.playSound(AudioRes.PROPS_BOMB);
		
		AudioRes.playSound(AudioRes.POPSUP);
		
		// The burst centres on that last cleared star in scene coordinates.
		mVoParticle.setCenter(
				(mStarGroup.getX() + sg.getCentreX()),
				(mStarGroup.getY() + sg.getCentreY()));
		mVoParticle.reset();
		mVoParticle.setParticlesSpawnEnabled(true);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mVoParticle.setParticlesSpawnEnabled(false);
			}
		}, (RandomUtil.getRandom(1, 3) * 1000));

		// Cancelling the bomb returns to state 0 before fallStar, so a dead board found there can
		// still move to state 2.
		if (bombProp != null) {
			bombProp.doUseProp(PROP_BOMB);
			cancelBombSelect(bombProp);
		}

		fallStar();

		// Sets state 0 again after the 0.18 s fall, unless the board is dead and settling.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (game_status != STATUS_DIE) game_status = STATUS_WAIT;
			}
		}, (long) (FALL_DOWN_DURATION * 1000));
	}

	// 使用油漆道具成功
	public void usePaintSucc(StarSpriteGroup _starGroup, int color) {
		// State 0 is set before the dead check, which may change it to 2.
		game_status = STATUS_WAIT;
		float x = _starGroup.getX();
		float y = _starGroup.getY();
		String texture = null;
		switch (color) {
		case COLOR_BLUE:
			texture = "game.blue";
			break;
		case COLOR_GREEN:
			texture = "game.green";
			break;
		case COLOR_ORANGE:
			texture = "game.orange";
			break;
		case COLOR_PURPLE:
			texture = "game.purple";
			break;
		// Any colour code other than the four named ones gets the red texture.
		default:
			texture = "game.red";
			break;
		}
		// A new sprite replaces the old one at the same position and row/column indices, and the
		// table cell is updated before the dead-board check reads it.
		StarSpriteGroup propStarGroup = new StarSpriteGroup(x, y, texture,
				mGameScene);
		propStarGroup.setIndexOfRow(_starGroup.getIndexOfRow());
		propStarGroup.setIndexOfColumn(_starGroup.getIndexOfColumn());
		propStarGroup.setIndexOfOldColumn(_starGroup.getIndexOfOldColumn());
		starTable[_starGroup.getIndexOfRow()][_starGroup.getIndexOfColumn()] = propStarGroup;
		mStarGroup.detachChild(_starGroup);
		mStarGroup.attachChild(propStarGroup);

		if (paintProp != null) {
			paintProp.doUseProp(PROP_PAINT);
			cancelPaintSelect(paintProp);
		}

		if (checkIfDeadStar()) {
			final int length = starTable.length;
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					removeResidue(length);
				}
			}, 1200);
		}
		AudioRes.playSound(AudioRes.PROPS_PAINT);
	}

	/** 彩虹道具，自动刷新 **/
	private void flushStars(PropGroup prop) {
		String texture [] = new String[] {
				"game.blue",
				"game.green",
				"game.orange",
				"game.purple",
				"game.red",
		};
		int length = starTable.length;
		// Every star is replaced by a new sprite with a random texture from the five colours,
		// keeping its position and indices. Empty cells stay empty.
		for (int x = 0; x < length; x++) {
			for (int y = 0; y < length; y++) {
				StarSpriteGroup oldStarGroup = starTable[y][x];
				if (oldStarGroup != null) {
					StarSpriteGroup propStarGroup = new StarSpriteGroup(
							oldStarGroup.getX(), oldStarGroup.getY(),
							texture[new Random().nextInt(texture.length)], // 随机颜色
							mGameScene);
					propStarGroup.setIndexOfRow(oldStarGroup.getIndexOfRow());
					propStarGroup.setIndexOfColumn(oldStarGroup
							.getIndexOfColumn());
					propStarGroup.setIndexOfOldColumn(oldStarGroup
							.getIndexOfOldColumn());
					starTable[y][x] = propStarGroup;

					mStarGroup.detachChild(oldStarGroup);
					mStarGroup.attachChild(propStarGroup);
				}
			}
		}
		if (prop != null) {
			prop.doUseProp(PROP_FLUSH);
		}

		// The flush tip shows for 2 s.
		mTipLayer.setPropTip(PROP_FLUSH, true);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mTipLayer.setPropTip(PROP_FLUSH, false);
			}
		}, 2000);
		AudioRes.playSound(AudioRes.PROPS_RAINBOW);
	}

	@Override
	public void endGame() {

	}

}
