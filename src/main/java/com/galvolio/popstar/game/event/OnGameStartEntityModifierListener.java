/*
 * Hands the end of an entity modifier to the game controller: when the modifier finishes,
 * onGameStart is called on the GameControl given to the constructor, and the modifier's start does
 * nothing.
 */
package com.galvolio.popstar.game.event;

import com.galvolio.lib.entity.IEntity;
import com.galvolio.lib.entity.modifier.IEntityModifier;
import com.galvolio.lib.util.modifier.IModifier;
import com.galvolio.popstar.game.control.GameControl;

public class OnGameStartEntityModifierListener implements IEntityModifier.IEntityModifierListener {
	private GameControl mGameControl;

	public OnGameStartEntityModifierListener(GameControl mGameControl) {
		super();
		this.mGameControl = mGameControl;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
		
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// A null controller is allowed; the finish event is then ignored.
		if(mGameControl!=null){
			mGameControl.onGameStart();
		}
	}

}
