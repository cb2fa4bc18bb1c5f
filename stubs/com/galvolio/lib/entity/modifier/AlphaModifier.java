// Stand-in for the game engine: eases the alpha between two values.
package com.galvolio.lib.entity.modifier;

import com.galvolio.lib.entity.Entity;

public class AlphaModifier extends TimedModifier {
	public AlphaModifier(float duration, float fromAlpha, float toAlpha) {
		super(duration, fromAlpha, toAlpha, 0, 0, null, null);
	}

	@Override
	void apply(Entity entity, float a, float b) {
		entity.setAlpha(a);
	}
}
