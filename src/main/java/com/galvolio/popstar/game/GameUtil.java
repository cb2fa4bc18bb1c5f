/*
 * Holds one shared registry through which the game scene, layers, groups, control and player data
 * find each other. getInstance creates the instance on its first call and returns that same one
 * afterwards. Components register themselves through the setters, and others look them up through
 * the getters. Each getter returns null until its setter has been called, and nothing here clears
 * a field, so a reference stays until it is replaced.
 */
package com.galvolio.popstar.game;

import com.galvolio.popstar.game.control.GameControl;
import com.galvolio.popstar.game.entity.BottomGroup;
import com.galvolio.popstar.game.entity.StarGroup;
import com.galvolio.popstar.game.entity.StarSpriteGroup;
import com.galvolio.popstar.game.entity.TopGroup;
import com.galvolio.popstar.game.layer.DialogLayer;
import com.galvolio.popstar.game.layer.GameLayer;
import com.galvolio.popstar.game.layer.StarLayer;
import com.galvolio.popstar.game.layer.TipLayer;
import com.galvolio.popstar.vo.Vo_Particle;
import com.galvolio.popstar.vo.Vo_Player;

/**
 * @package com.galvolio.popstar.game
 */

public class GameUtil {
    /**
     * Created lazily by getInstance; this class never sets it back to null.
     */
    private static GameUtil mGameUtil;


    private GameLayer gameLayer;
    private GameScene gameScene;

    private TopGroup topGroup;
    private BottomGroup bottomGroup;
    private StarLayer starLayer;
    private StarGroup starGroup;
    /**
     * Grid of star cells; the getter hands out this same array, so writes through it change the
     * shared table.
     */
    private StarSpriteGroup[][] starTable;

    private TipLayer tipLayer;
    private DialogLayer dialogLayer;

    private GameControl gameControl;
    private Vo_Player vo_Player;
    private Vo_Particle vo_Particle;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private GameUtil(){}

    public static GameUtil getInstance(){
        if(mGameUtil==null){
            mGameUtil = new GameUtil();
        }
        return mGameUtil;
    }

    //*********************80***********************//
    // 	Getter & Setter
    //*********************80***********************//
    public GameScene getGameScene() {
        return gameScene;
    }
    public void setGameScene(GameScene gameScene) {
        this.gameScene = gameScene;
    }
    public GameLayer getGameLayer() {
        return gameLayer;
    }

    public void setGameLayer(GameLayer gameLayer) {
        this.gameLayer = gameLayer;
    }

    public TopGroup getTopGroup() {
        return topGroup;
    }

    public void setTopGroup(TopGroup topGroup) {
        this.topGroup = topGroup;
    }

    public BottomGroup getBottomGroup() {
        return bottomGroup;
    }

    public void setBottomGroup(BottomGroup bottomGroup) {
        this.bottomGroup = bottomGroup;
    }

    public StarLayer getStarLayer() {
        return starLayer;
    }

    public void setStarLayer(StarLayer starLayer) {
        this.starLayer = starLayer;
    }

    public TipLayer getTipLayer() {
        return tipLayer;
    }

    public void setTipLayer(TipLayer tipLayer) {
        this.tipLayer = tipLayer;
    }

    public DialogLayer getDialogLayer() {
        return dialogLayer;
    }

    public void setDialogLayer(DialogLayer dialogLayer) {
        this.dialogLayer = dialogLayer;
    }

    /**
     * Read by GameScene on a back press and by the dialogs for the score, continue and retry, so
     * it must be set before any of those run.
     */
    public GameControl getGameControl() {
        return gameControl;
    }

    public void setGameControl(GameControl gameControl) {
        this.gameControl = gameControl;
    }

    public Vo_Player getVo_Player() {
        return vo_Player;
    }

    public void setVo_Player(Vo_Player vo_Player) {
        this.vo_Player = vo_Player;
    }

    public StarGroup getStarGroup() {
        return starGroup;
    }

    public void setStarGroup(StarGroup starGroup) {
        this.starGroup = starGroup;
    }

    public Vo_Particle getVo_Particle() {
        return vo_Particle;
    }

    public void setVo_Particle(Vo_Particle vo_Particle) {
        this.vo_Particle = vo_Particle;
    }

    public StarSpriteGroup[][] getStarTable() {
        return starTable;
    }

    /**
     * Stores the caller's array by reference, not a copy.
     */
    public void setStarTable(StarSpriteGroup[][] starTable) {
        this.starTable = starTable;
    }
}
