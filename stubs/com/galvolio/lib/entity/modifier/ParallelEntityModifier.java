// Stand-in for the game engine: runs its modifiers together.
package com.galvolio.lib.entity.modifier;

import com.galvolio.lib.entity.IEntity;

public class ParallelEntityModifier extends BaseEntityModifier {
	private final IEntityModifier[] mModifiers;

	public ParallelEntityModifier(IEntityModifier... modifiers) {
		this(null, modifiers);
	}

	public ParallelEntityModifier(IEntityModifierListener listener, IEntityModifier... modifiers) {
		super(listener);
		mModifiers = modifiers;
	}

	@Override
	float step(float seconds, IEntity item) {
		float used = 0;
		for (IEntityModifier m : mModifiers) {
			used = Math.max(used, m.onUpdate(seconds, item));
		}
		return used;
	}

	@Override
	boolean isStepDone() {
		for (IEntityModifier m : mModifiers) {
			if (!m.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	void onReset() {
		for (IEntityModifier m : mModifiers) {
			m.reset();
		}
	}
}
