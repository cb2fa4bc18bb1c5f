/*
 * Builds on AppTestBase with lookups that reach into entities by private field name, so a renamed
 * field shows up only when a test runs. part and dialog assert that what they look up is there,
 * while child returns null so tests can check that something is absent. SDK dialogs and toasts are
 * plain Android ones, read through Robolectric shadows. press and typeCode click their buttons and
 * then step the clock so the game can react.
 */
package com.galvolio.popstar.menu;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.galvolio.lib.entity.Entity;
import com.galvolio.popstar.AppTestBase;
import com.galvolio.popstar.sevenday.SevenDaysDialog;
import com.galvolio.popstar.util.DataUtil;

import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Menu helpers: the menu's parts and dialogs, prop counts, the SDK's dialogs and toasts. */
public abstract class MenuTestBase extends AppTestBase {

	/** Launches the app, waits for the day's board and closes it. */
	protected void launchToMenu() throws InterruptedException {
		launch();
		// The board opens 0.6 s after launch, and 1.3 s gives it time to finish opening before
		// Cancel is tapped.
		advance(1.3f);
		tap(part(dialog(SevenDaysDialog.class), "btnCancel"));
	}

	protected MenuLayer menu() {
		// Valid only while the current scene is the menu scene that owns mMenuLayer.
		return field(scene(), "mMenuLayer");
	}

	/** A part of a dialog or group, which must be there. */
	protected <T extends Entity> T part(Object owner, String name) {
		T entity = field(owner, name);
		assertNotNull(name, entity);
		return entity;
	}

	/** The last child of the given type, or null. */
	@SuppressWarnings("unchecked")
	protected static <T> T child(Entity parent, Class<T> type) {
		List<Entity> children = field(parent, "mChildren");
		// Searches from the end, so when several children match, the most recently attached one is
		// returned.
		for (int i = children.size() - 1; i >= 0; i--) {
			if (type.isInstance(children.get(i))) {
				return (T) children.get(i);
			}
		}
		return null;
	}

	/** The dialog of the given type on the menu, which must be there. */
	protected <T> T dialog(Class<T> type) {
		T dialog = child(menu(), type);
		assertNotNull(type.getSimpleName() + " is not showing", dialog);
		return dialog;
	}

	protected int[] props() {
		return new int[] { DataUtil.getPropBombNum(activity), DataUtil.getPropPaintNum(activity),
				DataUtil.getPropFlushNum(activity) };
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected AlertDialog alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no SDK dialog", dialog);
		return dialog;
	}

	protected void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// The 0.05 s step lets the game handle the click before the test reads the result.
		advance(0.05f);
	}

	/** Taps the exchange-code box, types the text into the SDK's dialog and confirms it. */
	protected void typeCode(Entity excodeDialog, String text) {
		tap(part(excodeDialog, "inputBg"));
		AlertDialog input = alert();
		((EditText) shadowOf(input).getView()).setText(text);
		press(input, DialogInterface.BUTTON_POSITIVE);
	}
}
