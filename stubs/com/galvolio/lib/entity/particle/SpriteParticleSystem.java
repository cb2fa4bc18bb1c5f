// Stand-in for the game engine: a particle system; it keeps its settings and draws nothing.
package com.galvolio.lib.entity.particle;

import com.galvolio.lib.entity.Entity;
import com.galvolio.lib.entity.IEntity;
import com.galvolio.lib.entity.particle.emitter.IParticleEmitter;
import com.galvolio.lib.entity.particle.initializer.IParticleInitializer;
import com.galvolio.lib.entity.particle.modifier.IParticleModifier;
import com.galvolio.lib.entity.sprite.TextureRegion;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;

public class SpriteParticleSystem extends Entity {
	private final IParticleEmitter mEmitter;
	private final float mRateMin, mRateMax;
	private final int mMaxParticles;
	private final TextureRegion mRegion;
	private final ArrayList<IParticleInitializer<IEntity>> mInitializers = new ArrayList<>();
	private final ArrayList<IParticleModifier<IEntity>> mModifiers = new ArrayList<>();
	private boolean mSpawnEnabled = true;

	public SpriteParticleSystem(IParticleEmitter emitter, float rateMin, float rateMax, int maxParticles,
			TextureRegion region, VertexBufferObjectManager vbom) {
		super(0, 0, 0, 0);
		mEmitter = emitter;
		mRateMin = rateMin;
		mRateMax = rateMax;
		mMaxParticles = maxParticles;
		mRegion = region;
	}

	public void addParticleInitializer(IParticleInitializer<IEntity> initializer) { mInitializers.add(initializer); }

	public void addParticleModifier(IParticleModifier<IEntity> modifier) { mModifiers.add(modifier); }

	public boolean isParticlesSpawnEnabled() { return mSpawnEnabled; }

	public void setParticlesSpawnEnabled(boolean enabled) { mSpawnEnabled = enabled; }
}
