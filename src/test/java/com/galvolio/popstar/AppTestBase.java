/*
 * Robolectric base class that starts MainActivity through the real lifecycle and then drives it by
 * input alone. launch waits for the loader thread to reach the menu, advance moves the main
 * looper's clock, and tapAt and tap turn camera coordinates into touch events on the game view.
 * field reads private state by reflection. A @Before step resets the static SDK proxy state, which
 * would otherwise carry over between tests that share one JVM.
 */
package com.galvolio.popstar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.galvolio.lib.entity.Entity;
import com.galvolio.lib.entity.scene.Scene;
import com.galvolio.popstar.menu.MenuScene;
import com.myapp.sdkproxy.SdkProxy;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does and drives it as a user does: taps on the game view in camera
 * coordinates, keys, and time on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Set by launch; every helper reads it, so launch has to run first.
	 */
	protected MainActivity activity;

	/** Whether the splash covered the game view when the activity was created. */
	protected boolean splashShownAtCreate;

	@Before
	public void resetProcessState() {
		// One JVM runs every test: what a fresh process would not hold is dropped here.
		SdkProxy.setPaidForTest(false);
		SdkProxy.setSettingForTest("config", "{\"pack\":0}");
		SdkProxy.setSettingForTest("help", null);
		SdkProxy.setSettingForTest("protocol", null);
	}

	/** Launches MainActivity and waits until LogoScene's loader has opened the menu. */
	protected MainActivity launch() throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		activity = controller.get();
		// Read after create only, before start and resume, while the splash added in onCreate is
		// still visible.
		splashShownAtCreate = !splashGone();
		controller.start().resume().visible();
		// The deadline is wall-clock time because the loader runs on its own thread. Each pass
		// sleeps so that thread can progress, then idles the main looper so the posted hideSplash
		// runnable and the scene switch get to run.
		long deadline = System.currentTimeMillis() + 30000;
		while (!(activity.getCurrentScene() instanceof MenuScene) || !splashGone()) {
			assertTrue("the menu did not open", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	protected boolean splashGone() {
		View splash = field(activity, "mSplash");
		return splash.getVisibility() == View.GONE;
	}

	protected Scene scene() {
		return activity.getCurrentScene();
	}

	/** Lets the frame loop run for the given game time. */
	protected void advance(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Taps a point given in camera coordinates. */
	protected void tapAt(float x, float y) {
		View view = activity.getGameView();
		// Scales from camera units to view pixels on each axis: with a camera 1080 wide and a view
		// 540 wide, x 540 becomes 270.
		float vx = x * view.getWidth() / activity.getCameraWidth();
		float vy = y * view.getHeight() / activity.getCameraHeight();
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, vx, vy, 0));
		// The up event shares the down event's downTime and comes 50 ms later, so the pair reads
		// as one tap. advance then lets the frame loop handle it.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, vx, vy, 0));
		advance(0.05f);
	}

	/** Taps the centre of an entity, wherever it stands in the scene. */
	protected void tap(Entity entity) {
		// Starts at half the entity's size, then adds the x and y of the entity and of every
		// ancestor up the mParent chain, which ends at null. An entity 100 wide at x 20, inside a
		// group at x 300, is tapped at 50 + 20 + 300 = 370.
		float x = entity.getWidth() / 2, y = entity.getHeight() / 2;
		for (Entity e = entity; e != null; e = field(e, "mParent")) {
			x += e.getX();
			y += e.getY();
		}
		tapAt(x, y);
	}

	protected void pressBack() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		advance(0.05f);
	}

	/** Reads a field of the game's own objects, which keep their parts private. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		// getDeclaredField sees only the fields declared by one class, so the loop walks up the
		// superclasses, and the nearest declaration of the name wins. The cast to T is unchecked,
		// so a wrong type fails only at the caller's assignment.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name + " in " + owner.getClass());
	}
}
