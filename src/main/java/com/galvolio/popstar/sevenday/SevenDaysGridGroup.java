/*
 * Lays out seven day items in an 813 by 479 group: list items 0 to 3 across the top row at
 * 204-unit steps, and items 4 to 6 in a second row 250 units down.
 */
package com.galvolio.popstar.sevenday;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.scene.Scene;

import java.util.List;

public class SevenDaysGridGroup extends EntityGroup {

	/**
	 * The list must hold at least seven items; any item with a day tile index of 6 or more is 388
	 * wide and fills about two slots.
	 */
	public SevenDaysGridGroup(float pX, float pY, Scene pScene, List<Vo_SevenDaysItem> mVoSevenDaysItems) {
		super(pX, pY,  813, 479, pScene);
		
		// four items in the first row, three in the second
		attachChild(new SevendayItemGroup(0, 0, pScene, mVoSevenDaysItems.get(0)));
		attachChild(new SevendayItemGroup(204, 0, pScene, mVoSevenDaysItems.get(1)));
		attachChild(new SevendayItemGroup(408, 0, pScene, mVoSevenDaysItems.get(2)));
		attachChild(new SevendayItemGroup(612, 0, pScene, mVoSevenDaysItems.get(3)));
		
		attachChild(new SevendayItemGroup(0, 250, pScene, mVoSevenDaysItems.get(4)));
		attachChild(new SevendayItemGroup(204, 250, pScene, mVoSevenDaysItems.get(5)));
		attachChild(new SevendayItemGroup(408, 250, pScene, mVoSevenDaysItems.get(6)));
		
		setWrapSize();
	}
}
