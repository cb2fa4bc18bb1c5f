/*
 * Checks the seven-day board's bookkeeping in SevenDaysData: the stored day index and the last
 * claim date decide which day cells are claimed and which one is today. Each test seeds those
 * values through the setters before the board is built, either by launching the app or by building
 * Vo_SevenDays directly on a bare activity. Dates are stored as year-month-day integers made by
 * date. The last test moves that date back by whole months, keeping the day of month but changing
 * the month.
 */
package com.galvolio.popstar.sevenday;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvolio.popstar.menu.MenuTestBase;
import com.galvolio.popstar.util.SevenDaysData;
import com.galvolio.popstar.util.SevenDaysItemData;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The seven-day board's day index and its claimed and today flags. */
public class SevenDaysRulesTest extends MenuTestBase {

	private static int date(Calendar c) {
		// Calendar months are zero-based, hence the +1; month index 2, day 5 adds 305 to year ×
		// 10000.
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/** The seventh day's claim grants all three props and wraps the index to the first day. */
	@Test
	public void lastDayClaimGrantsAllThreeAndWrapsToTheFirstDay() throws Exception {
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		// Index 6 is the seventh day; with the last claim dated yesterday, today's cell can be
		// claimed.
		SevenDaysData.setDayIndex(RuntimeEnvironment.getApplication(), 6);
		SevenDaysData.setLastDate(RuntimeEnvironment.getApplication(), date(yesterday));
		launch();
		advance(1.3f);
		List<Vo_SevenDaysItem> items = SevenDaysData.getVoSevenDays().getVoSevenDaysItems();
		// Cells before the index show as claimed, and the cell at the index shows as today.
		assertTrue(items.get(5).isIsAlready());
		assertTrue(items.get(6).isIsToday());

		tap(part(dialog(SevenDaysDialog.class), "btnGet"));
		// Each count goes from 1 to 2, so the seventh day grants one of every prop.
		assertArrayEquals(new int[] { 2, 2, 2 }, props());
		assertTrue(items.get(6).isIsAlready());
		assertEquals(0, SevenDaysData.getVoSevenDays().getDayIndex());
		assertTrue(SevenDaysData.getVoSevenDays().equalsLastDate());
	}

	/** Set up again, as when the activity is made anew, the board keeps seven days in order. */
	@Test
	public void aSecondSetUpKeepsSevenDays() throws Exception {
		launch();
		// Runs the set-up a second time on top of the one done at launch, as a recreated activity
		// would.
		SevenDaysData.initSevenDaysData(activity);
		List<Vo_SevenDaysItem> items = SevenDaysData.getVoSevenDays().getVoSevenDaysItems();
		assertEquals(7, items.size());
		for (int i = 0; i < 7; i++) {
			assertEquals(i, items.get(i).getDayTileIndex());
		}
		Vo_SevenDaysItem twoAwards = new Vo_SevenDaysItem(0, "daily.flush", 1);
		twoAwards.addAwardItem("daily.bomb", 1);
		// No assertion follows: building a day cell from a day with two awards must simply not
		// throw.
		new SevendayItemGroup(0, 0, scene(), twoAwards); // a day cell shows its first award
	}

	/** A claim today blocks today and leaves no today flag; one on this day of another month does not. */
	@Test
	public void onlyTodaysClaimBlocksToday() {
		// A bare activity serves as the context, so no scene and no board is launched here.
		Activity context = Robolectric.buildActivity(Activity.class).get();
		Vo_SevenDays days = new Vo_SevenDays(context);
		SevenDaysData.setDayIndex(context, 2);
		Calendar c = Calendar.getInstance();
		SevenDaysData.setLastDate(context, date(c));
		SevenDaysItemData.initSevenDaysItemData();
		days.setVoSevenDaysItems(SevenDaysItemData.getVoSevenDaysItemList());
		List<Vo_SevenDaysItem> items = days.getVoSevenDaysItems();
		assertTrue(days.equalsLastDate());
		assertTrue(items.get(0).isIsAlready() && items.get(1).isIsAlready());
		// Today's claim is already made, so the cell at index 2 is neither claimed nor today.
		assertFalse(items.get(2).isIsAlready() || items.get(2).isIsToday());

		int day = c.get(Calendar.DAY_OF_MONTH);
		// Steps back a month at a time until a month has at least this many days, so the same day
		// of month exists in it; from the 31st, 30-day months are skipped.
		do {
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.add(Calendar.MONTH, -1);
		} while (c.getActualMaximum(Calendar.DAY_OF_MONTH) < day);
		c.set(Calendar.DAY_OF_MONTH, day);
		SevenDaysData.setLastDate(context, date(c));
		days.setVoSevenDaysItems(SevenDaysItemData.getVoSevenDaysItemList());
		assertFalse(days.equalsLastDate());
		// A claim on the same day of another month does not count as today, so the cell at index 2
		// is today again.
		assertTrue(items.get(2).isIsToday());
	}
}
