// Stand-in for the game engine: a particle's scale over its life (settings only).
package com.galvolio.lib.entity.particle.modifier;

public class ScaleParticleModifier<T> implements IParticleModifier<T> {
	private final float mFromTime, mToTime, mFromScale, mToScale;

	public ScaleParticleModifier(float fromTime, float toTime, float fromScale, float toScale) {
		mFromTime = fromTime;
		mToTime = toTime;
		mFromScale = fromScale;
		mToScale = toScale;
	}
}
