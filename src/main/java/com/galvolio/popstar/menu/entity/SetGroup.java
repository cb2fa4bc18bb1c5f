/*
 * Builds the menu's settings control: a settings button with music, sound and help bubble buttons
 * stacked under its centre. One tap on the settings button fans the bubbles out sideways and a
 * second tap pulls them back. isMoveIn records whether the bubbles are out; each call to move()
 * animates them the other way and flips it. The music and sound buttons show their state by tile,
 * 0 for on and 1 for off, kept in step with the values stored through OptionsAudioData.
 */
package com.galvolio.popstar.menu.entity;

import com.galvolio.lib.entity.IEntity;
import com.galvolio.lib.entity.modifier.MoveXModifier;
import com.galvolio.lib.entity.modifier.MoveYModifier;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.util.modifier.ease.EaseBackIn;
import com.galvolio.lib.util.modifier.ease.EaseBackOut;
import com.galvolio.lib.util.modifier.ease.IEaseFunction;
import com.galvolio.popstar.entity.PackageButton;
import com.galvolio.popstar.entity.PackageGroup;
import com.galvolio.popstar.entity.PaopaoButtonGroup;
import com.galvolio.popstar.menu.MenuLayer;
import com.galvolio.popstar.menu.dialog.HelpDialog;
import com.galvolio.popstar.menu.impl.IOnClickCallBack;
import com.galvolio.popstar.res.AudioRes;
import com.galvolio.popstar.util.OptionsAudioData;

public class SetGroup extends PackageGroup implements ButtonSprite.OnClickListener,
		IOnClickCallBack {

	/**
	 * Value 1 selects vertical movement in move(); with 2 the buttons slide horizontally.
	 */
	private static int MOVE_DIRECT = 2;

	/** 设置 */
	private PackageButton btn_set;

	/** 音乐、音效、帮助按钮 */
	private PaopaoButtonGroup btn_music;
	private PaopaoButtonGroup btn_sound;
	private PaopaoButtonGroup btn_help;

	private boolean isMoveIn = false;
	private float fromY = 0;
	private float fromX = 0;

	private float toY_btn_music;
	private float toY_btn_sound;
	private float toY_btn_help;

	private float toX_btn_music;
	private float toX_btn_sound;
	private float toX_btn_help;

	private MenuLayer mMenuLayer;

	private static final float GAP = 20f;

	public SetGroup(MenuLayer menuLayer) {
		super(155f, 159f, menuLayer.getScene());
		mMenuLayer = menuLayer;
		initView();
		// This must run after initView, because it sets tiles on buttons that initView creates.
		refreshAudioState();
		// 上下展开距离
		toY_btn_sound = btn_help.getHeight() + GAP;
		toY_btn_music = toY_btn_sound * 2f;

		// 左右展开距离
		toX_btn_music = btn_help.getWidth() + GAP;
		toX_btn_sound = toX_btn_music * 2f;
		toX_btn_help = toX_btn_music * 3f;
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		btn_set = new PackageButton("menu.setting", pVertexBufferObjectManager, this);
		btn_set.setBottomPositionY(getBottomY());

		btn_music = new PaopaoButtonGroup("menu.music", getScene(),
				this);
		btn_music.setSize(163f, 162f);
		// All three bubbles start at this spot, so fromX and fromY, read from btn_music after
		// centring, are also where btn_sound and btn_help are created and where move() returns
		// them.
		btn_music.setCentrePosition(btn_set.getCentreX(), btn_set.getCentreY());
		attachChild(btn_music);
		this.fromX = btn_music.getX();
		this.fromY = btn_music.getY();

		btn_sound = new PaopaoButtonGroup(fromX, fromY, "menu.sound",
				getScene(), this);
		btn_sound.setSize(163f, 162f);
		attachChild(btn_sound);

		btn_help = new PaopaoButtonGroup(fromX, fromY, "menu.about",
				getScene(), this);
		btn_help.setSize(163f, 162f);
		attachChild(btn_help);
		attachChild(btn_set);
	}

	private void moveYto(IEntity obj, final float duration, float fromY,
			float toY, boolean isMoveIn) {
		// EaseBackIn when collapsing and EaseBackOut when expanding, so buttons pull back before
		// leaving and overshoot before settling.
		IEaseFunction function = isMoveIn ? EaseBackIn.getInstance() : EaseBackOut.getInstance();
		obj.registerEntityModifier(new MoveYModifier(duration, fromY, toY, function));
	}

	private void moveXto(IEntity obj, final float duration, float fromX,
			float toX, boolean isMoveIn) {
		IEaseFunction function = isMoveIn ? EaseBackIn.getInstance() : EaseBackOut.getInstance();
		obj.registerEntityModifier(new MoveXModifier(duration, fromX, toX, function));
	}

	/**
	 * 展开或收起按钮
	 */
	private void move() {
		// When the buttons are out, each animates from its target back to fromX or fromY;
		// otherwise from the start to its target, over 0.2 seconds either way.
		if (isMoveIn) {
			if (MOVE_DIRECT == 1) {
				moveYto(btn_help, 0.2f, toY_btn_help, fromY, isMoveIn);
				moveYto(btn_sound, 0.2f, toY_btn_sound, fromY, isMoveIn);
				moveYto(btn_music, 0.2f, toY_btn_music, fromY, isMoveIn);
			} else {
				moveXto(btn_help, 0.2f, toX_btn_help, fromX, isMoveIn);
				moveXto(btn_sound, 0.2f, toX_btn_sound, fromX, isMoveIn);
				moveXto(btn_music, 0.2f, toX_btn_music, fromX, isMoveIn);
			}
			isMoveIn = false;
		} else {
			if (MOVE_DIRECT == 1) {
				moveYto(btn_help, 0.2f, fromY, toY_btn_help, isMoveIn);
				moveYto(btn_sound, 0.2f, fromY, toY_btn_sound, isMoveIn);
				moveYto(btn_music, 0.2f, fromY, toY_btn_music, isMoveIn);
			} else {
				moveXto(btn_help, 0.2f, fromX, toX_btn_help, isMoveIn);
				moveXto(btn_sound, 0.2f, fromX, toX_btn_sound, isMoveIn);
				moveXto(btn_music, 0.2f, fromX, toX_btn_music, isMoveIn);
			}

			isMoveIn = true;
		}

	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		AudioRes.playSound(AudioRes.BUTTON_CLICK);
		// The click sound plays for any button before this check; only btn_set toggles the
		// bubbles.
		if (btn_set != pButtonSprite) {
			return;
		}
		move();
	}

	@Override
	public void onButtonClick(PaopaoButtonGroup btnGroup,
			ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (btn_music == btnGroup) {
			// Tile 0 means music on: tapping turns it off, stores the choice, pauses the
			// background track and shows tile 1; the else branch reverses all three.
			if (btn_music.getBtnSprite().getCurrentTileIndex() == 0) {
				OptionsAudioData.setMusicOn(getActivity(), false);
				AudioRes.pauseMusic(AudioRes.BACKGROUND);
				btn_music.getBtnSprite().setCurrentTileIndex(1);
			} else {
				OptionsAudioData.setMusicOn(getActivity(), true);
				AudioRes.playMusic(AudioRes.BACKGROUND);
				btn_music.getBtnSprite().setCurrentTileIndex(0);
			}
		} else if (btn_sound == btnGroup) {
			// Sound only stores the choice and swaps the tile.
			if (btn_sound.getBtnSprite().getCurrentTileIndex() == 0) {
				OptionsAudioData.setSoundOn(getActivity(), false);
				btn_sound.getBtnSprite().setCurrentTileIndex(1);
			} else {
				OptionsAudioData.setSoundOn(getActivity(), true);
				btn_sound.getBtnSprite().setCurrentTileIndex(0);
			}
		} else if (btn_help == btnGroup) {
			// move() toggles the bubbles, collapsing them when they are out, before the help
			// dialog opens.
			move();
			HelpDialog dialog = new HelpDialog(mMenuLayer);
			dialog.show();
		}
	}

	/**
	 * Sets each tile from the stored choice; music on also starts the background track, while
	 * music off only sets the tile.
	 */
	public void refreshAudioState() {
		if (OptionsAudioData.isSoundOn(getActivity())) {
			btn_sound.getBtnSprite().setCurrentTileIndex(0);
		} else {
			btn_sound.getBtnSprite().setCurrentTileIndex(1);
		}
		if (OptionsAudioData.isMusicOn(getActivity())) {
			AudioRes.playMusic(AudioRes.BACKGROUND);
			btn_music.getBtnSprite().setCurrentTileIndex(0);
		} else {
			btn_music.getBtnSprite().setCurrentTileIndex(1);
		}
	}

}
