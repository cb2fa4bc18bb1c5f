/*
 * Game-level helpers built on AppTestBase. saveGame writes state through DataUtil, and play taps
 * the menu's Play button and runs for TO_TAPS seconds. The readers turn the star table, the prop
 * bar, number groups and texts into plain values. board and rows use the same digit codes, so a
 * board read back with rows can be passed to board and compared with what DataUtil saved.
 */
package com.galvolio.popstar.game;

import static org.junit.Assert.assertTrue;

import com.galvolio.lib.entity.Entity;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.popstar.AppTestBase;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.game.control.GameControl;
import com.galvolio.popstar.game.entity.StarSpriteGroup;
import com.galvolio.popstar.menu.MenuScene;
import com.galvolio.popstar.menu.entity.StartButtonGroup;
import com.galvolio.popstar.util.DataUtil;
import com.galvolio.popstar.vo.Vo_Player;

import java.util.List;

/**
 * Plays the game as a user does, from the menu's Play button, on boards the game restores from a
 * saved state written through DataUtil.
 */
public abstract class GameTestBase extends AppTestBase {

	/** Seconds from Play to taps: the button's animation, ready-go and the board's drop. */
	protected static final float TO_TAPS = 4f;

	/** Launches the app and marks today's daily board as shown, so it does not open. */
	protected void launchToMenu() throws InterruptedException {
		launch();
		// Runs after launch, which it needs for the activity; its return value is ignored.
		DataUtil.isShowDaily(activity);
	}

	/**
	 * The saved board, rows top to bottom, one digit per column: 1 blue, 2 green, 3 orange,
	 * 4 purple, 5 red, 0 empty; written column by column, as the game writes it.
	 */
	protected static String board(String... rows) {
		StringBuilder sb = new StringBuilder();
		// Writes column by column, top to bottom, with '_' after every digit including the last.
		// So 100 digits give 200 characters, and the first ten pairs are column 0 read downwards.
		// Each of the ten rows needs at least ten characters.
		for (int c = 0; c < 10; c++) {
			for (int r = 0; r < 10; r++) {
				sb.append(rows[r].charAt(c)).append('_');
			}
		}
		return sb.toString();
	}

	/** Writes a saved game that Play continues. */
	protected void saveGame(String board, int level, int score, int levelScore, int target) {
		// Nothing compares the values with each other, so a dead board whose total already meets
		// its target is allowed, and it passes on Play.
		DataUtil.saveGameData(activity, board);
		DataUtil.setLevel(activity, level);
		DataUtil.setScore(activity, score);
		DataUtil.setLevelScore(activity, levelScore);
		DataUtil.setTarget(activity, target);
		DataUtil.setPlayNewGame(activity, false);
	}

	/** From the menu: taps Play and runs until the board takes taps. */
	protected void play() {
		// Fails at once if called from the game instead of the menu.
		assertTrue(scene() instanceof MenuScene);
		tap(playButton());
		advance(TO_TAPS);
	}

	/** Launches and continues the given saved game up to the point where taps are taken. */
	protected void startGame(String board, int level, int score, int levelScore, int target)
			throws InterruptedException {
		launchToMenu();
		saveGame(board, level, score, levelScore, target);
		play();
	}

	/** From the game: back key, then the pause dialog's home button. */
	protected void goHome() {
		pressBack();
		advance(1f); // the dialog's pop-in
		tap(pauseDialog(), "btnHome");
		assertTrue(scene() instanceof MenuScene);
	}

	/** Taps an entity that the owner keeps in the named field. */
	protected void tap(Object owner, String name) {
		tap(this.<Entity>field(owner, name));
	}

	protected ButtonSprite playButton() {
		// The play button is the btn_start of the first menu-layer child that is a
		// StartButtonGroup.
		Object layer = field(scene(), "mMenuLayer");
		for (Object child : this.<List<?>>field(layer, "mChildren")) {
			if (child instanceof StartButtonGroup) {
				return field(child, "btn_start");
			}
		}
		throw new AssertionError("no play button");
	}

	protected GameControl control() {
		return GameUtil.getInstance().getGameControl();
	}

	protected Vo_Player player() {
		return GameUtil.getInstance().getVo_Player();
	}

	protected StarSpriteGroup star(int row, int column) {
		// Indexed [row][column], with row 0 at the top; an empty cell is null.
		return GameUtil.getInstance().getStarTable()[row][column];
	}

	protected void tapStar(int row, int column) {
		tap(star(row, column));
	}

	/** The board now, in the same form as board(): rows top to bottom. */
	protected String[] rows() {
		String[] rows = new String[10];
		for (int r = 0; r < 10; r++) {
			StringBuilder sb = new StringBuilder();
			for (int c = 0; c < 10; c++) {
				StarSpriteGroup s = star(r, c);
				// Colour codes are single digits, so each row comes out ten characters long, as
				// board expects.
				sb.append(s == null ? 0 : s.getStarColor());
			}
			rows[r] = sb.toString();
		}
		return rows;
	}

	/** Stars in each column, left to right. */
	protected int[] columnCounts() {
		int[] counts = new int[10];
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 10; c++) {
				// Counts filled cells whatever their row, so a column with gaps still counts every
				// star in it.
				counts[c] += star(r, c) == null ? 0 : 1;
			}
		}
		return counts;
	}

	protected int gameStatus() {
		// The field comes back as an Integer and is unboxed into the int.
		return field(control(), "game_status");
	}

	protected <T> T dialog(String name) {
		// The type is left to the caller; showing treats a null dialog as not showing.
		return field(GameUtil.getInstance().getDialogLayer(), name);
	}

	protected DialogGroup pauseDialog() {
		return dialog("mGamePauseDialog");
	}

	protected static boolean showing(DialogGroup dialog) {
		return dialog != null && dialog.isShowing();
	}

	/** The count a PropGroup of the bottom bar shows. */
	protected String shownCount(String propField) {
		Object prop = field(GameUtil.getInstance().getBottomGroup(), propField);
		return text(field(prop, "tPropNum"));
	}

	/** The digits a NumberGroup shows. */
	protected static String number(Object numberGroup) {
		StringBuilder sb = new StringBuilder();
		for (AnimatedSprite digit : AppTestBase.<List<AnimatedSprite>>field(numberGroup, "numSpriteList")) {
			// Each digit sprite's tile index is the digit it shows, so sprites at tiles 2, 7, 2
			// and 5 read as 2725.
			sb.append(digit.getCurrentTileIndex());
		}
		return sb.toString();
	}

	protected static boolean visible(Object entity) {
		return AppTestBase.<Boolean>field(entity, "mVisible");
	}

	protected static String text(Object text) {
		// Lines are joined with newlines, so a one-line text comes back as that line alone.
		return String.join("\n", AppTestBase.<String[]>field(text, "mLines"));
	}
}
