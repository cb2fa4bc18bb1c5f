/*
 * Builds a bubble particle effect around a circle outline at a given point and attaches it to the
 * given layer with spawning switched off. It returns the emitter and the particle system together
 * in a Vo_Particle, so the caller holds both and decides when spawning starts. Each call creates
 * and attaches a new system, so calling it twice leaves two systems on the layer.
 */
package com.galvolio.popstar.control;

import com.galvolio.lib.entity.layer.Layer;
import com.galvolio.lib.entity.particle.SpriteParticleSystem;
import com.galvolio.lib.entity.particle.emitter.CircleOutlineParticleEmitter;
import com.galvolio.lib.entity.particle.initializer.AccelerationParticleInitializer;
import com.galvolio.lib.entity.particle.initializer.VelocityParticleInitializer;
import com.galvolio.lib.entity.particle.modifier.AlphaParticleModifier;
import com.galvolio.lib.entity.particle.modifier.ExpireParticleInitializer;
import com.galvolio.lib.entity.particle.modifier.ScaleParticleModifier;
import com.galvolio.lib.res.RegionRes;
import com.galvolio.popstar.vo.Vo_Particle;

/**
 * 游戏内气泡粒子发射
 *
 */
public class ParticleGame {

    /**
     * 初始化气泡粒子
     */
    public Vo_Particle initParticle(float x, float y, Layer layer) {
        // Value object that carries the emitter and the system back to the caller.
        Vo_Particle vo = new Vo_Particle();
        CircleOutlineParticleEmitter emitter = new CircleOutlineParticleEmitter(x, y, 80, 20);
        SpriteParticleSystem part = new SpriteParticleSystem(emitter, 30, 50, 20, RegionRes.getRegion("common_paopao_particle"),
                layer.getVertexBufferObjectManager());
        part.addParticleInitializer(new VelocityParticleInitializer<>(-5, 5, -180, -100));
        part.addParticleInitializer(new AccelerationParticleInitializer<>(-10, 10, -200, -100));
        part.addParticleModifier(new ScaleParticleModifier<>(0.5f, 2, 0.3f, 0.6f));
        part.addParticleModifier(new AlphaParticleModifier<>(0, 0.5f, 0, 1));
        part.addParticleInitializer(new ExpireParticleInitializer<>(1.5f, 6));
        // Spawning starts disabled, so the attached system emits nothing until
        // setParticlesSpawnEnabled(true) is called on the returned system.
        part.setParticlesSpawnEnabled(false);
        // Once attached, the system is part of the layer even while it is idle.
        layer.attachChild(part);
        vo.setCircleOutlineParticleEmitter(emitter);
        vo.setParticleSystem(part);
        return vo;
    }

}
