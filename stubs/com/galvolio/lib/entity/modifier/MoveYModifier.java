// Stand-in for the game engine: eases y between two values.
package com.galvolio.lib.entity.modifier;

import com.galvolio.lib.entity.Entity;
import com.galvolio.lib.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends TimedModifier {
	public MoveYModifier(float duration, float fromY, float toY) {
		super(duration, fromY, toY, 0, 0, null, null);
	}

	public MoveYModifier(float duration, float fromY, float toY, IEaseFunction ease) {
		super(duration, fromY, toY, 0, 0, ease, null);
	}

	@Override
	void apply(Entity entity, float a, float b) {
		entity.setY(a);
	}
}
