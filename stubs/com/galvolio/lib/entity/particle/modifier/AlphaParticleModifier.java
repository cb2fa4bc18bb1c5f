// Stand-in for the game engine: a particle's alpha over its life (settings only).
package com.galvolio.lib.entity.particle.modifier;

public class AlphaParticleModifier<T> implements IParticleModifier<T> {
	private final float mFromTime, mToTime, mFromAlpha, mToAlpha;

	public AlphaParticleModifier(float fromTime, float toTime, float fromAlpha, float toAlpha) {
		mFromTime = fromTime;
		mToTime = toTime;
		mFromAlpha = fromAlpha;
		mToAlpha = toAlpha;
	}
}
