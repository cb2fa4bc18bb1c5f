// Stand-in for the game engine: a particle's life time (settings only).
package com.galvolio.lib.entity.particle.modifier;

import com.galvolio.lib.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mMinLifeTime, mMaxLifeTime;

	public ExpireParticleInitializer(float minLifeTime, float maxLifeTime) {
		mMinLifeTime = minLifeTime;
		mMaxLifeTime = maxLifeTime;
	}
}
