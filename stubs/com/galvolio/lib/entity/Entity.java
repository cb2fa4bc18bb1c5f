// Stand-in for the game engine: the shared base of scene-tree entities (geometry, children, updates, drawing, touch).
package com.galvolio.lib.entity;

import android.graphics.Canvas;

import com.galvolio.lib.engine.handler.IUpdateHandler;
import com.galvolio.lib.entity.modifier.IEntityModifier;
import com.galvolio.lib.input.touch.TouchEvent;

import java.util.ArrayList;

/**
 * Position is the top-left corner in the parent's coordinates (y down); width and height are
 * unscaled; scale and rotation turn about the centre.
 */
public abstract class Entity implements IEntity {
	private float mX, mY, mWidth, mHeight;
	private float mScaleX = 1, mScaleY = 1, mRotation, mAlpha = 1;
	private boolean mVisible = true;
	/** Whether this entity itself ignores touches (its children are still searched). */
	protected boolean mIgnoreTouch = true;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final ArrayList<IEntityModifier> mModifiers = new ArrayList<>();

	protected Entity(float x, float y, float width, float height) {
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
	}

	// ---- position and size ----
	public float getX() { return mX; }

	public float getY() { return mY; }

	public void setX(float x) { mX = x; }

	public void setY(float y) { mY = y; }

	public void setPosition(float x, float y) { mX = x; mY = y; }

	public void setPositionY(float y) { mY = y; }

	public float getWidth() { return mWidth; }

	public float getHeight() { return mHeight; }

	public float getWidthHalf() { return mWidth / 2; }

	public float getHeightHalf() { return mHeight / 2; }

	public float getWidthScaled() { return mWidth * mScaleX; }

	public void setWidth(float width) { mWidth = width; }

	public void setHeight(float height) { mHeight = height; }

	public void setSize(float width, float height) { mWidth = width; mHeight = height; }

	public float getLeftX() { return mX; }

	public float getTopX() { return mX; }

	public float getTopY() { return mY; }

	public float getRightX() { return mX + mWidth; }

	public float getBottomY() { return mY + mHeight; }

	public float getCentreX() { return mX + mWidth / 2; }

	public float getCentreY() { return mY + mHeight / 2; }

	public void setLeftPositionX(float x) { mX = x; }

	public void setRightPositionX(float x) { mX = x - mWidth; }

	public void setTopPositionY(float y) { mY = y; }

	public void setBottomPositionY(float y) { mY = y - mHeight; }

	public void setCentrePositionX(float x) { mX = x - mWidth / 2; }

	public void setCentrePositionY(float y) { mY = y - mHeight / 2; }

	public void setCentrePosition(float x, float y) { setCentrePositionX(x); setCentrePositionY(y); }

	/** Places the top-right corner. */
	public void setRightPosition(float x, float y) { setRightPositionX(x); mY = y; }

	/** Fits the size to the extent of the children (from the group's own origin). */
	public void setWrapSize() {
		float w = 0, h = 0;
		for (Entity c : mChildren) {
			w = Math.max(w, c.mX + c.mWidth);
			h = Math.max(h, c.mY + c.mHeight);
		}
		mWidth = w;
		mHeight = h;
	}

	// ---- scale, rotation, alpha, visibility ----
	public void setScale(float scale) { mScaleX = scale; mScaleY = scale; }

	/** Used by the scale modifier for separate x and y scales. */
	public void setScale(float scaleX, float scaleY) { mScaleX = scaleX; mScaleY = scaleY; }

	public void setRotation(float degrees) { mRotation = degrees; }

	public void setAlpha(float alpha) { mAlpha = alpha; }

	public void setVisible(boolean visible) { mVisible = visible; }

	/** Scale and rotation always turn about the centre, so there is nothing to recompute. */
	public void resetScaleCenter() { }

	public void resetRotationCenter() { }

	// ---- tree ----
	public boolean hasParent() { return mParent != null; }

	/** The real parent, whatever a subclass's getParent() answers. */
	protected Entity getParentEntity() { return mParent; }

	protected void attachChildEntity(IEntity child) {
		Entity e = (Entity) child;
		if (e.mParent != null) {
			throw new IllegalStateException("Entity already has a parent: " + e);
		}
		e.mParent = this;
		mChildren.add(e);
	}

	protected void detachChildEntity(IEntity child) {
		Entity e = (Entity) child;
		if (e != null && e.mParent == this && mChildren.remove(e)) {
			e.mParent = null;
			e.onDetached();
		}
	}

	protected void detachChildEntities() {
		ArrayList<Entity> old = new ArrayList<>(mChildren);
		mChildren.clear();
		for (Entity e : old) {
			e.mParent = null;
			e.onDetached();
		}
	}

	public void detachSelf() {
		if (mParent != null) {
			mParent.detachChildEntity(this);
		}
	}

	/** Called after this entity was detached from its parent. */
	public void onDetached() { }

	// ---- updates ----
	public void registerUpdateHandler(IUpdateHandler handler) { mUpdateHandlers.add(handler); }

	public void unregisterUpdateHandler(IUpdateHandler handler) { mUpdateHandlers.remove(handler); }

	public void registerEntityModifier(IEntityModifier modifier) { mModifiers.add(modifier); }

	public void clearEntityModifiers() { mModifiers.clear(); }

	/** One frame: update handlers, entity modifiers, then the children. */
	protected void onManagedUpdate(float seconds) {
		if (!mUpdateHandlers.isEmpty()) {
			for (IUpdateHandler h : new ArrayList<>(mUpdateHandlers)) {
				if (mUpdateHandlers.contains(h)) {
					h.onUpdate(seconds);
				}
			}
		}
		if (!mModifiers.isEmpty()) {
			for (IEntityModifier m : new ArrayList<>(mModifiers)) {
				if (!mModifiers.contains(m)) {
					continue;
				}
				m.onUpdate(seconds, this);
				if (m.isFinished() && m.isAutoUnregisterWhenFinished()) {
					mModifiers.remove(m);
				}
			}
		}
		if (!mChildren.isEmpty()) {
			for (Entity c : new ArrayList<>(mChildren)) {
				if (c.mParent == this) {
					c.onManagedUpdate(seconds);
				}
			}
		}
	}

	// ---- drawing ----
	/** Draws this entity and its children; the canvas is in the parent's coordinates. */
	protected void drawTree(Canvas canvas, float parentAlpha) {
		if (!mVisible) {
			return;
		}
		float alpha = parentAlpha * Math.max(0, Math.min(1, mAlpha));
		canvas.save();
		canvas.translate(mX, mY);
		float cx = mWidth / 2, cy = mHeight / 2;
		canvas.translate(cx, cy);
		canvas.rotate(mRotation);
		canvas.scale(mScaleX, mScaleY);
		canvas.translate(-cx, -cy);
		drawSelf(canvas, alpha);
		for (Entity c : mChildren) {
			c.drawTree(canvas, alpha);
		}
		canvas.restore();
	}

	/** Draws this entity alone in its own coordinates (0,0 to width,height). */
	protected void drawSelf(Canvas canvas, float alpha) { }

	// ---- touch ----
	/** Maps a point from the parent's coordinates into this entity's own. */
	private float[] toLocal(float px, float py) {
		float cx = mWidth / 2, cy = mHeight / 2;
		float dx = px - mX - cx, dy = py - mY - cy;
		double r = Math.toRadians(-mRotation);
		float rx = (float) (dx * Math.cos(r) - dy * Math.sin(r));
		float ry = (float) (dx * Math.sin(r) + dy * Math.cos(r));
		return new float[] { (mScaleX == 0 ? 0 : rx / mScaleX) + cx, (mScaleY == 0 ? 0 : ry / mScaleY) + cy };
	}

	/** Whether this entity itself takes touches now. */
	protected boolean isTouchable() { return !mIgnoreTouch; }

	public boolean onAreaTouched(TouchEvent event, float localX, float localY) { return false; }

	/**
	 * Offers a touch (in this entity's own coordinates) to the children, last attached first,
	 * each before its parent; returns the entity that took it, or null.
	 */
	protected Entity dispatchTouchToChildren(TouchEvent event, float x, float y) {
		for (int i = mChildren.size() - 1; i >= 0; i--) {
			if (i >= mChildren.size()) {
				continue;
			}
			Entity taken = mChildren.get(i).dispatchTouch(event, x, y);
			if (taken != null) {
				return taken;
			}
		}
		return null;
	}

	private Entity dispatchTouch(TouchEvent event, float px, float py) {
		if (!mVisible) {
			return null;
		}
		float[] l = toLocal(px, py);
		Entity taken = dispatchTouchToChildren(event, l[0], l[1]);
		if (taken != null) {
			return taken;
		}
		if (isTouchable() && l[0] >= 0 && l[1] >= 0 && l[0] < mWidth && l[1] < mHeight
				&& onAreaTouched(event, l[0], l[1])) {
			return this;
		}
		return null;
	}

	/**
	 * Hands a touch (in this root's coordinates) straight to an entity that took the touch-down;
	 * false when that entity is no longer under this root.
	 */
	protected boolean deliverTouch(Entity target, TouchEvent event, float x, float y) {
		ArrayList<Entity> path = new ArrayList<>();
		for (Entity e = target; e != this; e = e.mParent) {
			if (e == null) {
				return false;
			}
			path.add(0, e);
		}
		float[] l = { x, y };
		for (Entity e : path) {
			l = e.toLocal(l[0], l[1]);
		}
		target.onAreaTouched(event, l[0], l[1]);
		return true;
	}
}
