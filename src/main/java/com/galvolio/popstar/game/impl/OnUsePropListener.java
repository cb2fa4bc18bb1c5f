/*
 * Callbacks for using each of the three props, bomb, paint and flush, each given the PropGroup
 * involved.
 */
package com.galvolio.popstar.game.impl;

import com.galvolio.popstar.game.entity.PropGroup;

/**
 * 游戏道具使用监听器
 */
public interface OnUsePropListener {
	
	public abstract void onUseBomb(PropGroup mPropGroup);
	
	public abstract void onUsePaint(PropGroup mPropGroup);
	
	public abstract void onUseFlush(PropGroup mPropGroup);
}
