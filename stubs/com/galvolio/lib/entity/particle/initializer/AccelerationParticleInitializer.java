// Stand-in for the game engine: a particle's acceleration (settings only).
package com.galvolio.lib.entity.particle.initializer;

public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mMinX, mMaxX, mMinY, mMaxY;

	public AccelerationParticleInitializer(float minX, float maxX, float minY, float maxY) {
		mMinX = minX;
		mMaxX = maxX;
		mMinY = minY;
		mMaxY = maxY;
	}
}
