/*
 * Holds the star grid and the game particle system, and publishes both through GameUtil. startGame
 * uses the player's flags and the saved data to choose how the grid is filled, then has
 * GameControl drop it in. Touches and exit are passed to GameControl when one is registered.
 */
package com.galvolio.popstar.game.layer;

import com.galvolio.popstar.control.ParticleGame;
import com.galvolio.popstar.entity.PackageLayer;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.game.entity.StarGroup;
import com.galvolio.popstar.game.entity.StarSpriteGroup;
import com.galvolio.popstar.game.impl.IGameCycle;
import com.galvolio.popstar.util.DataUtil;
import com.galvolio.popstar.vo.Vo_Particle;

public class StarLayer extends PackageLayer implements IGameCycle{
	
	/**方块组容器*/
	private StarGroup mStarGroup;
	private GameUtil mGameUtil = GameUtil.getInstance();
	/**游戏粒子系统*/
	private Vo_Particle mVoParticle;

	public StarLayer(GameLayer mGameLayer) {
		super(mGameLayer.getScene());
		initView();
		
	}
	
	private void initView(){
		
		mStarGroup = new StarGroup(this);
		attachChild(mStarGroup);
		mGameUtil.setStarGroup(mStarGroup);
		mVoParticle = new ParticleGame().initParticle(0, 0, this);
		mGameUtil.setVo_Particle(mVoParticle);
	}
	
	private void startNewGame(){
		mStarGroup.createStars();
		// Both start paths put the grid's bottom at y 0 before dropDownAction, so every drop
		// begins from the same offset.
		mStarGroup.setBottomPositionY(0);
		mGameUtil.getGameControl().dropDownAction(mStarGroup);
	}
	
	private void startContinueGame(String data){
		mStarGroup.recoverStars(data);
		mStarGroup.setBottomPositionY(0);
		mGameUtil.getGameControl().dropDownAction(mStarGroup);
	}


	@Override
	public void startGame() {
		// 如果不是下一关并且不是重试本关
		if(!mGameUtil.getVo_Player().isNextLevel()&&!mGameUtil.getVo_Player().isRetryLevel()){
			// 如果是新的游戏
			if(mGameUtil.getVo_Player().isNewGame()){
				startNewGame();
			}else{
				// This branch runs only when the player is neither advancing, retrying nor
				// starting new. The saved grid comes from DataUtil for this activity.
				String data = DataUtil.getGameData(getActivity());
				// 如果没有存档则开始新游戏
				if(data==null||data.equals("")){
					startNewGame();
				}else{
					startContinueGame(data);
				}
			}
		}else{
			// Next level and retry both clear the old grid with reset before building a fresh one,
			// and the saved data is not read.
			mStarGroup.reset();
			startNewGame();
		}
	}

	/* (non-Javadoc)
	 * @see com.galvolio.popstar.game.impl.IGameCycle#endGame()
	 */
	@Override
	public void endGame() {
		
	}

	/* (non-Javadoc)
	 * @see com.galvolio.popstar.game.impl.IGameCycle#pauseGame()
	 */
	@Override
	public void pauseGame() {
		
	}

	/* (non-Javadoc)
	 * @see com.galvolio.popstar.game.impl.IGameCycle#resetGame()
	 */
	@Override
	public void resetGame() {

	}

	/* (non-Javadoc)
	 * @see com.galvolio.popstar.game.impl.IGameCycle#resumeGame()
	 */
	@Override
	public void resumeGame() {

		
	}

	public void onTouchStar(StarSpriteGroup touchSprite){
		// GameControl is created after this layer in GameLayer's initView, so the check drops any
		// touch that arrives before it exists.
		if(mGameUtil.getGameControl()!=null){
			mGameUtil.getGameControl().onTouchStar( touchSprite);
		}
	}

	@Override
	public void onExitGame() {
		if(mGameUtil.getGameControl()!=null){
			mGameUtil.getGameControl().onExitGame();
		}
	}

}
