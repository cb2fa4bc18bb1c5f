// Stand-in for the game engine: a modifier applied to an entity.
package com.galvolio.lib.entity.modifier;

import com.galvolio.lib.entity.IEntity;
import com.galvolio.lib.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	void addModifierListener(IEntityModifierListener listener);

	interface IEntityModifierListener {
		void onModifierStarted(IModifier<IEntity> modifier, IEntity item);

		void onModifierFinished(IModifier<IEntity> modifier, IEntity item);
	}
}
