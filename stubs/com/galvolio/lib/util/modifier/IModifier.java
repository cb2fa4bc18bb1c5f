// Stand-in for the game engine: a timed change applied to an item frame by frame.
package com.galvolio.lib.util.modifier;

public interface IModifier<T> {
	/** Advances by up to the given seconds; returns the seconds it used. */
	float onUpdate(float seconds, T item);

	/** Replays it from the start. */
	void reset();

	boolean isFinished();

	void setAutoUnregisterWhenFinished(boolean autoUnregister);

	boolean isAutoUnregisterWhenFinished();
}
