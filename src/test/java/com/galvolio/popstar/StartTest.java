/*
 * One end-to-end start test. launch runs the app to the menu, the assertions check each step of
 * the start, and then the content view is drawn into a bitmap and saved as a PNG.
 */
package com.galvolio.popstar;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galvolio.lib.res.MusicRes;
import com.galvolio.popstar.menu.MenuScene;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The README's start command: the app starts, the loader runs, the menu is up, the
 * splash is gone and the music plays; the screen goes to target/screen.png.
 */
public class StartTest extends AppTestBase {

	@Test
	public void startsIntoTheMenu() throws Exception {
		launch();
		assertTrue(splashShownAtCreate);
		assertTrue(scene() instanceof MenuScene);
		assertTrue(splashGone());
		assertTrue(MusicRes.isMusicPlaying());
		System.out.println("current scene: " + scene().getClass().getName());

		// android.R.id.content holds both the game view and the splash, so the image shows what a
		// user would see.
		View root = activity.findViewById(android.R.id.content);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
