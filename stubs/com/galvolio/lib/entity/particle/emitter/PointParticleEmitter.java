// Stand-in for the game engine: spawns particles at one point (settings only).
package com.galvolio.lib.entity.particle.emitter;

public class PointParticleEmitter implements IParticleEmitter {
	private final float mX, mY;

	public PointParticleEmitter(float x, float y) {
		mX = x;
		mY = y;
	}
}
