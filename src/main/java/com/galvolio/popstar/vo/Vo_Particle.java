/*
 * Pairs a sprite particle system with a circle-outline emitter and forwards calls to them: center,
 * radius and reset go to the emitter, while spawn switching goes to the particle system. Both
 * fields start null, so the matching setter must be called before any forwarding method, or that
 * call throws NullPointerException.
 */
package com.galvolio.popstar.vo;

import com.galvolio.lib.entity.particle.SpriteParticleSystem;
import com.galvolio.lib.entity.particle.emitter.CircleOutlineParticleEmitter;

public class Vo_Particle {

    /**一个可以绘制粒子运动的粒子系统*/
    private  SpriteParticleSystem particleSystem;

    /**沿圆形轮廓发射粒子的发射器*/
    private CircleOutlineParticleEmitter circleOutlineParticleEmitter;

    public CircleOutlineParticleEmitter getCircleOutlineParticleEmitter() {
        return circleOutlineParticleEmitter;
    }

    public void setCircleOutlineParticleEmitter(CircleOutlineParticleEmitter circleOutlineParticleEmitter) {
        this.circleOutlineParticleEmitter = circleOutlineParticleEmitter;
    }

    public SpriteParticleSystem getParticleSystem() {
        return particleSystem;
    }

    public void setParticleSystem(SpriteParticleSystem particleSystem) {
        this.particleSystem = particleSystem;
    }

    /**改变发射粒子的中心点*/
    public void setCenter(final float centerX, final float centerY) {
        this.circleOutlineParticleEmitter.setCenter(centerX,centerY);
    }

    public void setRadius(final float radius) {
        this.circleOutlineParticleEmitter.setRadius(radius);
    }

    public void setRadius(final float radiusX, final float radiusY) {
        this.circleOutlineParticleEmitter.setRadius(radiusX, radiusY);
    }

    /**
     * Only the emitter is reset here; the particle system and its spawn flag keep their state.
     */
    public void reset(){
        this.circleOutlineParticleEmitter.reset();
    }

    /**
     * Needs setParticleSystem to have been called first, as the field has no default.
     */
    public void setParticlesSpawnEnabled(boolean enabled){
        this.particleSystem.setParticlesSpawnEnabled(enabled);
    }


    public boolean isParticlesSpawnEnabled(){
        return this.particleSystem.isParticlesSpawnEnabled();
    }



}
