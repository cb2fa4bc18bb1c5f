// Stand-in for the game engine: sets a particle up when it is spawned.
package com.galvolio.lib.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
