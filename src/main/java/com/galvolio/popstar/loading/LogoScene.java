/*
 * Loading screen that shows a background scaled to cover the camera, then loads resources on a
 * separate thread. It loads every texture atlas listed in Res.ALL_XML, then the audio and fonts,
 * then opens the menu scene, hides the splash and finishes itself. While it runs, every key press
 * is swallowed. The fade path through startMenuScene and onModifierFinished also ends the scene:
 * it listens on the exit modifier and finishes once that modifier completes.
 */
package com.galvolio.popstar.loading;

import android.view.KeyEvent;

import com.galvolio.lib.content.SceneBundle;
import com.galvolio.lib.entity.IEntity;
import com.galvolio.lib.entity.modifier.AlphaModifier;
import com.galvolio.lib.entity.modifier.IEntityModifier;
import com.galvolio.lib.entity.scene.MatchScene;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.res.RegionRes;
import com.galvolio.lib.util.modifier.IModifier;
import com.galvolio.popstar.MainActivity;
import com.galvolio.popstar.menu.MenuScene;
import com.galvolio.popstar.res.AudioRes;
import com.galvolio.popstar.res.Fnt;
import com.galvolio.popstar.res.Res;
import com.galvolio.popstar.util.IConstant;

public class LogoScene extends MatchScene implements IEntityModifier.IEntityModifierListener,IConstant,Runnable{

	private LogoGroup mLogoGroup;

	@Override
	public void onSceneCreate(SceneBundle bundle) {
		super.onSceneCreate(bundle);
		//背景图
		AnimatedSprite bg = new AnimatedSprite(0f, 0f, "loading.bg", getVertexBufferObjectManager());
		bg.setCentrePositionY(getCentreY());
		bg.setCentrePositionX(getCentreX());
		// Takes the larger of the two ratios so the image covers the whole camera, cropping on one
		// axis; e.g. a 480x800 image on a 720x1280 camera gives max(1.5, 1.6) = 1.6, so the width
		// overflows.
		float scale = Math.max(getCameraWidth()/bg.getWidth(), getCameraHeight()/bg.getHeight());
		bg.setScale(scale);
		attachChild(bg);
		
		//加载资源
		Thread thread = new Thread(this);
		// Loading runs off the scene's thread so the background can render while atlases load.
		thread.setName("logo");
		thread.start();
	}

	@Override
	public void run() {
		try {
			for (String xml : Res.ALL_XML) {
				RegionRes.loadTexturesFromAssets(xml);
				// Waits 50 ms between atlases; an interrupt here skips all remaining loading and
				// the scene switch, leaving only the printed trace.
				Thread.sleep(50);
			}
			AudioRes.loadAudios(getActivity());
			Fnt.loadFonts();
			// The menu starts only after every atlas, sound and font is loaded, and the splash is
			// hidden after that.
			startScene(MenuScene.class);
			MainActivity.instance.hideSplash();
			this.finish();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private void startMenuScene(){
		//开启一个新场景的同时关掉当前场景
		overridePendingTransition(new AlphaModifier(1f, 0f,1f),new AlphaModifier(1f, 1f,0f));
		getExitEntityModifier().addModifierListener(this);
		startScene(MenuScene.class);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
		// Resets the pending transitions to null before finishing.
		overridePendingTransition(null, null);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming every key keeps back and other keys from acting while resources load.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		//在这个页面时，返回键时无效的
		return true;
	}

}
