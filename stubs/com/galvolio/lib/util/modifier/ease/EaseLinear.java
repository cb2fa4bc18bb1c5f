// Stand-in for the game engine: linear easing.
package com.galvolio.lib.util.modifier.ease;

public class EaseLinear implements IEaseFunction {
	private static final EaseLinear INSTANCE = new EaseLinear();

	public static EaseLinear getInstance() { return INSTANCE; }

	@Override
	public float getPercentage(float elapsed, float duration) {
		return duration <= 0 ? 1 : elapsed / duration;
	}
}
