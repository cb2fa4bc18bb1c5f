// Stand-in for the game engine: a plain entity that holds children; it belongs to a scene.
package com.galvolio.lib.entity.group;

import com.galvolio.lib.activity.GameActivity;
import com.galvolio.lib.entity.Entity;
import com.galvolio.lib.entity.IEntity;
import com.galvolio.lib.entity.scene.Scene;
import com.galvolio.lib.input.touch.TouchEvent;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;

/** Ignores touch until setIgnoreTouch(false); its children are searched either way. */
public class EntityGroup extends Entity {
	private final Scene mScene;

	public EntityGroup(Scene scene) {
		this(0, 0, 0, 0, scene);
	}

	public EntityGroup(float width, float height, Scene scene) {
		this(0, 0, width, height, scene);
	}

	public EntityGroup(float x, float y, float width, float height, Scene scene) {
		super(x, y, width, height);
		mScene = scene;
	}

	public Scene getScene() { return mScene; }

	public GameActivity getActivity() { return mScene.getActivity(); }

	public VertexBufferObjectManager getVertexBufferObjectManager() { return mScene.getVertexBufferObjectManager(); }

	public void attachChild(IEntity child) { attachChildEntity(child); }

	public void detachChild(IEntity child) { detachChildEntity(child); }

	public void detachChildren() { detachChildEntities(); }

	/** The parent group, or null when detached or attached straight to a scene. */
	public EntityGroup getParent() {
		Entity parent = getParentEntity();
		return parent instanceof EntityGroup ? (EntityGroup) parent : null;
	}

	public void setIgnoreTouch(boolean ignore) { mIgnoreTouch = ignore; }

	@Override
	public boolean onAreaTouched(TouchEvent event, float localX, float localY) { return false; }

	@Override
	public void onDetached() { }

	/** Nothing to reset here; subclasses clear their own state. */
	public void reset() { }
}
