// Stand-in for the game engine: "back" easing out (overshoots a little, then settles).
package com.galvolio.lib.util.modifier.ease;

public class EaseBackOut implements IEaseFunction {
	private static final EaseBackOut INSTANCE = new EaseBackOut();

	public static EaseBackOut getInstance() { return INSTANCE; }

	@Override
	public float getPercentage(float elapsed, float duration) {
		if (duration <= 0) {
			return 1;
		}
		float t = elapsed / duration - 1;
		return t * t * ((EaseBackIn.OVERSHOOT + 1) * t + EaseBackIn.OVERSHOOT) + 1;
	}
}
