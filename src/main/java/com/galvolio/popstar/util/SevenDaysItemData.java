package com.galvolio.popstar.util;

import com.galvolio.popstar.sevenday.Vo_SevenDaysItem;

import java.util.ArrayList;
import java.util.List;

public class SevenDaysItemData {
    /**
     * Shared across calls and refilled by each set-up. getVoSevenDaysItemList returns this same list
     * object.
     */
    private static final List<Vo_SevenDaysItem> VO_SEVEN_DAYS_ITEM_LIST = new ArrayList<Vo_SevenDaysItem>();
    public static final void initSevenDaysItemData() {
        // Tile indexes go 0 to 6 in add order, so list position and tile index match.
        VO_SEVEN_DAYS_ITEM_LIST.clear();
        VO_SEVEN_DAYS_ITEM_LIST.add(new Vo_SevenDaysItem(0, "daily.flush", 1));
        VO_SEVEN_DAYS_ITEM_LIST.add(new Vo_SevenDaysItem(1, "daily.flush", 2));
        VO_SEVEN_DAYS_ITEM_LIST.add(new Vo_SevenDaysItem(2, "daily.bomb", 1));
        VO_SEVEN_DAYS_ITEM_LIST.add(new Vo_SevenDaysItem(3, "daily.bomb", 2));
        VO_SEVEN_DAYS_ITEM_LIST.add(new Vo_SevenDaysItem(4, "daily.paint", 1));
        VO_SEVEN_DAYS_ITEM_LIST.add(new Vo_SevenDaysItem(5, "daily.paint", 2));
        // the last day awards all three props
        final Vo_SevenDaysItem pVoSevenDaysItem = new Vo_SevenDaysItem(6, "daily.flush2", 1);
        pVoSevenDaysItem.addAwardItem("daily.bomb2", 1);
        pVoSevenDaysItem.addAwardItem("daily.paint2", 1);
        VO_SEVEN_DAYS_ITEM_LIST.add(pVoSevenDaysItem);
    }

    public static final List<Vo_SevenDaysItem> getVoSevenDaysItemList() {
        return VO_SEVEN_DAYS_ITEM_LIST;
    }
}
