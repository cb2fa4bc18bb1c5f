/*
 * Walks the exchange-code dialog through a seven-character code, an unknown code and a valid code
 * entered twice. Each refusal is checked by its toast, and the bomb, paint and flush counts are
 * checked to move only on the one accepted redemption.
 */
package com.galvolio.popstar.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.galvolio.popstar.menu.dialog.ExcodeDialog;

import org.junit.Test;

/** The exchange code's length check and the server's refusals: none of them grants anything. */
public class ExcodeRulesTest extends MenuTestBase {

	@Test
	public void shortUnknownAndUsedCodesSaySoAndGrantNothing() throws Exception {
		launchToMenu();
		tap(part(menu(), "btnExcode"));
		advance(0.7f);
		ExcodeDialog excode = dialog(ExcodeDialog.class);

		// Seven characters is one short of eight, so only the length toast comes up.
		typeCode(excode, "STARGIF");
		tap(part(excode, "btn_Confirm"));
		assertEquals("请输入8位兑换码", toast());

		typeCode(excode, "NOSUCH99");
		tap(part(excode, "btn_Confirm"));
		assertEquals("兑换码无效", toast());
		assertArrayEquals(new int[] { 1, 1, 1 }, props());

		typeCode(excode, "WELCOME1");
		tap(part(excode, "btn_Confirm"));
		assertArrayEquals(new int[] { 6, 6, 6 }, props());
		// The box still holds WELCOME1, so this confirms the same code a second time.
		tap(part(excode, "btn_Confirm"));
		assertEquals("兑换码已被使用", toast());
		assertArrayEquals(new int[] { 6, 6, 6 }, props());
	}
}
