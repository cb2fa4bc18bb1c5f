/*
 * Checks the scoring, falling, bonus, target, bomb and save rules on boards written through
 * saveGame and reached through Play. Each test taps with the base class helpers, advances game
 * time past the animations, and then compares rows, column counts, scores or saved data.
 */
package com.galvolio.popstar.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.game.entity.PropGroup;
import com.galvolio.popstar.game.entity.StarSpriteGroup;
import com.galvolio.popstar.util.DataUtil;

import java.util.List;

import org.junit.Test;

/** The rules the game rests on, played on saved boards from the menu's Play button. */
public class BoardRulesTest extends GameTestBase {

	@Test
	public void floodFillTakesTheWholeGroupAndPaysFivePlusTenPerStar() throws Exception {
		// The board holds a blue pair at the top right, a six-star red group at the bottom left
		// and a seven-star green group winding up columns 5 to 7. Everything else is orange and
		// purple.
		startGame(board(
				"3434343431",
				"4343434341",
				"3434343434",
				"4343434343",
				"3434343434",
				"4343434243",
				"3434343234",
				"5553432243",
				"5454342434",
				"5343422343"), 3, 1000, 0, 9000);
		Object tips = GameUtil.getInstance().getTipLayer();
		Object combo = field(tips, "mComboTip");
		pop(0, 9, 2, "2连消 20 分"); // 5 + 15
		// A two-star pop shows no combo tip. The six-star and seven-star pops show tiles 1 and 2,
		// and a five-star pop elsewhere shows tile 0.
		assertFalse(this.<Boolean>field(combo, "mShowing"));
		pop(9, 0, 6, "6连消 180 分"); // red, round a bend: 5 + 15 + ... + 55
		assertEquals(1, this.<AnimatedSprite>field(combo, "mComboTipSprite").getCurrentTileIndex());
		advance(2f);
		pop(9, 5, 7, "7连消 245 分"); // green, winding up three columns
		assertEquals(2, this.<AnimatedSprite>field(combo, "mComboTipSprite").getCurrentTileIndex());
		// Each pop adds 5 times its size squared: 1000 + 20 + 180 + 245.
		assertEquals(1000 + 20 + 180 + 245, player().getCurrentScore());
	}

	/** Taps a group and checks its size, its score tip and the points it added. */
	private void pop(int row, int column, int size, String tip) {
		int stars = count(), score = player().getCurrentScore();
		tapStar(row, column);
		Object scoreTip = field(GameUtil.getInstance().getTipLayer(), "mScoreTipWordGroup");
		// Read straight after the tap, before any advance, so the tip is checked in the state the
		// tap leaves it.
		assertEquals(tip, text(this.<List<?>>field(scoreTip, "mChildren").get(0)));
		advance(1f);
		assertEquals(stars - size, count());
		// Star k of a group pays 10k - 5, so n stars pay 5 + 15 + ... + (10n - 5) = 5n². Two stars
		// give 20 and seven give 245.
		assertEquals(5 * size * size, player().getCurrentScore() - score);
	}

	private int count() {
		int n = 0;
		for (int c : columnCounts()) {
			n += c;
		}
		return n;
	}

	@Test
	public void starsFallAndEmptyColumnsCloseUp() throws Exception {
		// Column 1 holds a blue pair at rows 4 and 5, and columns 3 and 4 are red from top to
		// bottom.
		startGame(board(
				"3435543434",
				"4345534343",
				"3435543434",
				"4345534343",
				"3135543434",
				"4145534343",
				"3435543434",
				"4345534343",
				"2435543434",
				"2345534343"), 3, 1000, 0, 9000);
		tapStar(4, 1); // a blue pair in the middle of column 1
		advance(0.5f);
		tapStar(0, 3); // two whole red columns, popped one by one
		advance(2.5f);
		// In column 1 the stars above the pair have dropped two rows, leaving its top two cells
		// empty. The two red columns are gone, and the five columns to their right have moved two
		// places left, leaving the last two empty.
		assertArrayEquals(new String[] {
				"3034343400",
				"4043434300",
				"3434343400",
				"4343434300",
				"3434343400",
				"4343434300",
				"3434343400",
				"4343434300",
				"2434343400",
				"2343434300"}, rows());
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 10; c++) {
				StarSpriteGroup s = star(r, c);
				if (s != null) {
					// Cells are 106 apart with an offset of 10, in the star group's own
					// coordinates, checked to within half a unit. Every star that fell or shifted
					// has to sit exactly on its new cell.
					assertEquals("x of " + r + "," + c, 10 + c * 106, s.getX(), 0.5f);
					assertEquals("y of " + r + "," + c, 10 + r * 106, s.getY(), 0.5f);
				}
			}
		}
	}

	@Test
	public void deadBoardBonusThenPassOrGameOverAgainstTheTarget() throws Exception {
		launchToMenu();
		// A bottom row with no two neighbours of the same colour is dead from the start. The
		// expected totals fit a bonus of 1000 less 100 per star left: ten left give 0, nine give
		// 100 and none give 1000.
		saveGame(GameJobsTest.bottomRow("1212121212"), 3, 4000, 0, 4000);
		play();
		assertEquals("ten left: no bonus", 4000, player().getCurrentScore());
		goHome();

		saveGame(GameJobsTest.bottomRow("1212121210"), 3, 4000, 0, 4101);
		play();
		assertEquals("nine left: 100", 4100, player().getCurrentScore());
		advance(5f);
		DialogGroup over = dialog("mGameOverDialog");
		assertTrue("one short of the target", showing(over));
		assertFalse(showing(dialog("mGamePassDialog")));
		tap(over, "btnGiveUp");

		// A total equal to the target passes: 4000 + 1000 against a target of 5000.
		saveGame(GameJobsTest.bottomRow("0000000000"), 3, 4000, 0, 5000);
		play();
		assertEquals("none left: 1000", 5000, player().getCurrentScore());
		advance(5f);
		assertTrue("the target reached", showing(dialog("mGamePassDialog")));
		assertFalse(showing(dialog("mGameOverDialog")));
	}

	@Test
	public void targetGrowsByTheLevelsLastDigitAndTens() {
		// The second argument is added to the increase. The expected values fit an increase made
		// of a base for the level's last digit plus 1000 per ten: level 13 adds 2800 + 1000 =
		// 3800, and level 27 adds 2500 + 2000 = 4500.
		assertEquals(1000, DataUtil.getTargetScore(1, 0));
		assertEquals(1000 + 1500, DataUtil.getTargetScore(2, 1000));
		assertEquals(2500 + 2800, DataUtil.getTargetScore(3, 2500));
		assertEquals(1500, DataUtil.getTargetScore(4, 0));
		assertEquals(2500, DataUtil.getTargetScore(7, 0));
		assertEquals(1500, DataUtil.getTargetScore(9, 0));
		assertEquals(2000, DataUtil.getTargetScore(10, 0));
		assertEquals(3800, DataUtil.getTargetScore(13, 0));
		assertEquals(4500, DataUtil.getTargetScore(27, 0));
	}

	@Test
	public void bombTakesItsThreeByThreeUpToTheBoardsEdges() throws Exception {
		launchToMenu();
		DataUtil.setPropBombNum(activity, 3);
		saveGame(GameJobsTest.BOARD, 3, 1000, 0, 9000);
		play();
		PropGroup bomb = field(GameUtil.getInstance().getBottomGroup(), "mPropsBomb");
		// At the corner the 3 by 3 square is cut to 2 by 2, so columns 8 and 9 lose two stars
		// each. At the left edge it is 3 rows by 2 columns, so columns 0 and 1 lose three. At the
		// top edge it is 2 rows by 3 columns, so columns 4 to 6 lose two.
		bombAt(bomb, 9, 9); // bottom-right corner
		assertArrayEquals(new int[] {10, 10, 10, 10, 10, 10, 10, 10, 8, 8}, columnCounts());
		bombAt(bomb, 5, 0); // left edge
		assertArrayEquals(new int[] {7, 7, 10, 10, 10, 10, 10, 10, 8, 8}, columnCounts());
		bombAt(bomb, 0, 5); // top edge
		assertArrayEquals(new int[] {7, 7, 10, 10, 8, 8, 8, 10, 8, 8}, columnCounts());
		assertEquals(0, DataUtil.getPropBombNum(activity));
	}

	private void bombAt(PropGroup bomb, int row, int column) {
		tap(bomb.btnLogo);
		tapStar(row, column);
		advance(0.5f);
	}

	@Test
	public void theBoardIsSavedAndRestoredColumnByColumn() throws Exception {
		String e = "0000000000";
		// Uneven stacks in the bottom three rows check that the column-by-column order survives
		// both the save on goHome and the restore on Play.
		String saved = board(e, e, e, e, e, e, e, "1234500000", "2345100000", "3451222000");
		startGame(saved, 3, 1000, 0, 9000);
		assertEquals(saved, board(rows()));
		goHome();
		assertEquals(saved, DataUtil.getGameData(activity));
		play();
		assertEquals(saved, board(rows()));
	}

	@Test
	public void retryTakesBackOnlyThePointsOfTheLevelBeingPlayed() throws Exception {
		// Level 3 with a total of 4500, 2000 of it earned in this level; the one leftover star
		// adds a bonus of 900.
		startGame(GameJobsTest.ONE_LEFT, 3, 4500, 2000, 5300);
		advance(1.2f); // 5400 reaches the target; left idle, the next level starts on return
		goHome();
		tap(playButton());
		advance(1f);
		goHome();
		// Only the board is overwritten, so level 4, its 6800 target and the 5400 total carry
		// over. Five leftovers add 500, 5900 falls short of the target, and the retry removes just
		// those 500.
		DataUtil.saveGameData(activity, GameJobsTest.FIVE_LEFT);
		play();
		advance(5.5f);
		DialogGroup over = dialog("mGameOverDialog");
		assertTrue(over.isShowing());
		assertEquals(5400 + 500, player().getCurrentScore());
		tap(over, "btnRetry");
		assertEquals(5400, player().getCurrentScore());
		assertEquals(4, player().getLevel());
	}
}
