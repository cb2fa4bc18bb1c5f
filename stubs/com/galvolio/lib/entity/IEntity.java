// Stand-in for the game engine: the type of everything that can sit in a scene tree.
package com.galvolio.lib.entity;

import com.galvolio.lib.entity.modifier.IEntityModifier;

public interface IEntity {
	float getX();

	float getY();

	void registerEntityModifier(IEntityModifier modifier);
}
