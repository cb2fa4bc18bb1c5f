// Stand-in for the game engine: the activity base that holds the camera, the game view, the scene stack and the frame loop.
package com.galvolio.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.galvolio.lib.content.SceneBundle;
import com.galvolio.lib.entity.scene.Scene;
import com.galvolio.lib.entity.scene.SceneStage;

public class GameActivity extends Activity {
	private static GameActivity sCurrent;

	private float mCameraWidth, mCameraHeight;
	private SceneStage mStage;

	/** The last created game activity (the resource stand-ins read assets through it). */
	public static GameActivity getCurrentActivity() { return sCurrent; }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sCurrent = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mCameraWidth = dm.widthPixels;
		mCameraHeight = dm.heightPixels;
		mStage = new SceneStage(this);
		setContentView(mStage);
		mStage.startLoop();
	}

	protected void setCameraSize(float width, float height) {
		mCameraWidth = width;
		mCameraHeight = height;
	}

	public float getCameraWidth() { return mCameraWidth; }

	public float getCameraHeight() { return mCameraHeight; }

	public View getGameView() { return mStage; }

	public Scene getCurrentScene() { return mStage == null ? null : mStage.getCurrentScene(); }

	/** Safe from any thread. */
	public void startScene(Class<? extends Scene> sceneClass) { startScene(sceneClass, null); }

	public void startScene(Class<? extends Scene> sceneClass, SceneBundle bundle) {
		mStage.startScene(sceneClass, bundle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Scene scene = getCurrentScene();
		return (scene != null && scene.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Scene scene = getCurrentScene();
		return (scene != null && scene.onKeyUp(keyCode, event)) || super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (mStage != null) {
			mStage.stopLoop();
		}
		super.onDestroy();
	}
}
