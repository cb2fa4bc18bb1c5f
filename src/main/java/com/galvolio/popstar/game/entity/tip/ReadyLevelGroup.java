/*
 * Holds the level label and its number for the ready sequence before a round. showIn slides the
 * group in from the tip layer's right edge and, after a pause, starts the target group's showIn.
 * The target group later calls showOut here, so the two groups run as one chain through the tip
 * layer.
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

public class ReadyLevelGroup extends EntityGroup {
    private AnimatedSprite tLevel_logo;
    private NumberGroup nLevel_logo;

    private TipLayer mTipLayer;
    private VertexBufferObjectManager mVertexBufferObjectManager;

    public ReadyLevelGroup(TipLayer parent) {
        super(parent.getScene());
        mTipLayer = parent;
        mVertexBufferObjectManager = getVertexBufferObjectManager();
        initView();
        setWrapSize();
        // The group starts hidden, and the move-in listener makes it visible only when the slide
        // begins.
        setVisible(false);
    }

    private IEntityModifier.IEntityModifierListener moveInListener = new IEntityModifier.IEntityModifierListener() {
        @Override
        public void onModifierStarted(IModifier<IEntity> iModifier, IEntity pItem) {
            setVisible(true);
        }

        @Override
        public void onModifierFinished(IModifier<IEntity> iModifier, IEntity pItem) {
            mTipLayer.getReadyTargetGroup().showIn();
        }
    };

    private void initView() {
        tLevel_logo = new AnimatedSprite(0, 0, "game.level", mVertexBufferObjectManager);
        attachChild(tLevel_logo);

        // The number sits 10 units right of the label and is centred on it vertically.
        nLevel_logo = new NumberGroup(tLevel_logo.getRightX() + 10f, 0, "number.level", 0, getScene());
        nLevel_logo.setCentrePositionY(tLevel_logo.getCentreY());
        attachChild(nLevel_logo);
    }

    /**
     * Re-wrapping makes the width follow the digit count. Call this before showIn, which centres
     * using that width.
     */
    public void updateLevel(int level) {
        nLevel_logo.setNum(level);
        setWrapSize();
    }

    public void showIn() {
        // The rest x is the layer centre minus half the group width; for example, a centre of 240
        // and a width of 200 give 140.
        MoveXModifier moveIn = new MoveXModifier(0.35f, mTipLayer.getRightX(), mTipLayer.getCentreX() - getWidthHalf());
        registerEntityModifier(
                new SequenceEntityModifier(
                        moveInListener,
                        moveIn,
                        new DelayModifier(0.6f)
                )
        );
    }

    public void showOut() {
        // Slides over 0.25 s from the current x to -width. There is no listener, because the
        // target group hides this group later.
        MoveXModifier moveOut = new MoveXModifier(0.25f, getX(), -getWidth());
        registerEntityModifier(moveOut);
    }
}
