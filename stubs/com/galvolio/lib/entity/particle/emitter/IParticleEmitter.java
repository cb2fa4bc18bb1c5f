// Stand-in for the game engine: where a particle system spawns its particles.
package com.galvolio.lib.entity.particle.emitter;

public interface IParticleEmitter {
}
