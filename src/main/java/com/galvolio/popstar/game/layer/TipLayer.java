/*
 * Shows the game's short-lived tips: the ready-go level and target intro, the remaining-stars
 * summary, and the combo, pass, per-prop and score tips, plus the shared background sprite tipBg.
 * tipBg is made visible when the ready-go or surplus tip opens, and is hidden again by
 * onReadyGoFinish and onSurplusTipFinish. onReadyGoFinish is also what calls GameLayer.startGame,
 * so stars are created only after the intro ends. The score tip, tipBg and the two ready groups
 * are attached here; the other tips are only given this layer when they are built.
 */
package com.galvolio.popstar.game.layer;

import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.popstar.entity.PackageLayer;
import com.galvolio.popstar.game.entity.tip.ComboTip;
import com.galvolio.popstar.game.entity.tip.PassTip;
import com.galvolio.popstar.game.entity.tip.ReadyLevelGroup;
import com.galvolio.popstar.game.entity.tip.ReadyTargetGroup;
import com.galvolio.popstar.game.entity.tip.ScoreTipWordGroup;
import com.galvolio.popstar.game.entity.tip.SurplusTipGroup;
import com.galvolio.popstar.game.entity.tip.UsePropTip;
import com.galvolio.popstar.vo.Vo_Player;

public class TipLayer extends PackageLayer {
	
	/*
	 * 游戏的提示层
	 */
	
	
	
	private GameLayer mGameLayer;
	private ReadyLevelGroup mReadyLevelGroup;
	private ReadyTargetGroup mReadyTargetGroup;
	private SurplusTipGroup mSurplusTipGroup;
	private UsePropTip mBombTip;
	private UsePropTip mPaintTip;
	private UsePropTip mFlushTip;
	private PassTip mPassTip;
	private ComboTip mComboTip;
	private ScoreTipWordGroup mScoreTipWordGroup;
	private AnimatedSprite tipBg;

	/**
	 * @return the mReadyLevelGroup
	 */
	public ReadyLevelGroup getReadyLevelGroup() {
		return mReadyLevelGroup;
	}

	/**
	 * @return the mReadyTargetGroup
	 */
	public ReadyTargetGroup getReadyTargetGroup() {
		return mReadyTargetGroup;
	}

	/**
	 * @return the mGameLayer
	 */
	public GameLayer getGameLayer() {
		return mGameLayer;
	}

	public TipLayer(GameLayer mGameLayer) {
		super(mGameLayer.getScene());
		this.mGameLayer = mGameLayer;
		initView();
	}
	
	private void initView(){
		
		mScoreTipWordGroup = new ScoreTipWordGroup(getScene());
		// Score and prop tips share one bottom: getBottomY() - getWidth() - BOTTOM_HEIGHT,
		// e.g. 1280 - 720 - 204 = 356.
		mScoreTipWordGroup.setBottomPositionY(getBottomY()-getWidth()-BOTTOM_HEIGHT);
		attachChild(mScoreTipWordGroup);

		// tipBg starts hidden and centred on the layer; only the ready-go and surplus tips turn it
		// on.
		tipBg = new AnimatedSprite(0,0,"game.tip_bg",getVertexBufferObjectManager());
		tipBg.setCentrePosition(getCentreX(), getCentreY());
		tipBg.setVisible(false);
		attachChild(tipBg);
		
		mReadyLevelGroup = new ReadyLevelGroup(this);
		mReadyTargetGroup = new ReadyTargetGroup(this);
		// The level group's y is the centre minus 100, and the target group starts 30 past the
		// level group's bottom, so the level group must be placed first.
		mReadyLevelGroup.setY(getCentreY()-100);
		mReadyTargetGroup.setY(mReadyLevelGroup.getBottomY()+30);
		mSurplusTipGroup = new SurplusTipGroup(this);
		mSurplusTipGroup.setCentrePositionY(getCentreY());
		mComboTip = new ComboTip(this);
		mPassTip = new PassTip(this);
		mBombTip = new UsePropTip(this,"bomb");
		// The three prop tips share the score tip's bottom position.
		mBombTip.setBottomPositionY(getBottomY()-getWidth()-BOTTOM_HEIGHT);
		mPaintTip = new UsePropTip(this,"paint");
		mPaintTip.setBottomPositionY(getBottomY()-getWidth()-BOTTOM_HEIGHT);
		mFlushTip = new UsePropTip(this,"flush");
		mFlushTip.setBottomPositionY(getBottomY()-getWidth()-BOTTOM_HEIGHT);
		
		attachChild(mReadyLevelGroup);
		attachChild(mReadyTargetGroup);
		
	}
	
	// type: 0 炸弹, 1 刷子, 2 刷新
	public void setPropTip(int type, boolean isShow){
		// type is matched against PROP_BOMB, PROP_PAINT and PROP_FLUSH; any other value does
		// nothing. Showing calls show and hiding calls exit on the matching tip.
		if(type==PROP_BOMB){
			if(isShow){
				mBombTip.show();
			}else{
				mBombTip.exit();
			}
		}else if(type==PROP_PAINT){
			if(isShow){
				mPaintTip.show();
			}else{
				mPaintTip.exit();
			}
		}else if(type==PROP_FLUSH){
			if(isShow){
				mFlushTip.show();
			}else{
				mFlushTip.exit();
			}
		}
	}
	
	public void setPassTip(boolean isShow){
		// Hiding always dismisses. Showing is skipped while the pass tip is already up, so
		// repeated calls don't restart it.
		if(!isShow){
			mPassTip.dismiss();
		}else{
			if(!mPassTip.isShowing()){
				mPassTip.show();
			}
		}
	}
	
	public void showReadyGo(Vo_Player vo){
		// vo must not be null: its level and target fill the ready groups before the level group
		// animates in.
		mReadyLevelGroup.updateLevel(vo.getLevel());
		mReadyTargetGroup.updateTarget(vo.getTargetScore());
		tipBg.setVisible(true);
		mReadyLevelGroup.setVisible(true);
		mReadyLevelGroup.showIn();
	}
	
	public void onReadyGoFinish(){
		tipBg.setVisible(false);
		// Hiding tipBg before startGame clears the intro background before the stars drop in.
		mGameLayer.startGame();
	}
	
	public void showSurplusTipIn(int score, int starNum){
		tipBg.setVisible(true);
		mSurplusTipGroup.showIn(score, starNum);
	}
	public void showSurplusTipOut(){
		mSurplusTipGroup.showOut();
	}
	/**
	 * This only hides tipBg; it does not animate the surplus tip out, which showSurplusTipOut
	 * does.
	 */
	public void onSurplusTipFinish(){
		tipBg.setVisible(false);
	}
	public void scoreGroupAction(){
		mSurplusTipGroup.scoreGroupAction();
	}
	
	public void showComboTip(int combo){
		mComboTip.show(combo);
	}
	
	// 显示得分提示文字
	public void showScoreTip(int stars, int score){
		// stars and score are passed straight to the score tip group, which stays attached at the
		// bottom position set in initView.
		mScoreTipWordGroup.showTip(stars, score);
	}
}
