/*
 * Builds two point-emitted bubble effects for the drop-down menu with initParticle1 and
 * initParticle2. Each is attached to the given layer and stored in its own field. setEnabled then
 * switches spawning on or off for whichever of the two has been built. Neither init method changes
 * the spawn setting, so each system keeps the library default until setEnabled is called. Calling
 * an init method again attaches a further system, and the field then points only at the newest
 * one.
 */
package com.galvolio.popstar.control;

import com.galvolio.lib.entity.layer.Layer;
import com.galvolio.lib.entity.particle.SpriteParticleSystem;
import com.galvolio.lib.entity.particle.emitter.PointParticleEmitter;
import com.galvolio.lib.entity.particle.initializer.AccelerationParticleInitializer;
import com.galvolio.lib.entity.particle.initializer.VelocityParticleInitializer;
import com.galvolio.lib.entity.particle.modifier.ExpireParticleInitializer;
import com.galvolio.lib.entity.particle.modifier.ScaleParticleModifier;
import com.galvolio.lib.res.RegionRes;

/**
 * 下拉菜单 粒子发射效果
 *
 */
public class ParticleMenu {
	/**
	 * Null until initParticle1 runs. setEnabled skips it while it is null.
	 */
	private SpriteParticleSystem particleSystem1;
	/**
	 * Null until initParticle2 runs.
	 */
	private SpriteParticleSystem particleSystem2;

	/**
	 * 初始化粒子1
	 */
	public void initParticle1(float x, float y, Layer layer) {
		PointParticleEmitter particleEmitter = new PointParticleEmitter(x, y);
		particleSystem1 = new SpriteParticleSystem(particleEmitter, 5,
				10, 15, RegionRes.getRegion("common_paopao_particle"),
				layer.getVertexBufferObjectManager());
		particleSystem1.addParticleInitializer(new VelocityParticleInitializer<>(
				-50, 50, -150, -80));
		particleSystem1.addParticleInitializer(new AccelerationParticleInitializer<>(
				-10, 5, -100, -55));
		particleSystem1
				.addParticleModifier(new ScaleParticleModifier<>(0.8f,
						3, 0.2f, 1.0f));
		particleSystem1.addParticleInitializer(new ExpireParticleInitializer<>(
				1.5f, 10));
		// The system is attached right away, so its spawning follows the library default until
		// setEnabled is called.
		layer.attachChild(particleSystem1);
	}

	/**
	 * 初始化粒子2
	 */
	public void initParticle2(float x, float y, Layer layer) {
		PointParticleEmitter particleEmitter = new PointParticleEmitter(x, y);
		particleSystem2 = new SpriteParticleSystem(particleEmitter, 2,
				10, 15, RegionRes.getRegion("common_paopao_particle"),
				layer.getVertexBufferObjectManager());
		particleSystem2.addParticleInitializer(new VelocityParticleInitializer<>(
				-10, 10, -80, -40));
		particleSystem2.addParticleInitializer(new AccelerationParticleInitializer<>(
				-5, 5, -200, -170));
		particleSystem2
				.addParticleModifier(new ScaleParticleModifier<>(0.8f,
						1.5f, 0.2f, 0.8f));
		particleSystem2.addParticleInitializer(new ExpireParticleInitializer<>(
				2, 5));
		layer.attachChild(particleSystem2);
	}

	/**
	 * 粒子开关
	 */
	public void setEnabled(boolean isEnabled) {
		// The null checks let setEnabled be called before either init method, or when only one
		// system has been built.
		if (particleSystem1 != null)
			particleSystem1.setParticlesSpawnEnabled(isEnabled);
		if (particleSystem2 != null)
			particleSystem2.setParticlesSpawnEnabled(isEnabled);
	}
}
