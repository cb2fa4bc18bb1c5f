// Stand-in for the game engine: repeats a modifier a number of times, or forever.
package com.galvolio.lib.entity.modifier;

import com.galvolio.lib.entity.IEntity;

public class LoopEntityModifier extends BaseEntityModifier {
	private final IEntityModifier mModifier;
	private final int mCount;
	private int mLoopsDone;

	public LoopEntityModifier(IEntityModifier modifier) {
		this(modifier, -1);
	}

	public LoopEntityModifier(IEntityModifier modifier, int count) {
		super(null);
		mModifier = modifier;
		mCount = count;
	}

	@Override
	float step(float seconds, IEntity item) {
		float remaining = seconds;
		while (!isStepDone()) {
			float used = mModifier.onUpdate(remaining, item);
			remaining -= used;
			if (!mModifier.isFinished()) {
				break;
			}
			mLoopsDone++;
			if (isStepDone()) {
				break;
			}
			mModifier.reset();
			if (used <= 0 || remaining <= 0) {
				break;
			}
		}
		return seconds - remaining;
	}

	@Override
	boolean isStepDone() { return mCount >= 0 && mLoopsDone >= mCount; }

	@Override
	void onReset() {
		mLoopsDone = 0;
		mModifier.reset();
	}
}
