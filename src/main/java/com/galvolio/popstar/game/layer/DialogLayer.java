/*
 * Holds the game's modal dialogs on the GameLayer's scene. The paint prop dialog is created once
 * in the constructor, so showPaintPropDialog can use it at any time. The pause dialog is built on
 * first request and then reused. Game-over and pass dialogs are built anew on each request unless
 * one is already showing, so a repeated request never stacks a second copy.
 */
package com.galvolio.popstar.game.layer;

import com.galvolio.popstar.entity.PackageLayer;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.game.dialog.GameOverDialog;
import com.galvolio.popstar.game.dialog.GamePassDialog;
import com.galvolio.popstar.game.dialog.GamePauseDialog;
import com.galvolio.popstar.game.dialog.LoseDialog;
import com.galvolio.popstar.game.dialog.PaintPropDialog;
import com.galvolio.popstar.game.entity.StarSpriteGroup;

public class DialogLayer extends PackageLayer {

	private GameOverDialog mGameOverDialog;
	private GamePassDialog mGamePassDialog;
	private LoseDialog mLoseDialog;
	private PaintPropDialog mPaintPropDialog;
	private GamePauseDialog mGamePauseDialog;
	
	public DialogLayer(GameLayer mGameLayer) {
		super(mGameLayer.getScene());
		initView();
	}
	
	private void initView(){
		mPaintPropDialog = new PaintPropDialog(this);
	}
	
	public void showPaintPropDialog(StarSpriteGroup mSpriteGroup, float px, float py){
		mPaintPropDialog.show(mSpriteGroup, px, py);
	}
	
	public void showLoseDialog(int bestScore, int score){
	}
	
	public void showGamePauseDialog(){
		// A pause request is ignored while a game-over or pass dialog is up.
		if(mGameOverDialog!=null&&mGameOverDialog.isShowing()){
			return;
		}
		if(mGamePassDialog!=null&&mGamePassDialog.isShowing()){
			return;
		}
		if(mGamePauseDialog==null){
			mGamePauseDialog = new GamePauseDialog(this);
		}
		// The same call opens the pause dialog or, if it is already open, cancels it, so one pause
		// button both pauses and unpauses.
		if(!mGamePauseDialog.isShowing()){
			mGamePauseDialog.show();
		}else{
			mGamePauseDialog.cancel();
		}
	}
	
	public void showGameOverDialog(){
		if(mGameOverDialog!=null&&mGameOverDialog.isShowing()){
			return;
		}
		mGameOverDialog = new GameOverDialog(this);
		if(!mGameOverDialog.isShowing()){
			mGameOverDialog.show();
		}else{
			mGameOverDialog.cancel();
		}
		
	}
	public void showGamePassDialog(DialogGroup.IDialogCallback mIDialogCallback){
		if(mGamePassDialog!=null&&mGamePassDialog.isShowing()){
			return;
		}
		mGamePassDialog = new GamePassDialog(this);
		// The callback is attached before show, so it is in place from the moment the dialog
		// appears.
		mGamePassDialog.setDialogCallback(mIDialogCallback);
		if(!mGamePassDialog.isShowing()){
			mGamePassDialog.show();
		}else{
			mGamePassDialog.cancel();
		}
	}
	

}
