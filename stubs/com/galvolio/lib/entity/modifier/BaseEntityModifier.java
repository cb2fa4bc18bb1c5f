// Stand-in for the game engine: shared start/finish bookkeeping of entity modifiers.
package com.galvolio.lib.entity.modifier;

import com.galvolio.lib.entity.IEntity;

import java.util.ArrayList;

abstract class BaseEntityModifier implements IEntityModifier {
	private final ArrayList<IEntityModifierListener> mListeners = new ArrayList<>();
	private boolean mStarted, mFinished, mAutoUnregister = true;

	BaseEntityModifier(IEntityModifierListener listener) {
		if (listener != null) {
			mListeners.add(listener);
		}
	}

	@Override
	public void addModifierListener(IEntityModifierListener listener) {
		if (listener != null) {
			mListeners.add(listener);
		}
	}

	@Override
	public float onUpdate(float seconds, IEntity item) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			for (IEntityModifierListener l : new ArrayList<>(mListeners)) {
				l.onModifierStarted(this, item);
			}
		}
		float used = step(seconds, item);
		if (isStepDone()) {
			mFinished = true;
			for (IEntityModifierListener l : new ArrayList<>(mListeners)) {
				l.onModifierFinished(this, item);
			}
		}
		return used;
	}

	@Override
	public void reset() {
		mStarted = false;
		mFinished = false;
		onReset();
	}

	@Override
	public boolean isFinished() { return mFinished; }

	@Override
	public void setAutoUnregisterWhenFinished(boolean autoUnregister) { mAutoUnregister = autoUnregister; }

	@Override
	public boolean isAutoUnregisterWhenFinished() { return mAutoUnregister; }

	/** Advances by up to the given seconds; returns the seconds used. */
	abstract float step(float seconds, IEntity item);

	abstract boolean isStepDone();

	abstract void onReset();
}
