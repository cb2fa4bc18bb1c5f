/*
 * Main menu layer that builds the background, the bubble particles, the logo and the start button
 * group. It also adds the settings group and three buttons: exchange code and daily reward stacked
 * above the settings, and gift on the right. Two repeating timers drive it. One fires every 3 s,
 * usually wiggles the gift button and calls PayManager.restorePay. The other toggles the particle
 * emitters on for a few seconds and off for longer. Click callbacks open the gift, daily or code
 * dialogs, play the click sound and start the game scene with a new-game flag.
 */
package com.galvolio.popstar.menu;

import android.widget.Toast;

import com.galvolio.lib.content.SceneBundle;
import com.galvolio.lib.engine.handler.timer.ITimerCallback;
import com.galvolio.lib.engine.handler.timer.TimerHandler;
import com.galvolio.lib.entity.modifier.LoopEntityModifier;
import com.galvolio.lib.entity.modifier.RotationModifier;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.scene.Scene;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.popstar.control.ParticleMenu;
import com.galvolio.popstar.entity.PackageLayer;
import com.galvolio.popstar.entity.PackageSprite;
import com.galvolio.popstar.entity.PaopaoButtonGroup;
import com.galvolio.popstar.game.GameScene;
import com.galvolio.popstar.menu.dialog.ExcodeDialog;
import com.galvolio.popstar.menu.entity.SetGroup;
import com.galvolio.popstar.menu.entity.StartButtonGroup;
import com.galvolio.popstar.menu.impl.IMenuEvent;
import com.galvolio.popstar.menu.impl.IOnClickCallBack;
import com.galvolio.popstar.pay.PayManager;
import com.galvolio.popstar.res.AudioRes;
import com.galvolio.popstar.sevenday.SevenDaysDialog;
import com.galvolio.popstar.util.IConstant;
import com.galvolio.popstar.util.RandomUtil;

public class MenuLayer extends PackageLayer implements ITimerCallback, ButtonSprite.OnClickListener,IMenuEvent,IOnClickCallBack,IConstant{

	private ParticleMenu particleMenu;
	/**
	 * Current emitter state flipped by onTimePassed; it starts false to match the emitters being
	 * disabled in initParticle.
	 */
	private boolean particleEnable = false;
	/**
	 * Repeating 3 s timer running flashCallback.
	 */
	private TimerHandler flashHandler;
	/**
	 * Particle toggle timer whose period is rewritten on each tick.
	 */
	private TimerHandler mTimerHandler;
	/**
	 * Buttons kept as fields so onClick can tell them apart by identity.
	 */
	private ScaleButtonSprite btnDaily;
	private ScaleButtonSprite btnGift;
	private ScaleButtonSprite btnExcode;
	
	
	public MenuLayer(Scene pScene) {
		super(pScene);
		initView();
		// Registered after initView so btnGift already exists when flashCallback first
		// dereferences it.
		flashHandler = new TimerHandler(3f, true, flashCallback);
		registerUpdateHandler(flashHandler);
	}

	private void initView(){
		//背景
		PackageSprite bg = new PackageSprite("menu.bg", pVertexBufferObjectManager);
		bg.setCentrePositionX(getCentreX());
		// Scales the background to fill the camera width.
		float scale = Math.max(getScene().getCameraWidth() / bg.getWidth(),0f);
		bg.setScale(scale);
		bg.setCentrePositionY(getCentreY());
		// Subtracts half of the scaled height's overflow past the camera height from Y; e.g. a
		// 1000 px image at scale 1.5 is 1500 px, and on a 1280 px camera Y drops by 110.
		bg.setPositionY(bg.getY() - (bg.getHeight()*scale - getScene().getCameraHeight())/2f);
		attachChild(bg);
		//泡泡
		initParticle();
		//鱼
		initFish();
		//logo
		PackageSprite logo = new PackageSprite(0f, 150f, "menu.logo", pVertexBufferObjectManager);
		logo.setCentrePositionX(getWidthHalf());
		attachChild(logo);
		//开始游戏
		StartButtonGroup startButtonGroup = new StartButtonGroup(this);
		startButtonGroup.setCentrePositionY(getHeightHalf());
		startButtonGroup.setCentrePositionX(getWidthHalf());
		attachChild(startButtonGroup);
		//快速游戏，设置
		SetGroup set = new SetGroup(this);
		// Settings group sits 30 px in from the left and 165 px up from the bottom; the buttons
		// below are positioned relative to it.
		set.setLeftPositionX(getLeftX()+30f);
		set.setBottomPositionY(getBottomY()-165f);
		attachChild(set);
		//兑换码领道具
		btnExcode = new ScaleButtonSprite(0f, 0f, "menu.excode", pVertexBufferObjectManager, this);
		btnExcode.setCentrePositionX(set.getCentreX());
		// Exchange code button goes 45 px above the settings group and the daily button 45 px
		// above that; gift is right-aligned at the daily button's height.
		btnExcode.setBottomPositionY(set.getTopY()-45f);
		attachChild(btnExcode);
		
		btnDaily = new ScaleButtonSprite(0f, 0f, "menu.daily", pVertexBufferObjectManager, this);
		btnDaily.setCentrePositionX(set.getCentreX());
		btnDaily.setBottomPositionY(btnExcode.getTopY()-45f);
		attachChild(btnDaily);
		
		btnGift = new ScaleButtonSprite(0f,0f,"menu.gift", pVertexBufferObjectManager, this);
		btnGift.setRightPositionX(getRightX()-30f);
		btnGift.setCentrePositionY(btnDaily.getCentreY());
		attachChild(btnGift);
		
	}
	
	private void initFish(){
	}
	
	public void showToast(final String msg) {
		// Toasts must be created on the Android UI thread, so the call is posted there.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,float pTouchAreaLocalY) {
		if (pButtonSprite == btnGift){
			PayManager.showGiftDialog(this, 2);
		}else if (pButtonSprite == btnDaily){
			SevenDaysDialog sevenDays = new SevenDaysDialog(this);
			if (!sevenDays.isShowing()){
				sevenDays.show();
			}
		}else if (pButtonSprite == btnExcode){
			ExcodeDialog dialog = new ExcodeDialog(this);
			if (!dialog.isShowing()){
				dialog.show();
			}
		}
	}

	/**
	 * Each 70% hit runs a 0.1 s scale to 1.2, then three loops of 0→15→0→−15→0 degrees at 0.05 s
	 * per step (0.6 s), then a 0.1 s scale back, 0.8 s in all; restorePay runs on every tick
	 * either way.
	 */
	private ITimerCallback flashCallback = new ITimerCallback() {
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			//触发概率70%
			if (RandomUtil.getPercent(70)){
				RotationModifier rotationModifier0 = new RotationModifier(0.05f, 0f, 15f);
				RotationModifier rotationModifier1 = new RotationModifier(0.05f, 15f, 0f);
				RotationModifier rotationModifier2 = new RotationModifier(0.05f, 0f, -15f);
				RotationModifier rotationModifier3 = new RotationModifier(0.05f, -15f, 0f);
				LoopEntityModifier loopRotationModifier = new LoopEntityModifier(new SequenceEntityModifier(rotationModifier0,rotationModifier1,rotationModifier2,rotationModifier3), 3);
				ScaleModifier scaleModifier0 = new ScaleModifier(0.1f, 1f, 1.2f);
				ScaleModifier scaleModifier1 = new ScaleModifier(0.1f, 1.2f, 1f);
				btnGift.registerEntityModifier(new SequenceEntityModifier(scaleModifier0,loopRotationModifier,scaleModifier1));
			}
			PayManager.restorePay();
		}
	};
	
	private void initParticle(){
		// Two emitters, near bottom-left and bottom-right, start disabled; mTimerHandler first
		// fires after 3 s and switches them on.
		particleMenu = new ParticleMenu();
		particleMenu.initParticle1(30f, getBottomY()+100f, this);
		particleMenu.initParticle2(getRightX() - 80f, getBottomY() + 50f, this);
		particleMenu.setEnabled(false);
		mTimerHandler = new TimerHandler(3f, true, this);
		registerUpdateHandler(mTimerHandler);
	}

	@Override
	public void onStartGame(boolean startNew) {
		//进入游戏界面
		SceneBundle bundle = new SceneBundle();
		bundle.putBooleanExtra(IS_NEWGAME, startNew);
		getScene().startScene(GameScene.class, bundle);
	}

	/**
	 * Button group clicks only play the click sound here.
	 */
	@Override
	public void onButtonClick(PaopaoButtonGroup parent, ButtonSprite btn,
			float localX, float localY) {
		AudioRes.playSound(AudioRes.BUTTON_CLICK);
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		if (particleEnable){
			particleEnable = false;
			particleMenu.setEnabled(particleEnable);
			mTimerHandler.setTimerSeconds(RandomUtil.getRandom(10, 15));
		}else{
			particleEnable = true;
			particleMenu.setEnabled(particleEnable);
			mTimerHandler.setTimerSeconds(RandomUtil.getRandom(3, 5));
			AudioRes.playSound(AudioRes.POPSUP);
		}
	}
}
