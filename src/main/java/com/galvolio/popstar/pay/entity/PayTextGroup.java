/*
 * Builds a centred block of small-font text for an SMS purchase: a line naming the confirm button,
 * a line with the price in red between two plain segments, and an optional service hotline. Each
 * line is wrapped, centred on the group's half width and stacked under the previous line's bottom
 * edge.
 */
package com.galvolio.popstar.pay.entity;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.scene.Scene;
import com.galvolio.lib.entity.text.Text;
import com.galvolio.lib.res.FontRes;
import com.galvolio.lib.util.color.Color;
import com.galvolio.popstar.pay.Vo_Pay;
import com.galvolio.popstar.util.IConstant;

public class PayTextGroup extends EntityGroup implements IConstant {

	public PayTextGroup(Scene pScene, Vo_Pay mVoPay) {
		super(0, 0, 1, 1, pScene);
	
		EntityGroup mChildGroup;
		mChildGroup = new EntityGroup(pScene);
		attachChild(mChildGroup);
		mChildGroup.attachChild(new Text(0, 0
				, FontRes.getFont(FONT_SMALL)
				, "点击"+mVoPay.getConfirmName()+"以发送短信的方式购买"
				, getVertexBufferObjectManager()));
		EntityGroup mChildGroup1;
		mChildGroup1 = new EntityGroup(pScene);
		attachChild(mChildGroup1);
		Text t = new Text(0, 0
				, FontRes.getFont(FONT_SMALL)
				, "信息费"
				, getVertexBufferObjectManager());
		mChildGroup1.attachChild(t);
		// The segments are chained by each text's right edge, so the price and the suffix follow
		// the width of the text before them.
		Text t1 = new Text(t.getRightX(), 0
				, FontRes.getFont(FONT_SMALL)
				, " "+mVoPay.getPrice()
				, getVertexBufferObjectManager());
		t1.setColor(Color.RED);
		mChildGroup1.attachChild(t1);
		mChildGroup1.attachChild(new Text(t1.getRightX(), 0
				, FontRes.getFont(FONT_SMALL)
				, " 元(不含通讯费)由运营商代收."
				, getVertexBufferObjectManager()));
	
		mChildGroup.setWrapSize();
		mChildGroup1.setWrapSize();
		// The group wraps to both lines before centring, because getWidthHalf depends on the
		// wrapped width.
		setWrapSize();
		resetScaleCenter();
		
		mChildGroup.setCentrePositionX(getWidthHalf());
		mChildGroup1.setY(mChildGroup.getBottomY());
		mChildGroup1.setCentrePositionX(getWidthHalf());
		// optional service hotline line
		if(mVoPay.getServicesPhone()!=null && mVoPay.getServicesPhone().length()>0){
			String phone = mVoPay.getServicesPhone();
			Text t2 = new Text(0, 0
					, FontRes.getFont(FONT_SMALL)
					, "客服热线:"+phone
					, getVertexBufferObjectManager());
			t2.setColor(1.0f, 0.93333334f, 0.57254905f);
			// The hotline is centred on the width of the first two lines and placed under the
			// second.
			t2.setCentrePositionX(getWidthHalf());
			t2.setY(mChildGroup1.getBottomY());
			attachChild(t2);
		}
		// This wraps again so the group's height includes the hotline when it was added.
		setWrapSize();
		resetScaleCenter();
	}
}
