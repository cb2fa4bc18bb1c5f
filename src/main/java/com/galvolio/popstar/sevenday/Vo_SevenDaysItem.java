/*
 * Holds one day's entry in the seven-day reward list: its tile index, a primary icon region name
 * and award count, a list of award items, and today/already flags. Both constructors fill
 * mAwardItems. The first seeds the list with the primary icon and count, and the second copies
 * each given item into a new AwardItem. addAwardItem appends further rewards after construction,
 * and the two flags start false and change only through their setters.
 */
package com.galvolio.popstar.sevenday;

import java.util.ArrayList;
import java.util.List;

public class Vo_SevenDaysItem {
    /**
     * These primary fields are set only by the first constructor or the setters. The list-based
     * constructor leaves them at 0 and "daily.ico_bomb".
     */
    private int mAwardNumber = 0, mDayTileIndex = 0;
    private String mIconTextureRegionName = "daily.ico_bomb";
    private List<AwardItem> mAwardItems;

    private boolean mIsToday = false, mIsAlready = false;

    public Vo_SevenDaysItem(final int pDayTileIndex, final String pIconTextureRegionName,
                             final int pAwardNumber) {
        this.mDayTileIndex = pDayTileIndex;
        this.mIconTextureRegionName = pIconTextureRegionName;
        this.mAwardNumber = pAwardNumber;

        this.mAwardItems = new ArrayList<AwardItem>();
        mAwardItems.add(new AwardItem(pIconTextureRegionName, pAwardNumber));
    }

    /**
     * Each source item is copied, so later changes to pAwardItems leave this list alone. An empty
     * list gives a day with no awards.
     */
    public Vo_SevenDaysItem(final int pDayTileIndex, final List<AwardItem> pAwardItems) {
        this.mDayTileIndex = pDayTileIndex;

        this.mAwardItems = new ArrayList<AwardItem>();
        for (AwardItem pAwardItem : pAwardItems) {
            this.mAwardItems.add(new AwardItem(pAwardItem.mIconTextureRegionName, pAwardItem.mAwardNumber));
        }
    }

    public void addAwardItem(final String pIconTextureRegionName,final int pAwardNumber) {
        mAwardItems.add(new AwardItem(pIconTextureRegionName, pAwardNumber));
    }

    public int getDayTileIndex() {
        return mDayTileIndex;
    }

    /**
     * Returns the internal list itself, so a caller that adds or removes items changes this day's
     * awards.
     */
    public List<AwardItem> getAwardItems() {
        return mAwardItems;
    }

    public void setDayTileIndex(final int pDayTileIndex) {
        this.mDayTileIndex = pDayTileIndex;
    }

    public String getIconTextureRegionName() {
        return mIconTextureRegionName;
    }

    /**
     * Changes only the primary field, not the AwardItem that the first constructor put into the
     * list; the same holds for setAwardNumber.
     */
    public void setIconTextureRegionName(String pIconTextureRegionName) {
        this.mIconTextureRegionName = pIconTextureRegionName;
    }

    public int getAwardNumber() {
        return mAwardNumber;
    }

    public void setAwardNumber(int pAwardNumber) {
        this.mAwardNumber = pAwardNumber;
    }

    public boolean isIsToday() {
        return mIsToday;
    }

    public void setIsToday(boolean pIsToday) {
        this.mIsToday = pIsToday;
    }

    public boolean isIsAlready() {
        return mIsAlready;
    }

    public void setIsAlready(boolean pIsAlready) {
        this.mIsAlready = pIsAlready;
    }

    /**
     * One icon region name and count pair, fixed once built.
     */
    public static class AwardItem{
        private String mIconTextureRegionName;
        private int mAwardNumber = 0;

        public AwardItem(final String pIconTextureRegionName,final int pAwardNumber){
            this.mIconTextureRegionName = pIconTextureRegionName;
            this.mAwardNumber = pAwardNumber;
        }

        public int getAwardNumber(){
            return mAwardNumber;
        }

        public String getIconTextureRegionName(){
            return mIconTextureRegionName;
        }
    }
}
