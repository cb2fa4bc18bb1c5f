/*
 * Root layer of the game screen. The constructor registers the scene, this layer, the player data
 * and each child it builds with the GameUtil singleton, so other parts reach them through it
 * rather than through this layer. It then attaches the backgrounds, the top and bottom groups and
 * the star, tip and dialog layers, and finally asks GameControl to run the ready-go intro. Of the
 * lifecycle calls, only startGame and onExitGame do work, and both are passed on to the StarLayer.
 */
package com.galvolio.popstar.game.layer;

import com.galvolio.popstar.entity.PackageLayer;
import com.galvolio.popstar.entity.PackageSprite;
import com.galvolio.popstar.game.GameScene;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.game.control.GameControl;
import com.galvolio.popstar.game.entity.BottomGroup;
import com.galvolio.popstar.game.entity.TopGroup;
import com.galvolio.popstar.game.impl.IGameCycle;
import com.galvolio.popstar.vo.Vo_Player;

public class GameLayer extends PackageLayer implements IGameCycle{

	private GameUtil mGameUtil = GameUtil.getInstance();
	private TopGroup mTopGroup;
	private BottomGroup mBottomGroup;
	private StarLayer mStarLayer;
	private TipLayer mTipLayer;
	private DialogLayer mDialogLayer;
	private Vo_Player mVoPlayer;
	private GameControl mGameControl;//基础游戏逻辑管理
	
	

	public GameLayer(GameScene mGameScene) {
		super(mGameScene);
		mGameUtil.setGameScene(mGameScene);
		mGameUtil.setGameLayer(this);
		mVoPlayer = mGameScene.getVoPlayer();
		// The player goes into GameUtil because StarLayer.startGame reads the level flags from
		// there.
		mGameUtil.setVo_Player(mVoPlayer);
		initView();
		// updateData needs mTopGroup, which initView creates, so it must run after initView.
		updateData();
	
	}
	
	private void updateData(){
		mTopGroup.updateBestScore(mVoPlayer.getBestScore());
		mTopGroup.updateCurrent(mVoPlayer.getCurrentScore());
		mTopGroup.updateLevel(mVoPlayer.getLevel());
		mTopGroup.updateTarget(mVoPlayer.getTargetScore());
	}
	
	private void initView(){
		
		PackageSprite mPackageSprite = new PackageSprite ("game.bg",pVertexBufferObjectManager);
		mPackageSprite.setCentrePositionX(getCentreX());
		// The scale makes the background's width equal the camera's width; for example, a 480-wide
		// sprite on a 720-wide camera gets 1.5. Math.max only keeps a negative ratio from being
		// applied.
		float scaleBg = Math.max(getScene().getCameraWidth()/mPackageSprite.getWidth(), 0);
		mPackageSprite.setScale(scaleBg);
		mPackageSprite.setCentrePositionY(getCentreY());
		// Moves the background by half the difference between its scaled height and the camera's
		// height; for example, height 1000 at scale 1.5 on a 1280 camera gives (1500-1280)/2 =
		// 110.
		mPackageSprite.setPositionY(mPackageSprite.getY()-(mPackageSprite.getHeight()*scaleBg-getScene().getCameraHeight())/2);
		attachChild(mPackageSprite);
		
		PackageSprite mPackageSprite1 = new PackageSprite ("game.bg1",pVertexBufferObjectManager);
		mPackageSprite1.setCentrePositionX(getCentreX());
		// BOTTOM_HEIGHT is the same bottom offset TipLayer uses for its score and prop tips.
		mPackageSprite1.setBottomPositionY(getBottomY()-BOTTOM_HEIGHT);
		attachChild(mPackageSprite1);
		
		mTopGroup = new TopGroup(this);
		mTopGroup.setX(0);
		mTopGroup.setY(0);
		mGameUtil.setTopGroup(mTopGroup);
		
		mBottomGroup = new BottomGroup(this);
		mBottomGroup.setCentrePositionX(getCentreX());
		// The bottom group is placed 100 past the top group's bottom edge, which is why the top
		// group is positioned first.
		float bottomY = mTopGroup.getBottomY()+100;
		mBottomGroup.setY(bottomY);
		mGameUtil.setBottomGroup(mBottomGroup);
		
		mStarLayer = new StarLayer(this);
		mGameUtil.setStarLayer(mStarLayer);
		
		mTipLayer = new TipLayer(this);
		mGameUtil.setTipLayer(mTipLayer);
		
		mDialogLayer = new DialogLayer(this);
		mGameUtil.setDialogLayer(mDialogLayer);
		
		attachChild(mStarLayer);
		attachChild(mTopGroup);
		attachChild(mBottomGroup);
		attachChild(mTipLayer);
		attachChild(mDialogLayer);

		// GameControl is created only after every layer is registered with GameUtil. When the
		// intro ends, TipLayer.onReadyGoFinish calls startGame.
		mGameControl = new GameControl(this);
		mGameUtil.setGameControl(mGameControl);
		
		mGameControl.showReadyGo(null);
	}


	@Override
	public void startGame() {
		mStarLayer.startGame();
	}

	@Override
	public void endGame() {
		
		
	}

	@Override
	public void pauseGame() {
		
	}

	@Override
	public void resetGame() {
		
	}

	@Override
	public void resumeGame() {
		
	}


	@Override
	public void onExitGame() {
		if(mStarLayer!=null){
			mStarLayer.onExitGame();
		}
	}
}
