// Stand-in for the game engine: a modifier that eases one or two values over a fixed time.
package com.galvolio.lib.entity.modifier;

import com.galvolio.lib.entity.Entity;
import com.galvolio.lib.entity.IEntity;
import com.galvolio.lib.util.modifier.ease.EaseLinear;
import com.galvolio.lib.util.modifier.ease.IEaseFunction;

abstract class TimedModifier extends BaseEntityModifier {
	private final float mDuration, mFromA, mToA, mFromB, mToB;
	private final IEaseFunction mEase;
	private float mElapsed;

	TimedModifier(float duration, float fromA, float toA, float fromB, float toB, IEaseFunction ease,
			IEntityModifierListener listener) {
		super(listener);
		mDuration = Math.max(0, duration);
		mFromA = fromA;
		mToA = toA;
		mFromB = fromB;
		mToB = toB;
		mEase = ease != null ? ease : EaseLinear.getInstance();
	}

	@Override
	float step(float seconds, IEntity item) {
		float used = Math.max(0, Math.min(seconds, mDuration - mElapsed));
		mElapsed += used;
		float p = mElapsed >= mDuration ? 1 : mEase.getPercentage(mElapsed, mDuration);
		apply((Entity) item, mFromA + (mToA - mFromA) * p, mFromB + (mToB - mFromB) * p);
		return used;
	}

	@Override
	boolean isStepDone() { return mElapsed >= mDuration; }

	@Override
	void onReset() { mElapsed = 0; }

	abstract void apply(Entity entity, float a, float b);
}
