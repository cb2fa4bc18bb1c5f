// Stand-in for the game engine: waits for a time and changes nothing.
package com.galvolio.lib.entity.modifier;

import com.galvolio.lib.entity.Entity;

public class DelayModifier extends TimedModifier {
	public DelayModifier(float duration) {
		super(duration, 0, 0, 0, 0, null, null);
	}

	@Override
	void apply(Entity entity, float a, float b) {
		// waits only
	}
}
