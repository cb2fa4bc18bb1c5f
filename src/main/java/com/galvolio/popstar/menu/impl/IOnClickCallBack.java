/*
 * Receives a click from a PaopaoButtonGroup, with the group, the sprite tapped and the touch
 * position within it.
 */
package com.galvolio.popstar.menu.impl;

import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.popstar.entity.PaopaoButtonGroup;

public interface IOnClickCallBack {
	void onButtonClick(PaopaoButtonGroup btnGroup,
			ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY);
}
