// Stand-in for the game engine: runs its modifiers one after another.
package com.galvolio.lib.entity.modifier;

import com.galvolio.lib.entity.IEntity;

public class SequenceEntityModifier extends BaseEntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mIndex;

	public SequenceEntityModifier(IEntityModifier... modifiers) {
		this(null, modifiers);
	}

	public SequenceEntityModifier(IEntityModifierListener listener, IEntityModifier... modifiers) {
		super(listener);
		mModifiers = modifiers;
	}

	@Override
	float step(float seconds, IEntity item) {
		float remaining = seconds;
		while (mIndex < mModifiers.length) {
			IEntityModifier m = mModifiers[mIndex];
			remaining -= m.onUpdate(remaining, item);
			if (!m.isFinished()) {
				break;
			}
			mIndex++;
			if (remaining <= 0) {
				break;
			}
		}
		return seconds - remaining;
	}

	@Override
	boolean isStepDone() { return mIndex >= mModifiers.length; }

	@Override
	void onReset() {
		mIndex = 0;
		for (IEntityModifier m : mModifiers) {
			m.reset();
		}
	}
}
