/*
 * Sets up a game session scene: it decides whether to start fresh or resume, builds the player
 * record from stored data, then attaches the game layer and shows the banner ad. A back press
 * pauses the game instead of leaving the scene. Pause and resume switch touch and update handling
 * off and on, and destroy tells the game layer the game is exiting.
 */
package com.galvolio.popstar.game;

import android.view.KeyEvent;

import com.galvolio.lib.content.SceneBundle;
import com.galvolio.popstar.entity.PackageScene;
import com.galvolio.popstar.game.layer.GameLayer;
import com.galvolio.popstar.pay.AdsManager;
import com.galvolio.popstar.util.DataUtil;
import com.galvolio.popstar.vo.Vo_Player;

/**
 * @package com.galvolio.popstar.game
 */

public class GameScene extends PackageScene {
    /**
     * Stays true when no bundle is given, so a scene opened without extras starts a new game.
     */
    private boolean isNewGame = true;
    private GameLayer mGameLayer;
    private Vo_Player mVoPlayer;
    public Vo_Player getVoPlayer(){
        return mVoPlayer;
    }
    @Override
    public void onSceneCreate(SceneBundle bundle) {
        super.onSceneCreate(bundle);

        if (bundle != null) {
            isNewGame = bundle.getBooleanExtra(IS_NEWGAME, true);
        }
        initData();
        initView();


        AdsManager.showBannerAd();

    }

    private void initView() {
        mGameLayer = new GameLayer(this);
        this.attachChild(mGameLayer);
    }

    private void initData() {
        mVoPlayer = new Vo_Player();
        // Resuming needs a stored target, so a stored target of 0 forces a new game even when the
        // bundle asked to resume.
        mVoPlayer.setNewGame(isNewGame || DataUtil.getTarget(getActivity()) == 0);

        mVoPlayer.setBestScore(DataUtil.getBestScore(getActivity()));

        if (mVoPlayer.isNewGame()) {
            mVoPlayer.setCurrentScore(0);
            mVoPlayer.setLevel(1);
            mVoPlayer.setLevelScore(0);
            mVoPlayer.setTargetScore(DataUtil.getTargetScore(1, 0));

            // Clears the stored new-game flag once the fresh level 1 state has been set.
            DataUtil.setPlayNewGame(getActivity(), false);
        } else {
            mVoPlayer.setCurrentScore(DataUtil.getScore(getActivity()));
            mVoPlayer.setLevel(DataUtil.getLevel(getActivity()));

            mVoPlayer.setLevelScore(DataUtil.getLevelScore(getActivity()));
            mVoPlayer.setTargetScore(DataUtil.getTarget(getActivity()));
        }
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
        switch(pKeyCode){
            case KeyEvent.KEYCODE_BACK:
                // Consumes the back key and pauses through the GameControl registered in GameUtil,
                // so the key does not leave the scene directly.
                GameUtil.getInstance().getGameControl().pauseGame();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onScenePause() {
        super.onScenePause();
        this.setIgnoreTouch(true);
        this.setIgnoreUpdate(true);
    }

    @Override
    public void onSceneResume() {
        super.onSceneResume();
        this.setIgnoreTouch(false);
        this.setIgnoreUpdate(false);
    }

    @Override
    public void onSceneDestroy() {
        super.onSceneDestroy();
        // Relies on initView having run during onSceneCreate, since mGameLayer is null before
        // that.
        mGameLayer.onExitGame();
    }
}
