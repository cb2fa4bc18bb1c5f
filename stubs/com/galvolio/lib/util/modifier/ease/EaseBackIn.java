// Stand-in for the game engine: "back" easing in (pulls back a little, then goes).
package com.galvolio.lib.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {
	private static final EaseBackIn INSTANCE = new EaseBackIn();
	static final float OVERSHOOT = 1.70158f;

	public static EaseBackIn getInstance() { return INSTANCE; }

	static float backIn(float t) {
		return t * t * ((OVERSHOOT + 1) * t - OVERSHOOT);
	}

	@Override
	public float getPercentage(float elapsed, float duration) {
		return duration <= 0 ? 1 : backIn(elapsed / duration);
	}
}
