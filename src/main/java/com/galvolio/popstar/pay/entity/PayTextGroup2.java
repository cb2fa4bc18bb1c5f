/*
 * Builds a group with an empty upper child and a lower child that holds one empty text in the
 * pay_text_content3 font. The lower child is stacked below the upper child.
 */
package com.galvolio.popstar.pay.entity;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.scene.Scene;
import com.galvolio.lib.entity.text.Text;
import com.galvolio.lib.res.FontRes;
import com.galvolio.popstar.pay.Vo_Pay;
import com.galvolio.popstar.util.IConstant;

public class PayTextGroup2 extends EntityGroup implements IConstant {
	public final static int SMS_TAG_1=1;
	public final static int SMS_TAG_2=2;
	public final static int SMS_TAG_3=3;
	public final static int SMS_TAG_4=4;
	public final static int SMS_TAG_5=5;
	public PayTextGroup2(Scene pScene, Vo_Pay mVoPay) {
		super(0, 0, 1, 1, pScene);
	
		EntityGroup mChildGroup=new EntityGroup(pScene);
		attachChild(mChildGroup);
		EntityGroup mChildGroup1 = new EntityGroup(pScene);
		attachChild(mChildGroup1);
		
		mChildGroup1.attachChild(new Text(0, 0
				, FontRes.getFont("pay_text_content3")
				, ""
			, getVertexBufferObjectManager()));
		
	
		mChildGroup.setWrapSize();
		mChildGroup1.setWrapSize();
		setWrapSize();
		resetScaleCenter();
		
		// The lower child is placed after wrapping so that getBottomY reflects the upper child's
		// wrapped size, and the group is then wrapped again.
		mChildGroup1.setY(mChildGroup.getBottomY());
		setWrapSize();
	}

}
