// Stand-in for the game engine: eases the position between two points.
package com.galvolio.lib.entity.modifier;

import com.galvolio.lib.entity.Entity;

public class MoveModifier extends TimedModifier {
	public MoveModifier(float duration, float fromX, float toX, float fromY, float toY) {
		super(duration, fromX, toX, fromY, toY, null, null);
	}

	@Override
	void apply(Entity entity, float a, float b) {
		entity.setPosition(a, b);
	}
}
