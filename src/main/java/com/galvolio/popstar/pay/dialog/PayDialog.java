/*
 * Base for the payment popups: it keeps the Vo_Pay that describes the offer in a protected field,
 * which subclasses read and pay with.
 */
package com.galvolio.popstar.pay.dialog;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.pay.Vo_Pay;
import com.galvolio.popstar.util.IConstant;

public abstract class PayDialog extends DialogGroup implements IConstant {

	protected Vo_Pay vo_Pay;
	
	public PayDialog(EntityGroup parentEntity, Vo_Pay vo_Pay) {
		super(parentEntity);
		this.vo_Pay = vo_Pay;
	}

}
