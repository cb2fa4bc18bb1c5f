/*
 * Holds the target label and number and ends the ready sequence. It slides in after the level
 * group, waits, then sends itself and the level group out. When its own exit sequence ends, it
 * hides both groups and calls the tip layer's onReadyGoFinish, so that callback fires only after
 * the whole chain has run.
 */
package com.galvolio.popstar.game.entity.tip;

import com.galvolio.lib.entity.IEntity;
import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.DelayModifier;
import com.galvolio.lib.entity.modifier.IEntityModifier;
import com.galvolio.lib.entity.modifier.MoveXModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;
import com.galvolio.lib.util.modifier.IModifier;
import com.galvolio.popstar.entity.NumberGroup;
import com.galvolio.popstar.game.layer.TipLayer;

public class ReadyTargetGroup extends EntityGroup {

    private AnimatedSprite tTarget_logo;
    private NumberGroup nTarget_logo;

    private TipLayer mTipLayer;
    private VertexBufferObjectManager mVertexBufferObjectManager;

    public ReadyTargetGroup(TipLayer parent) {
        super(parent.getScene());
        mTipLayer = parent;
        mVertexBufferObjectManager = getVertexBufferObjectManager();
        initView();
        setWrapSize();
        setVisible(false);
    }

    /**
     * Wraps a 0.35 s slide plus a 1 s hold, and both groups start leaving only after the hold.
     */
    private IEntityModifier.IEntityModifierListener moveInListener = new IEntityModifier.IEntityModifierListener() {
        @Override
        public void onModifierStarted(IModifier<IEntity> iModifier, IEntity pItem) {
            setVisible(true);
        }

        @Override
        public void onModifierFinished(IModifier<IEntity> iModifier, IEntity pItem) {
            showOut();
            mTipLayer.getReadyLevelGroup().showOut();
        }
    };

    /**
     * The level group's exit lasts 0.25 s with no delay, so it is done before this 0.75 s sequence
     * ends and both groups can be hidden here.
     */
    private IEntityModifier.IEntityModifierListener moveOutListener = new IEntityModifier.IEntityModifierListener() {
        @Override
        public void onModifierStarted(IModifier<IEntity> iModifier, IEntity pItem) {

        }

        @Override
        public void onModifierFinished(IModifier<IEntity> iModifier, IEntity pItem) {
            setVisible(false);
            mTipLayer.getReadyLevelGroup().setVisible(false);
            mTipLayer.onReadyGoFinish();
        }
    };

    private void initView() {
        tTarget_logo = new AnimatedSprite(0, 0, "game.target", mVertexBufferObjectManager);
        attachChild(tTarget_logo);

        nTarget_logo = new NumberGroup(tTarget_logo.getRightX() + 10f, 0, "number.target", 0, getScene());
        nTarget_logo.setCentrePositionY(tTarget_logo.getCentreY());
        attachChild(nTarget_logo);
    }

    /**
     * Re-wrapping keeps the width current for the centring in showIn, so set the target first.
     */
    public void updateTarget(int target) {
        nTarget_logo.setNum(target);
        setWrapSize();
    }

    public void showIn() {
        // Uses the same centring as the level group plus 3 units; for example, a centre of 240 and
        // a width of 200 give 143.
        MoveXModifier moveIn = new MoveXModifier(0.35f, mTipLayer.getRightX(), mTipLayer.getCentreX() - getWidthHalf() + 3f);

        registerEntityModifier(
                new SequenceEntityModifier(
                        moveInListener,
                        moveIn,
                        new DelayModifier(1f)
                )
        );

    }

    public void showOut() {
        // The 0.5 s delay holds the finish callback back until half a second after the group has
        // slid off.
        MoveXModifier moveOut = new MoveXModifier(0.25f, getX(), -getWidth());
        registerEntityModifier(
                new SequenceEntityModifier(
                        moveOutListener,
                        moveOut,
                        new DelayModifier(0.5f)
                )
        );
    }
}
