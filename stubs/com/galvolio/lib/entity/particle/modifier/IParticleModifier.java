// Stand-in for the game engine: changes a particle over its life.
package com.galvolio.lib.entity.particle.modifier;

public interface IParticleModifier<T> {
}
