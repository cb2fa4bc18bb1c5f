// Stand-in for the game engine: eases the scale (about the centre) between two values.
package com.galvolio.lib.entity.modifier;

import com.galvolio.lib.entity.Entity;
import com.galvolio.lib.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends TimedModifier {
	public ScaleModifier(float duration, float fromScale, float toScale) {
		super(duration, fromScale, toScale, fromScale, toScale, null, null);
	}

	public ScaleModifier(float duration, float fromScale, float toScale, IEaseFunction ease) {
		super(duration, fromScale, toScale, fromScale, toScale, ease, null);
	}

	public ScaleModifier(float duration, float fromScale, float toScale, IEntityModifierListener listener) {
		super(duration, fromScale, toScale, fromScale, toScale, null, listener);
	}

	public ScaleModifier(float duration, float fromScaleX, float toScaleX, float fromScaleY, float toScaleY) {
		super(duration, fromScaleX, toScaleX, fromScaleY, toScaleY, null, null);
	}

	@Override
	void apply(Entity entity, float a, float b) {
		entity.setScale(a, b);
	}
}
