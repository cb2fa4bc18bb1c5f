/*
 * Tracks seven-day reward progress in SevenDaysData as a stored day index from 0 to 6 and a
 * last-claim date stored as a yyyyMMdd int. setVoSevenDaysItems marks earlier days as claimed and
 * flags today's item if no claim was made today. updateLastDate records a claim and advances the
 * index.
 */
package com.galvolio.popstar.sevenday;

import android.app.Activity;

import com.galvolio.popstar.util.SevenDaysData;

import java.util.Calendar;
import java.util.List;

public class Vo_SevenDays {
	//list of Items
	private List<Vo_SevenDaysItem> mVoSevenDaysItems;
	private Activity mActivity;
	
	public Vo_SevenDays(Activity context) {
		mActivity = context;
	}
	
	public List<Vo_SevenDaysItem> getVoSevenDaysItems() {
		return mVoSevenDaysItems;
	}

	public void setVoSevenDaysItems(List<Vo_SevenDaysItem> voSevenDaysItems) {
		//今天是第几天
		int dayIndex = getDayIndex();
		// With a stored index of 3, items 0 to 2 are marked claimed, and item 3 is marked as today
		// unless the last claim was today.
		for (int i=0;i<voSevenDaysItems.size();i++)
		{
			if(i<dayIndex){//保存的天数<当天则全部领完
				voSevenDaysItems.get(i).setIsAlready(true);
			}
			else if(i == dayIndex){//天数相等，检测当天是否领了
				if(!equalsLastDate()){
					voSevenDaysItems.get(i).setIsToday(true);
				}
			}
		}
		
        this.mVoSevenDaysItems = voSevenDaysItems;
	}
	
	//记录的day
	public int getDayIndex(){
		// A missing index defaults to 0, and stored values above 6 read as 0, so a finished cycle
		// restarts.
		int dayIndex=SevenDaysData.getDayIndex(mActivity, 0);
		
		if(dayIndex>6){
			dayIndex = 0;
		}
		return dayIndex;
	}
	
	public void setDayIndex(int dayIndex){
		int storedIndex=dayIndex;
		if(dayIndex>6){
			storedIndex = 0;
		}
		SevenDaysData.setDayIndex(mActivity, storedIndex);
	}
	
	public boolean equalsLastDate(){
		Calendar c = Calendar.getInstance();
		// The whole date is stored as yyyyMMdd. The default of 50 never equals a date, so with no
		// stored date this returns false.
		int lastDate = SevenDaysData.getLastDate(mActivity, 50);
		if(toDateInt(c) != lastDate)
		{
			return false;
		}
		return true;
	}
	
	private static int toDateInt(Calendar c){
		// Calendar.MONTH is zero-based, hence the +1; year Y, month M and day D become Y*10000 +
		// M*100 + D.
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}
	
	public void updateLastDate(){
		Calendar c = Calendar.getInstance();
		SevenDaysData.setLastDate(mActivity, toDateInt(c));
		
		// With a current index of 6 this passes 7, which setDayIndex stores as 0.
		setDayIndex(getDayIndex()+1);
	}
}
