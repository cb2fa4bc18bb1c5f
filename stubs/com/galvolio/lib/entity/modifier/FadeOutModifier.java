// Stand-in for the game engine: fades the alpha from 1 to 0.
package com.galvolio.lib.entity.modifier;

import com.galvolio.lib.entity.Entity;

public class FadeOutModifier extends TimedModifier {
	public FadeOutModifier(float duration) {
		super(duration, 1, 0, 0, 0, null, null);
	}

	@Override
	void apply(Entity entity, float a, float b) {
		entity.setAlpha(a);
	}
}
