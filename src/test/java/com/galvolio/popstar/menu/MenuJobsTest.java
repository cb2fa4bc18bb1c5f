/*
 * Drives the menu end to end through MenuTestBase. Each test launches the app, taps entity parts
 * found by field name, steps the frame clock with advance, and reads back the stored prop counts,
 * toasts and SDK alert dialogs. SdkProxy's test switches set a server setting or the paid flag,
 * and each is set before the tap or wait that should see it. startGame is the shared path from the
 * menu into a running game scene, used where a dialog must be reached from inside the game.
 */
package com.galvolio.popstar.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.galvolio.lib.res.MusicRes;
import com.galvolio.lib.res.SoundRes;
import com.galvolio.popstar.entity.PaopaoButtonGroup;
import com.galvolio.popstar.game.GameScene;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.menu.dialog.ExcodeDialog;
import com.galvolio.popstar.menu.dialog.HelpDialog;
import com.galvolio.popstar.menu.entity.SetGroup;
import com.galvolio.popstar.menu.entity.StartButtonGroup;
import com.galvolio.popstar.pay.dialog.GiftPayDialog;
import com.galvolio.popstar.sevenday.SevenDaysDialog;
import com.galvolio.popstar.util.DataUtil;
import com.galvolio.popstar.util.OptionsAudioData;
import com.myapp.sdkproxy.SdkProxy;

import org.junit.Test;

/** The menu, driven by taps, the back key and the SDK's dialogs. */
public class MenuJobsTest extends MenuTestBase {

	/** The day's board opens, Get x2 after the video grants double, then it shows Got. */
	@Test
	public void dailyBoardGrantsDoubleAfterTheVideoThenShowsGot() throws Exception {
		launch();
		advance(3.2f); // the board opens at 0.6 s; the reward video is loaded at 3 s
		SevenDaysDialog board = dialog(SevenDaysDialog.class);
		tap(part(board, "btnGetX2"));
		assertArrayEquals(new int[] { 1, 1, 3 }, props()); // day 1: flush x1, doubled
		assertFalse(board.isShowing());
		assertNull("pack 0 rolls no gift", child(menu(), GiftPayDialog.class));

		// Reopens the board from the menu button, now that today's claim is done.
		tap(part(menu(), "btnDaily"));
		advance(0.7f);
		board = dialog(SevenDaysDialog.class);
		// Once today is claimed, the reopened board has no Get button at all, only Got.
		assertNull(field(board, "btnGet"));
		tap(part(board, "btnGot")); // Got does nothing
		assertTrue(board.isShowing());
		tap(part(board, "btnCancel"));
		assertFalse(board.isShowing());
		// Neither Got nor Cancel changes the counts left by the doubled claim.
		assertArrayEquals(new int[] { 1, 1, 3 }, props());
	}

	/** With pack 100 the gift pack opens when the board closes and on return to the menu. */
	@Test
	public void giftPackRollsOnEntryAndOnReturnToTheMenu() throws Exception {
		// Set before launching, so the setting is already in place when the board closes and the
		// menu is entered.
		SdkProxy.setSettingForTest("config", "{\"pack\":100}");
		launchToMenu();
		// Gives the gift pack, rolled when the board closed, time to open.
		advance(0.7f);
		GiftPayDialog gift = dialog(GiftPayDialog.class);
		tap(part(gift, "btn_cancel"));
		assertFalse(gift.isShowing());

		startGame();
		pressBack(); // pause
		advance(0.7f);
		// The pause dialog sits on the game's dialog layer, not on the menu, so it is reached
		// through GameUtil rather than dialog().
		tap(part(field(GameUtil.getInstance().getDialogLayer(), "mGamePauseDialog"), "btnHome"));
		assertTrue(scene() instanceof MenuScene);
		// The pack is already showing right after Home, with no wait, because the return to the
		// menu rolls it again.
		assertTrue(dialog(GiftPayDialog.class).isShowing());
	}

	/** The menu's gift pack stays when unpaid; in game, paid, it grants 15 each, shown in the bar. */
	@Test
	public void giftPackBuysThroughBilling() throws Exception {
		launchToMenu();
		tap(part(menu(), "btnGift"));
		advance(0.7f);
		GiftPayDialog gift = dialog(GiftPayDialog.class);
		// Billing has not been told it is paid, so it refuses: the failure toast shows, the dialog
		// stays open and the counts stay at 1.
		tap(part(gift, "btn_Confirm"));
		assertEquals("支付失败", toast());
		assertTrue(gift.isShowing());
		assertArrayEquals(new int[] { 1, 1, 1 }, props());
		tap(part(gift, "btn_cancel"));
		assertFalse(gift.isShowing());

		startGame();
		// From here on, billing reports every payment as paid.
		SdkProxy.setPaidForTest(true);
		tap(part(GameUtil.getInstance().getBottomGroup(), "btnBuy"));
		advance(0.7f);
		// In game the dialog is a child of the dialog layer, not of the menu, so child() is used
		// here instead of dialog().
		gift = child(GameUtil.getInstance().getDialogLayer(), GiftPayDialog.class);
		tap(part(gift, "btn_Confirm"));
		assertFalse(gift.isShowing());
		// Each count goes from 1 to 16, so the pack adds 15 of each.
		assertArrayEquals(new int[] { 16, 16, 16 }, props());
		for (String prop : new String[] { "mPropsBomb", "mPropsPaint", "mPropsFlush" }) {
			Object number = field(field(GameUtil.getInstance().getBottomGroup(), prop), "tPropNum");
			// The first text line of each tPropNum must read 16, which proves the bottom bar was
			// redrawn and not only the stored data changed.
			assertEquals("16", ((String[]) field(number, "mLines"))[0]);
		}
	}

	/** Settings fans out and back; music and sound toggle, are stored and take effect. */
	@Test
	public void settingsToggleMusicAndSound() throws Exception {
		launchToMenu();
		SetGroup set = child(menu(), SetGroup.class);
		PaopaoButtonGroup music = field(set, "btn_music"), sound = field(set, "btn_sound");
		// Remembers the folded position that both buttons must return to at the end.
		float home = music.getX();
		tap(part(set, "btn_set"));
		advance(0.3f);
		assertEquals(183, music.getX(), 0.5f); // one button width + 20 apart
		// This is twice the spacing: 2 × 183.
		assertEquals(366, sound.getX(), 0.5f);
		assertTrue(MusicRes.isMusicPlaying());

		tap(music);
		assertFalse(MusicRes.isMusicPlaying());
		assertFalse(OptionsAudioData.isMusicOn(activity));
		tap(sound);
		assertFalse(OptionsAudioData.isSoundOn(activity));
		// Sound is off now, so the music tap that follows must not add to the play count.
		int played = SoundRes.getPlayCount();
		tap(music);
		assertTrue(MusicRes.isMusicPlaying());
		assertTrue(OptionsAudioData.isMusicOn(activity));
		assertEquals("sounds are quiet", played, SoundRes.getPlayCount());
		tap(sound);
		assertTrue(OptionsAudioData.isSoundOn(activity));

		tap(part(set, "btn_set"));
		advance(0.3f);
		assertEquals(home, music.getX(), 0.5f);
		assertEquals(home, sound.getX(), 0.5f);
	}

	/** Help opens the help and privacy texts, shrinks and closes; "false" hides a button. */
	@Test
	public void helpShowsTheTextsAndCloses() throws Exception {
		launchToMenu();
		SetGroup set = child(menu(), SetGroup.class);
		tap(part(set, "btn_set"));
		advance(0.3f);
		tap(part(set, "btn_help"));
		advance(0.7f);
		HelpDialog help = dialog(HelpDialog.class);
		tap(part(help, "btnHelp"));
		// Both texts open in SDK alert dialogs, and the check is on their opening words only.
		assertTrue(shadowOf(alert()).getMessage().toString().startsWith("游戏帮助"));
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		tap(part(help, "btnPrivacy"));
		assertTrue(shadowOf(alert()).getMessage().toString().startsWith("隐私政策"));
		press(alert(), DialogInterface.BUTTON_POSITIVE);

		tap(part(help, "btnCancel"));
		// Cancel first plays a closing animation, so the dialog still shows until 0.25 s later.
		assertTrue(help.isShowing());
		advance(0.25f);
		assertFalse(help.isShowing());

		// Set before the dialog is reopened; the reopened dialog hides btnHelp and keeps
		// btnPrivacy.
		SdkProxy.setSettingForTest("help", "false");
		tap(part(set, "btn_set"));
		advance(0.3f);
		tap(part(set, "btn_help"));
		advance(0.7f);
		help = dialog(HelpDialog.class);
		assertFalse(field(part(help, "btnHelp"), "mVisible"));
		assertTrue(field(part(help, "btnPrivacy"), "mVisible"));
	}

	/** The box takes 8 characters of the typed text; a valid code adds its award; close. */
	@Test
	public void exchangeCodeAddsTheAward() throws Exception {
		launchToMenu();
		tap(part(menu(), "btnExcode"));
		advance(0.7f);
		ExcodeDialog excode = dialog(ExcodeDialog.class);
		// Fourteen characters are typed, and only the first eight reach the box.
		typeCode(excode, "stargift-extra");
		String[] shown = field(field(excode, "inputText"), "mLines");
		assertEquals("stargift", shown[0]);
		tap(part(excode, "btn_Confirm"));
		// A short wait lets the redemption finish before the toast and counts are read.
		advance(0.05f);
		assertEquals("兑换成功！", toast());
		assertArrayEquals(new int[] { 1 + 3, 1 + 2, 1 + 1 }, props()); // bomb 3, paint 2, flush 1
		tap(part(excode, "btn_cancel"));
		assertFalse(excode.isShowing());
	}

	/** Back asks to leave; no stays, yes ends the app. */
	@Test
	public void backKeyAsksToLeave() throws Exception {
		launchToMenu();
		pressBack();
		// No leaves the activity running and the menu scene current.
		press(alert(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		assertTrue(scene() instanceof MenuScene);
		pressBack();
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	/** Every 3 s a stored pay id is checked; unpaid clears it, paid grants its goods. */
	@Test
	public void pendingPaymentIsCheckedInTheMenu() throws Exception {
		launchToMenu();
		// Stores a pending order id; after each check the id goes back to -1, whether the order
		// was paid or not.
		DataUtil.setPayId(activity, 1);
		// The check runs every 3 s, so one full period is enough to trigger it.
		advance(3f);
		assertEquals(-1, DataUtil.getPayId(activity));
		assertEquals("订单未支付", toast());
		assertArrayEquals(new int[] { 1, 1, 1 }, props());

		DataUtil.setPayId(activity, 1);
		SdkProxy.setPaidForTest(true);
		advance(3f);
		assertEquals(-1, DataUtil.getPayId(activity));
		// Paid order 1 adds 15 of each, the same as the gift pack bought in game.
		assertArrayEquals(new int[] { 16, 16, 16 }, props());
	}

	/** Taps Play and waits for the game scene and its ready-go. */
	private void startGame() {
		// The scene change takes 0.5 s, and the next 3 s cover the ready-go, after which the
		// bottom group exists.
		tap(field(child(menu(), StartButtonGroup.class), "btn_start"));
		advance(0.5f);
		assertTrue(scene() instanceof GameScene);
		advance(3f);
		assertNotNull(GameUtil.getInstance().getBottomGroup());
		// GameUtil must point at the live game scene, because the in-game lookups above go through
		// it.
		assertSame(scene(), GameUtil.getInstance().getGameScene());
	}
}
