/*
 * Lets the player pick a replacement colour for one star when using the paint prop. show()
 * receives the touched star and its screen position, draws a pulsing copy of the star in a frame
 * above that spot, hides the real star and places a row of five colour buttons plus a back button
 * below the bottom bar. onClick rejects the star's current colour with a new tip, and otherwise
 * restores the real star, closes the dialog and reports the chosen colour, or the back action, to
 * the game control.
 */
package com.galvolio.popstar.game.dialog;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.DelayModifier;
import com.galvolio.lib.entity.modifier.LoopEntityModifier;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.lib.entity.text.Text;
import com.galvolio.lib.res.FontRes;
import com.galvolio.lib.res.RegionRes;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.game.entity.StarSpriteGroup;
import com.galvolio.popstar.game.layer.DialogLayer;
import com.galvolio.popstar.util.IConstant;

/**
 * 选择替换的颜色的dialog
 */
public class PaintPropDialog extends DialogGroup implements ButtonSprite.OnClickListener,IConstant {
	private static final int GAP = 26;
	/**
	 * Shared top y of the colour-button row. The back button is centred vertically against this
	 * row.
	 */
	private static final float starY = 87;
	private EntityGroup mContentGroup;
	private ScaleButtonSprite btnBlueStar;
	private ScaleButtonSprite btnPurpleStar;
	private ScaleButtonSprite btnGreenStar;
	private ScaleButtonSprite btnOrangeStar;
	private ScaleButtonSprite btnRedStar;
	private ButtonSprite btnBack;
	
	private AnimatedSprite star;
	/**
	 * The star being repainted. It is hidden while the dialog is open and must be made visible
	 * again through stopAction.
	 */
	private StarSpriteGroup mTouchStar;
	private AnimatedSprite starFrame;
	private AnimatedSprite paintArrow;
	private Text mPaintTip;
	private GameUtil mGameUtil;
	
	public PaintPropDialog(DialogLayer parent) {
		super(parent);
		mGameUtil = GameUtil.getInstance();
		initView();
	}
	
	private void initView(){
		
		float bgSize[] = RegionRes.getRegionSize("game.paint_bg");
		mContentGroup = new EntityGroup(0, 0,bgSize[0],bgSize[1],getScene());
		AnimatedSprite sBg = new AnimatedSprite(0,0,"game.paint_bg",pVertexBufferObjectManager);
		mContentGroup.attachChild(sBg);
		// The colour buttons are laid out at fixed x positions 162 pixels apart (59, 221, 383,
		// 545, 707).
		btnBlueStar = new ScaleButtonSprite(59, starY, "game.blue",pVertexBufferObjectManager,this);
		mContentGroup.attachChild(btnBlueStar);
		btnOrangeStar = new ScaleButtonSprite(221, starY,"game.orange",pVertexBufferObjectManager,this);
		mContentGroup.attachChild(btnOrangeStar);
		btnGreenStar = new ScaleButtonSprite(383, starY,"game.green",pVertexBufferObjectManager,this);
		mContentGroup.attachChild(btnGreenStar);
		btnRedStar = new ScaleButtonSprite(545, starY,"game.red",pVertexBufferObjectManager,this);
		mContentGroup.attachChild(btnRedStar);
		btnPurpleStar = new ScaleButtonSprite(707, starY,"game.purple",pVertexBufferObjectManager,this);
		mContentGroup.attachChild(btnPurpleStar);
		btnBack = new ScaleButtonSprite(0,starY,"game.paint_cancel",pVertexBufferObjectManager,this);
		btnBack.setRightPositionX(mContentGroup.getWidth()-59);
		// Centres the back button vertically on the colour buttons. For example, a 120-high star
		// and an 80-high back button give a top of 87 + 20 = 107.
		btnBack.setTopPositionY(starY + (btnBlueStar.getHeight() - btnBack.getHeight())/2);
		mContentGroup.attachChild(btnBack);
		
		mContentGroup.setWrapSize();
		mContentGroup.setCentrePositionX(getCentreX());
		attachChild(mContentGroup);
		
		mPaintTip = new Text(0, 0, FontRes.getFont(FONT_60),
				"选择你要替换的颜色",getVertexBufferObjectManager());
		mPaintTip.setColor(1f, 1f, 1f);
		attachChild(mPaintTip);
		mPaintTip.setCentrePositionX(getCentreX());
		mPaintTip.setBottomPositionY(this.getBottomY() - this.getWidth() - BOTTOM_HEIGHT);
		
		starFrame = new AnimatedSprite(0,0,"game.select_bg",pVertexBufferObjectManager);
		attachChild(starFrame);
	}

	public void show(StarSpriteGroup starSprite,float startX, float startY) {
		mPaintTip.setText("选择你要替换的颜色");
		mPaintTip.invalidateText();
		mPaintTip.setCentrePositionX(getCentreX());
		// Must be stored before setStar and selectAction, because both read mTouchStar.
		this.mTouchStar = starSprite;
		// The preview star and its frame are drawn 55 pixels below the given y.
		startY += 55;
		setStar(startX, startY);
		starFrame.setCentrePositionX(startX);
		starFrame.setCentrePositionY(startY);
		// The colour row is placed 40 pixels below the bottom bar's bottom edge each time, so it
		// follows the bar's current position.
		mContentGroup.setTopPositionY(GameUtil.getInstance().getBottomGroup().getBottomY() + 40);
		selectAction();
		super.show();
	}
	
	private void setStar(float startX, float startY){
		if(star != null){
			// Removes the copy from the previous show so repeated openings do not stack star
			// sprites.
			detachChild(star);
		}
		String[] resStr = new String[]{"game.blue","game.green","game.orange","game.purple","game.red"};
		// Star colours are 1-based indices into resStr, so a colour of 3 picks "game.orange". Only
		// values from 1 to 5 are valid here.
		star = new AnimatedSprite(0,0, resStr[mTouchStar.getStarColor()-1], pVertexBufferObjectManager);
		star.setCentrePosition(startX, startY);
		attachChild(star);
	}
	
	public void selectAction(){
		ScaleModifier shrink = new ScaleModifier(0.8f, 0.9f,0.8f);
		ScaleModifier grow = new ScaleModifier(0.8f, 0.8f,0.9f);
		// A cycle of 0.8 seconds shrinking from 0.9 to 0.8, 0.8 seconds growing back and a
		// 0.5-second pause repeats until stopAction clears it.
		star.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(shrink,grow,new DelayModifier(0.5f))));
		mTouchStar.setVisible(false);
	}
	
	public void stopAction(){
		// Clears the loop and resets the scale to 1 so the copy does not stay part-way through a
		// pulse.
		star.clearEntityModifiers();
		star.setScale(1);
		mTouchStar.setVisible(true);
	}

	@Override
	public void onClick(ButtonSprite btn, float pTouchAreaLocalX,float pTouchAreaLocalY) {
		// Back leaves color at COLOR_BLUE, so the same-colour check below excludes back explicitly.
		int color = COLOR_BLUE;
		if(btn == btnRedStar){
			color = COLOR_RED;
		}else if(btn == btnOrangeStar){
			color = COLOR_ORANGE;
		}else if(btn == btnBlueStar){
			color = COLOR_BLUE;
		}else if(btn == btnGreenStar){
			color = COLOR_GREEN;
		}else if(btn == btnPurpleStar){
			color = COLOR_PURPLE;
		}
		// Choosing the star's existing colour only changes the tip and keeps the dialog open, so
		// the player must choose again or go back.
		if(btn != btnBack && color == mTouchStar.getStarColor()){
			mPaintTip.setText("请选择其他颜色");
			mPaintTip.invalidateText();
			mPaintTip.setCentrePositionX(getCentreX());
			return;
		}
		// The real star is restored before the dialog closes, on both the back and colour paths.
		stopAction();
		cancel();
		if(btn == btnBack){
			// Back hands the bottom bar's paint prop to onUsePaint instead of applying a colour.
			mGameUtil.getGameControl().onUsePaint(
					mGameUtil.getBottomGroup().getPropsPaint());
			return;
		}
		if(btn == btnRedStar){
			mGameUtil.getGameControl().usePaintSucc(mTouchStar,COLOR_RED);
		}else if(btn == btnOrangeStar){
			mGameUtil.getGameControl().usePaintSucc(mTouchStar,COLOR_ORANGE);
		}else if(btn == btnBlueStar){
			mGameUtil.getGameControl().usePaintSucc(mTouchStar,COLOR_BLUE);
		}else if(btn == btnGreenStar){
			mGameUtil.getGameControl().usePaintSucc(mTouchStar,COLOR_GREEN);
		}else if(btn == btnPurpleStar){
			mGameUtil.getGameControl().usePaintSucc(mTouchStar,COLOR_PURPLE);
		}
	}
	
}
