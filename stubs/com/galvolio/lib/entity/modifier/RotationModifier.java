// Stand-in for the game engine: eases the rotation (degrees) between two values.
package com.galvolio.lib.entity.modifier;

import com.galvolio.lib.entity.Entity;

public class RotationModifier extends TimedModifier {
	public RotationModifier(float duration, float fromRotation, float toRotation) {
		super(duration, fromRotation, toRotation, 0, 0, null, null);
	}

	@Override
	void apply(Entity entity, float a, float b) {
		entity.setRotation(a);
	}
}
