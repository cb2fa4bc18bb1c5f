// Stand-in for the game engine: eases x between two values.
package com.galvolio.lib.entity.modifier;

import com.galvolio.lib.entity.Entity;
import com.galvolio.lib.util.modifier.ease.IEaseFunction;

public class MoveXModifier extends TimedModifier {
	public MoveXModifier(float duration, float fromX, float toX) {
		super(duration, fromX, toX, 0, 0, null, null);
	}

	public MoveXModifier(float duration, float fromX, float toX, IEaseFunction ease) {
		super(duration, fromX, toX, 0, 0, ease, null);
	}

	public MoveXModifier(float duration, float fromX, float toX, IEntityModifierListener listener) {
		super(duration, fromX, toX, 0, 0, null, listener);
	}

	@Override
	void apply(Entity entity, float a, float b) {
		entity.setX(a);
	}
}
