// Stand-in for the game engine: maps elapsed time to the fraction of a modifier's change.
package com.galvolio.lib.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float elapsed, float duration);
}
