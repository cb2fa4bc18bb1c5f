// Stand-in for the game engine: the game view (draws the current scene, turns MotionEvents into touches), the scene stack and the frame loop.
package com.galvolio.lib.entity.scene;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galvolio.lib.activity.GameActivity;
import com.galvolio.lib.content.SceneBundle;
import com.galvolio.lib.input.touch.TouchEvent;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/** Everything runs on the main looper; calls from other threads are posted to it. */
public final class SceneStage extends View {
	private static final float STEP = 1f / 60;

	private final GameActivity mActivity;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ArrayList<Scene> mScenes = new ArrayList<>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private long mStartTime, mFrames;

	public SceneStage(GameActivity activity) {
		super(activity);
		mActivity = activity;
	}

	GameActivity getActivity() { return mActivity; }

	VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }

	private static boolean onMainThread() { return Looper.myLooper() == Looper.getMainLooper(); }

	public Scene getCurrentScene() {
		return mScenes.isEmpty() ? null : mScenes.get(mScenes.size() - 1);
	}

	/** Makes the scene, runs onSceneCreate, pauses the scene below and resumes the new one. */
	public void startScene(final Class<? extends Scene> sceneClass, final SceneBundle bundle) {
		if (!onMainThread()) {
			mHandler.post(() -> startScene(sceneClass, bundle));
			return;
		}
		Scene scene;
		Scene.sBuilding = this;
		try {
			scene = sceneClass.getDeclaredConstructor().newInstance();
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new IllegalStateException("Cannot make " + sceneClass.getName(), e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot make " + sceneClass.getName(), e);
		} finally {
			Scene.sBuilding = null;
		}
		Scene below = getCurrentScene();
		mScenes.add(scene);
		scene.onSceneCreate(bundle);
		if (below != null) {
			below.onScenePause();
		}
		scene.onSceneResume();
	}

	/** Destroys the scene; the one below a finished top scene is resumed; no scene left ends the activity. */
	void finishScene(final Scene scene) {
		if (!onMainThread()) {
			mHandler.post(() -> finishScene(scene));
			return;
		}
		int index = mScenes.indexOf(scene);
		if (index < 0) {
			return;
		}
		boolean top = index == mScenes.size() - 1;
		mScenes.remove(index);
		scene.onSceneDestroy();
		if (mScenes.isEmpty()) {
			mActivity.finish();
		} else if (top) {
			getCurrentScene().onSceneResume();
		}
	}

	// ---- frame loop: a fixed 1/60 s step ----
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) {
				return;
			}
			Scene scene = getCurrentScene();
			if (scene != null) {
				scene.update(STEP);
			}
			invalidate();
			mFrames++;
			long next = mStartTime + mFrames * 1000 / 60;
			if (next < SystemClock.uptimeMillis() - 250) {
				mStartTime = SystemClock.uptimeMillis();
				mFrames = 0;
				next = mStartTime;
			}
			mHandler.postAtTime(this, next);
		}
	};

	public void startLoop() {
		if (!mRunning) {
			mRunning = true;
			mStartTime = SystemClock.uptimeMillis();
			mFrames = 0;
			mHandler.postAtTime(mFrame, mStartTime);
		}
	}

	public void stopLoop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	// ---- drawing and touch: camera coordinates scaled to the view ----
	private float scaleX() {
		return getWidth() > 0 ? getWidth() / mActivity.getCameraWidth() : 1;
	}

	private float scaleY() {
		return getHeight() > 0 ? getHeight() / mActivity.getCameraHeight() : 1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFF000000);
		Scene scene = getCurrentScene();
		if (scene != null) {
			canvas.save();
			canvas.scale(scaleX(), scaleY());
			scene.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		Scene scene = getCurrentScene();
		if (scene != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
				|| action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			scene.touch(new TouchEvent(action), event.getX() / scaleX(), event.getY() / scaleY());
		}
		return true;
	}
}
