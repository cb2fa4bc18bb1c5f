/*
 * End-to-end tests of a game session, each started from saved state and the menu's Play button.
 * They cover the ready-go entry, pops and scoring, the dead-board bonus, and the three props. They
 * also cover the pause, pass and game-over dialogs with their pay and video paths, going back to
 * the menu mid-level, and the ad requests. Assertions read both the player object and the numbers
 * and texts drawn on screen.
 */
package com.galvolio.popstar.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.game.entity.PropGroup;
import com.galvolio.popstar.game.entity.StarGroup;
import com.galvolio.popstar.game.entity.StarSpriteGroup;
import com.galvolio.popstar.game.entity.TopGroup;
import com.galvolio.popstar.game.entity.tip.ReadyLevelGroup;
import com.galvolio.popstar.game.entity.tip.ReadyTargetGroup;
import com.galvolio.popstar.game.layer.TipLayer;
import com.galvolio.popstar.menu.MenuScene;
import com.galvolio.popstar.util.DataUtil;
import com.galvolio.popstar.util.IConstant;
import com.myapp.sdkproxy.SdkProxy;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The game, each test run from the menu's Play button as a user runs it. */
public class GameJobsTest extends GameTestBase {

	/** Orange and purple in a checkerboard, five blue stars bottom left and a red pair. */
	static final String BOARD = board(
			"3434343434",
			"4343434343",
			"3434343434",
			"4343434343",
			"3434343434",
			"4343434343",
			"3434343434",
			"4343434355",
			"1113434343",
			"1134343434");

	/** A dead board of one star: a bonus of 900. */
	static final String ONE_LEFT = bottomRow("1000000000");

	/** A dead board of five stars: a bonus of 500. */
	static final String FIVE_LEFT = bottomRow("1234500000");

	/**
	 * Puts nine empty rows above the given one, so every star sits in the bottom row. With no two
	 * equal neighbours, as in ONE_LEFT and FIVE_LEFT, the board is dead from the start.
	 */
	static String bottomRow(String row) {
		String e = "0000000000";
		return board(e, e, e, e, e, e, e, e, e, row);
	}

	@Test
	public void playAnimatesThenContinuesTheSavedGame() throws Exception {
		launchToMenu();
		// Level 3, a total of 2600 with 100 of it from this level, and a target of 5300.
		saveGame(BOARD, 3, 2600, 100, 5300);
		ButtonSprite play = playButton();
		tap(play);
		// mEnabled drops as soon as the button is tapped, but the scene only changes after the
		// button's animation.
		assertFalse("the button animates first", field(play, "mEnabled"));
		assertTrue(scene() instanceof MenuScene);

		advance(TO_TAPS);
		assertTrue(scene() instanceof GameScene);
		assertEquals(BOARD, board(rows()));
		TopGroup top = GameUtil.getInstance().getTopGroup();
		assertEquals("3", number(field(top, "nLevel")));
		assertEquals("2600", number(field(top, "nCurrent")));
		assertEquals("5300", number(field(top, "nTarget")));
	}

	@Test
	public void readyGoShowsLevelAndTargetThenTheBoardDropsIn() throws Exception {
		launchToMenu();
		saveGame(BOARD, 3, 2600, 100, 5300);
		tap(playButton());
		advance(1f);
		TipLayer tips = GameUtil.getInstance().getTipLayer();
		ReadyLevelGroup level = tips.getReadyLevelGroup();
		ReadyTargetGroup target = tips.getReadyTargetGroup();
		assertEquals("3", number(field(level, "nLevel_logo")));
		assertEquals("5300", number(field(target, "nTarget_logo")));
		// After one second the level group is centred on the tip layer, and no star has dropped in
		// yet.
		assertEquals("slid in", tips.getCentreX() - level.getWidthHalf(), level.getX(), 1);
		assertEquals("no board yet", null, star(9, 0));

		advance(TO_TAPS - 1f);
		assertFalse(visible(level));
		assertFalse(visible(target));
		// By TO_TAPS the groups have slid off to the left. The star group then stands on the
		// bottom bar, at the camera height less BOTTOM_HEIGHT less its own height.
		assertEquals("slid out", -level.getWidth(), level.getX(), 1);
		StarGroup stars = GameUtil.getInstance().getStarGroup();
		assertEquals(activity.getCameraHeight() - IConstant.BOTTOM_HEIGHT - stars.getHeight(), stars.getY(), 1);
		tapStar(9, 0);
		advance(1f);
		// The five blue stars pay 125, so a total of 2725 proves the board takes taps.
		assertEquals(2725, player().getCurrentScore());
	}

	@Test
	public void popScoresFallsClosesUpAndSaves() throws Exception {
		String[] before = {
				"0434343434",
				"0343434343",
				"0434343434",
				"0343434343",
				"0434343434",
				"1343434355",
				"1434343434",
				"1343434343",
				"1434343434",
				"1343434343"};
		startGame(board(before), 3, 2600, 100, 2700);
		TipLayer tips = GameUtil.getInstance().getTipLayer();
		// A lone star is not a group, so nothing changes and nothing is scored.
		tapStar(0, 1); // a lone star
		advance(1f);
		assertArrayEquals(before, rows());
		assertEquals(2600, player().getCurrentScore());

		tapStar(9, 0); // five blue stars: 5 + 15 + 25 + 35 + 45
		Object scoreTip = field(tips, "mScoreTipWordGroup");
		assertEquals("5连消 125 分", text(this.<List<?>>field(scoreTip, "mChildren").get(0)));
		advance(1f);
		String[] after = {
				"4343434340",
				"3434343430",
				"4343434340",
				"3434343430",
				"4343434340",
				"3434343550",
				"4343434340",
				"3434343430",
				"4343434340",
				"3434343430"};
		// Column 0 emptied, so every column has moved one place left and the last column is empty.
		// star(9, 0) now stands at column 0's x of 10.
		assertArrayEquals(after, rows());
		assertEquals(10, star(9, 0).getX(), 0);
		assertEquals(2725, player().getCurrentScore());
		TopGroup top = GameUtil.getInstance().getTopGroup();
		assertEquals("2725", number(field(top, "nCurrent")));
		assertEquals("2725", number(field(top, "nBestScore")));
		Object combo = field(tips, "mComboTip");
		assertTrue(this.<Boolean>field(combo, "mShowing"));
		assertEquals(0, this.<AnimatedSprite>field(combo, "mComboTipSprite").getCurrentTileIndex());
		// 2725 reaches the 2700 target, and tile 0 of the combo sprite is the one shown for five
		// stars.
		assertTrue("target reached", this.<Boolean>field(field(tips, "mPassTip"), "mShowing"));
		// The board, score and best score are saved right after the pop, without a trip to the
		// menu.
		assertEquals(board(after), DataUtil.getGameData(activity));
		assertEquals(2725, DataUtil.getScore(activity));
		assertEquals(2725, DataUtil.getBestScore(activity));
	}

	@Test
	public void deadBoardAddsTheBonusPopsTheLeftoversThenSettles() throws Exception {
		String e = "0000000000";
		startGame(board(e, e, e, e, e, e, e, e, "1000000000", "1234000000"), 3, 4500, 0, 5200);
		tapStar(9, 0); // the blue pair: 20 points, then three stars are left
		advance(0.5f);
		// The 700 for three leftovers is added within half a second, while rows()[9] still shows
		// those three stars.
		assertEquals(4500 + 20 + 700, player().getCurrentScore());
		Object surplus = field(GameUtil.getInstance().getTipLayer(), "mSurplusTipGroup");
		assertTrue(this.<Boolean>field(surplus, "mShowing"));
		assertEquals("奖励：700", text(this.<List<?>>field(field(surplus, "scoreGroup"), "mChildren").get(0)));
		assertEquals("剩余：3", text(this.<List<?>>field(field(surplus, "surplusGroup"), "mChildren").get(0)));
		assertEquals("2340000000", rows()[9]);
		tap(this.<PropGroup>field(GameUtil.getInstance().getBottomGroup(), "mPropsBomb").btnLogo);
		tapStar(9, 1); // the board is settling: the bomb takes nothing and the bonus stays single
		assertEquals(4500 + 20 + 700, player().getCurrentScore());
		// The bomb count, one at the start, is not spent.
		assertEquals(1, DataUtil.getPropBombNum(activity));

		advance(1.5f);
		// The leftovers pop after the bonus is added, and the pass dialog for 5220 against 5200
		// comes only later.
		assertEquals(bottomRow("0000000000"), board(rows()));
		assertFalse(showing(dialog("mGamePassDialog")));
		advance(2.5f);
		assertTrue(showing(dialog("mGamePassDialog")));
	}

	@Test
	public void bombPaintAndFlush() throws Exception {
		startGame(BOARD, 3, 2600, 100, 5300);
		PropGroup bomb = field(GameUtil.getInstance().getBottomGroup(), "mPropsBomb");
		PropGroup paint = field(GameUtil.getInstance().getBottomGroup(), "mPropsPaint");
		PropGroup flush = field(GameUtil.getInstance().getBottomGroup(), "mPropsFlush");
		tap(bomb.btnLogo);
		tap(paint.btnLogo);
		assertFalse("selecting paint drops the bomb", bomb.isSelect);
		assertTrue(paint.isSelect);

		tapStar(0, 0); // orange
		DialogGroup colours = dialog("mPaintPropDialog");
		assertTrue(colours.isShowing());
		// Picking the star's own colour keeps the dialog open with a tip. Back closes the dialog
		// and clears the paint selection, so paint has to be chosen again.
		tap(colours, "btnOrangeStar");
		assertEquals("请选择其他颜色", text(field(colours, "mPaintTip")));
		tap(colours, "btnBack");
		assertFalse(colours.isShowing());
		assertFalse(paint.isSelect);
		tap(paint.btnLogo);
		tapStar(0, 0);
		tap(colours, "btnRedStar");
		// One paint is spent, taking the count from one to zero, and the bar shows the new count.
		assertEquals(IConstant.COLOR_RED, star(0, 0).getStarColor());
		assertEquals(0, DataUtil.getPropPaintNum(activity));
		assertEquals("0", shownCount("mPropsPaint"));

		tap(bomb.btnLogo);
		tapStar(5, 5);
		advance(0.5f);
		// Away from the edges the bomb takes a full 3 by 3, so columns 4 to 6 lose three stars
		// each.
		assertArrayEquals(new int[] {10, 10, 10, 10, 7, 7, 7, 10, 10, 10}, columnCounts());
		assertEquals(0, DataUtil.getPropBombNum(activity));
		assertEquals("0", shownCount("mPropsBomb"));

		StarSpriteGroup[][] old = new StarSpriteGroup[10][];
		for (int r = 0; r < 10; r++) {
			// clone copies each row's references, so the snapshot keeps the old sprites while the
			// live table changes.
			old[r] = GameUtil.getInstance().getStarTable()[r].clone();
		}
		tap(flush.btnLogo);
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 10; c++) {
				assertEquals(old[r][c] == null, star(r, c) == null);
				if (old[r][c] != null) {
					// Flush keeps every empty and every filled cell as it was, but puts a new
					// sprite in each filled one.
					assertNotSame("recoloured", old[r][c], star(r, c));
				}
			}
		}
		assertEquals("0", shownCount("mPropsFlush"));

		tap(bomb.btnLogo); // none left: a reward video adds one
		tap(paint, "btnVideo");
		assertEquals(1, DataUtil.getPropBombNum(activity));
		assertEquals("1", shownCount("mPropsBomb"));
		assertEquals(1, DataUtil.getPropPaintNum(activity));
	}

	@Test
	public void pauseBuysPropsContinuesAndGoesHome() throws Exception {
		startGame(BOARD, 3, 2600, 100, 5300);
		// Back opens the pause dialog and a second back closes it. The pause button opens it too,
		// after a one-second pop-in.
		pressBack();
		DialogGroup pause = pauseDialog();
		assertTrue(pause.isShowing());
		pressBack();
		assertFalse("a second press closes it", pause.isShowing());

		tap(GameUtil.getInstance().getTopGroup(), "btn_pause");
		advance(1f);
		assertTrue(pause.isShowing());
		tap(pause, "btnBuy");
		// Unpaid, buying shows the failure toast and leaves the single bomb a game starts with.
		// Paid, each prop gains five, reaching six.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, DataUtil.getPropBombNum(activity));
		SdkProxy.setPaidForTest(true);
		tap(pause, "btnBuy");
		assertEquals(6, DataUtil.getPropBombNum(activity));
		assertEquals(6, DataUtil.getPropPaintNum(activity));
		assertEquals(6, DataUtil.getPropFlushNum(activity));
		assertEquals("6", shownCount("mPropsFlush"));
		tap(pause, "btnContinue");
		assertFalse(pause.isShowing());

		tapStar(9, 0);
		advance(1f);
		String[] board = rows();
		goHome();
		// Going home saves the board after the pop, along with the 2725 total.
		assertEquals(board(board), DataUtil.getGameData(activity));
		assertEquals(2725, DataUtil.getScore(activity));
	}

	@Test
	public void levelPassedVideoRewardsOrSkipThenTheNextLevel() throws Exception {
		// 4800 plus a 500 bonus meets the 5300 target exactly, so the pass dialog shows once the
		// leftovers have popped.
		startGame(FIVE_LEFT, 3, 4800, 0, 5300);
		advance(5.5f);
		DialogGroup pass = dialog("mGamePassDialog");
		assertTrue(pass.isShowing());
		tap(pass, "btnVideo");
		advance(0.5f);
		assertEquals("the tip slides in to the centre", pass.getCentreX(),
				this.<EntityGroup>field(pass, "mTipGroup").getCentreX(), 1);
		advance(3f);
		assertFalse(pass.isShowing());
		int[] props = {DataUtil.getPropBombNum(activity), DataUtil.getPropPaintNum(activity),
				DataUtil.getPropFlushNum(activity)};
		String[] shown = {shownCount("mPropsBomb"), shownCount("mPropsPaint"), shownCount("mPropsFlush")};
		int rewarded = 0;
		for (int i = 0; i < 3; i++) {
			assertEquals(String.valueOf(props[i]), shown[i]);
			if (props[i] != 1) {
				rewarded++;
				// The video raises exactly one prop from its starting one by one to five; the
				// other two stay at one.
				assertTrue("1 to 5 more", props[i] >= 2 && props[i] <= 6);
			}
		}
		assertEquals("one prop", 1, rewarded);
		assertNextLevel();

		goHome();
		saveGame(FIVE_LEFT, 3, 4800, 0, 5300);
		play();
		advance(5.5f);
		pass = dialog("mGamePassDialog");
		tap(pass, "btnCancel");
		assertFalse(pass.isShowing());
		// Cancel grants nothing, so the sum of the three counts is unchanged.
		assertEquals(props[0] + props[1] + props[2], DataUtil.getPropBombNum(activity)
				+ DataUtil.getPropPaintNum(activity) + DataUtil.getPropFlushNum(activity));
		assertNextLevel();
	}

	private void assertNextLevel() {
		advance(1f);
		TipLayer tips = GameUtil.getInstance().getTipLayer();
		assertEquals("4", number(field(tips.getReadyLevelGroup(), "nLevel_logo")));
		// Level 4's target is 5300 + 1500.
		assertEquals("6800", number(field(tips.getReadyTargetGroup(), "nTarget_logo")));
		advance(TO_TAPS);
		// A new level starts with a full board of 100 stars.
		assertArrayEquals(new int[] {10, 10, 10, 10, 10, 10, 10, 10, 10, 10}, columnCounts());
	}

	@Test
	public void gameOverBuyContinueRetryOrGiveUp() throws Exception {
		launchToMenu();
		DialogGroup over = gameOver();
		tap(over, "btnBuy");
		assertTrue("unpaid: it stays", over.isShowing());
		tap(over, "btnRetry");
		assertFalse(over.isShowing());
		// Retry takes back the 300 earned in this level plus the 500 bonus, so 4500 - 800 = 3700.
		// The level and target stay unchanged.
		assertEquals("this level's 300 + 500 go", 3700, player().getCurrentScore());
		assertEquals(3, player().getLevel());
		assertEquals(5300, player().getTargetScore());
		advance(TO_TAPS);
		assertArrayEquals(new int[] {10, 10, 10, 10, 10, 10, 10, 10, 10, 10}, columnCounts());

		goHome();
		over = gameOver();
		SdkProxy.setPaidForTest(true);
		tap(over, "btnBuy");
		assertFalse(over.isShowing());
		// Paying lifts the total to exactly the target, so the pass dialog follows at once.
		assertEquals(5300, player().getCurrentScore());
		DialogGroup pass = dialog("mGamePassDialog");
		assertTrue(pass.isShowing());
		advance(1f);
		tap(pass, "btnCancel");
		advance(1f);

		goHome();
		over = gameOver();
		tap(over, "btnGiveUp");
		assertTrue(scene() instanceof MenuScene);
		play();
		// Giving up resets the saved game, so Play starts level 1 from zero with a target of 1000.
		assertEquals(1, player().getLevel());
		assertEquals(0, player().getCurrentScore());
		assertEquals(1000, player().getTargetScore());
	}

	/** From the menu: a saved dead board that falls short of its target. */
	private DialogGroup gameOver() {
		// 4000 plus the 500 bonus makes 4500, short of 5300; 300 of the total counts as this
		// level's.
		saveGame(FIVE_LEFT, 3, 4000, 300, 5300);
		play();
		advance(5.5f);
		DialogGroup over = dialog("mGameOverDialog");
		assertTrue(over.isShowing());
		return over;
	}

	@Test
	public void leftIdleAtALevelsEndComesBackToTheNextLevelOrGameOver() throws Exception {
		startGame(ONE_LEFT, 3, 4500, 0, 5300);
		// 4500 + 900 passes 5300, so Play after going home opens level 4 with no dialog. In the
		// second run 4000 + 900 falls short, so the return shows the game-over dialog.
		advance(1.2f);
		assertEquals("idle: the leftover has popped", IConstant.STATUS_DIE, gameStatus());
		goHome();
		tap(playButton());
		advance(1f);
		assertEquals(4, player().getLevel());
		assertEquals(6800, player().getTargetScore());
		assertFalse(showing(dialog("mGameOverDialog")));

		goHome();
		saveGame(ONE_LEFT, 3, 4000, 0, 5300);
		play();
		advance(1.2f);
		goHome();
		tap(playButton());
		advance(1f);
		assertTrue(showing(dialog("mGameOverDialog")));
	}

	@Test
	public void adsAreAskedForAndAnUnloadedVideoGrantsNothing() throws Exception {
		launchToMenu();
		assertTrue("menu banner", asked("showBannerAd"));
		// Clearing the log makes each later asked call see only the requests made after this
		// point.
		ShadowLog.clear();
		tap(playButton());
		advance(0.5f);
		assertTrue("game banner", asked("showBannerAd"));
		tap(field(GameUtil.getInstance().getBottomGroup(), "mPropsBomb"), "btnVideo");
		// With no video loaded, the tap shows a toast and grants no extra bomb.
		assertEquals("视频还未准备好", ShadowToast.getTextOfLatestToast());
		assertEquals(1, DataUtil.getPropBombNum(activity));
		advance(TO_TAPS);
		ShadowLog.clear();
		// After TO_TAPS the back key opens the pause dialog, which makes both ad requests.
		pressBack();
		assertTrue("dialog banner", asked("showBannerAd"));
		assertTrue("dialog interstitial", asked("showInterstitialAd"));
	}

	private static boolean asked(String call) {
		// Looks for any log line under the SdkProxy tag that starts with the call's name, so the
		// check depends on the proxy logging each call under that tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkProxy")) {
			if (item.msg.startsWith(call)) {
				return true;
			}
		}
		return false;
	}
}
