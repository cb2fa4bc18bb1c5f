// Stand-in for the game engine: a screen of the game, the root of an entity tree, kept on the activity's scene stack.
package com.galvolio.lib.entity.scene;

import android.graphics.Canvas;
import android.view.KeyEvent;

import com.galvolio.lib.activity.GameActivity;
import com.galvolio.lib.content.SceneBundle;
import com.galvolio.lib.entity.Entity;
import com.galvolio.lib.entity.IEntity;
import com.galvolio.lib.entity.modifier.IEntityModifier;
import com.galvolio.lib.input.touch.TouchEvent;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;

/** Made only by startScene; it is the camera's size. */
public class Scene extends Entity {
	/** The stage a scene is being constructed for (set around newInstance). */
	static SceneStage sBuilding;

	private final SceneStage mStage;
	private boolean mIgnoreUpdate, mIgnoreSceneTouch;
	private IEntityModifier mEnterModifier, mExitModifier;
	private Entity mTouchTarget;

	public Scene() {
		super(0, 0, 0, 0);
		if (sBuilding == null) {
			throw new IllegalStateException("Scenes are made by GameActivity.startScene");
		}
		mStage = sBuilding;
		setSize(getCameraWidth(), getCameraHeight());
	}

	public GameActivity getActivity() { return mStage.getActivity(); }

	public VertexBufferObjectManager getVertexBufferObjectManager() { return mStage.getVertexBufferObjectManager(); }

	public float getCameraWidth() { return mStage.getActivity().getCameraWidth(); }

	public float getCameraHeight() { return mStage.getActivity().getCameraHeight(); }

	public void attachChild(IEntity child) { attachChildEntity(child); }

	/** A scene that ignores touch passes none to its entities. */
	public void setIgnoreTouch(boolean ignore) {
		mIgnoreSceneTouch = ignore;
		mTouchTarget = null;
	}

	/** A scene that ignores updates is not updated by the frame loop. */
	public void setIgnoreUpdate(boolean ignore) { mIgnoreUpdate = ignore; }

	// ---- lifecycle ----
	public void onSceneCreate(SceneBundle bundle) { }

	public void onSceneResume() { }

	public void onScenePause() { }

	public void onSceneDestroy() { }

	public boolean onKeyDown(int keyCode, KeyEvent event) { return false; }

	public boolean onKeyUp(int keyCode, KeyEvent event) { return false; }

	/** Ends this scene (from any thread). */
	public void finish() { mStage.finishScene(this); }

	public void startScene(Class<? extends Scene> sceneClass) { getActivity().startScene(sceneClass); }

	public void startScene(Class<? extends Scene> sceneClass, SceneBundle bundle) {
		getActivity().startScene(sceneClass, bundle);
	}

	/** Keeps the transition modifiers; the plain renderer plays no transitions. */
	public void overridePendingTransition(IEntityModifier enter, IEntityModifier exit) {
		mEnterModifier = enter;
		mExitModifier = exit;
	}

	public IEntityModifier getExitEntityModifier() { return mExitModifier; }

	// ---- driven by the stage ----
	void update(float seconds) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(seconds);
		}
	}

	void draw(Canvas canvas) { drawTree(canvas, 1); }

	/** A touch in camera coordinates: a touch-down goes to the top-most entity that takes it, which then gets the rest of the gesture. */
	void touch(TouchEvent event, float x, float y) {
		if (mIgnoreSceneTouch) {
			mTouchTarget = null;
			return;
		}
		if (event.isActionDown()) {
			mTouchTarget = dispatchTouchToChildren(event, x, y);
		} else if (mTouchTarget != null) {
			Entity target = mTouchTarget;
			if (event.isActionUp() || event.isActionCancel()) {
				mTouchTarget = null;
			}
			deliverTouch(target, event, x, y);
		} else {
			dispatchTouchToChildren(event, x, y);
		}
	}

	@Override
	protected boolean isTouchable() { return false; }
}
