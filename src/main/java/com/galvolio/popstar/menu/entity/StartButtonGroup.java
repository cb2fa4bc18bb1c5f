/*
 * Shows a play button centred in a 178 by 178 group and starts a game when it is tapped. A tap
 * plays the click sound and runs the button's frame animation once at 50 ms per frame, with this
 * group as listener. The button is disabled while the animation runs. When it finishes, the button
 * is enabled again and the menu layer is asked to start, with DataUtil telling it whether a new
 * game should be played.
 */
package com.galvolio.popstar.menu.entity;

import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.popstar.entity.PackageGroup;
import com.galvolio.popstar.menu.MenuLayer;
import com.galvolio.popstar.res.AudioRes;
import com.galvolio.popstar.util.DataUtil;

public class StartButtonGroup extends PackageGroup implements
		AnimatedSprite.IAnimationListener, ButtonSprite.OnClickListener {

	private ScaleButtonSprite btn_start;
	private MenuLayer mMenuLayer;

	public StartButtonGroup(MenuLayer menuLayer) {
		super(178f, 178f, menuLayer.getScene());
		mMenuLayer = menuLayer;
		initView();
	}

	private void initView() {
		btn_start = new ScaleButtonSprite(0, 0, "menu.btn_play",
				pVertexBufferObjectManager, this);
		btn_start.setCentrePositionY(getHeightHalf());
		btn_start.setCentrePositionX(getWidthHalf());
		attachChild(btn_start);
	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
			int pInitialLoopCount) {
		// Disabling here keeps further taps from restarting the animation or starting a second
		// game.
		btn_start.setEnabled(false);
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int pOldFrameIndex, int pNewFrameIndex) {
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
			int pRemainingLoopCount, int pInitialLoopCount) {
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		btn_start.setEnabled(true);
		mMenuLayer.onStartGame(DataUtil.isPlayNewGame(getActivity()));
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		AudioRes.playSound(AudioRes.BUTTON_CLICK);
		if (pButtonSprite == btn_start) {
			btn_start.animate(50, false, this);
		}
	}
}
