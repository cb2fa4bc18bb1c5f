/*
 * Shows the level-pass badge. It pops in near the middle of the tip layer, then shrinks, slides
 * and tilts toward a corner spot in one parallel step. Start and end positions come from the
 * layout and are reused on each show. No listener ends the run, so the badge stays at its final
 * spot.
 */
package com.galvolio.popstar.game.entity.tip;

import com.galvolio.lib.entity.modifier.DelayModifier;
import com.galvolio.lib.entity.modifier.MoveModifier;
import com.galvolio.lib.entity.modifier.ParallelEntityModifier;
import com.galvolio.lib.entity.modifier.RotationModifier;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.util.modifier.ease.EaseBounceInOut;
import com.galvolio.popstar.entity.TipGroup;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.game.layer.TipLayer;
import com.galvolio.popstar.res.AudioRes;

public class PassTip extends TipGroup {
    private float pFromX = getX();
    private float pFromY = getY();

    private float targetScale = 0.563f;

    private float pToX;
    private float pToY;

    public PassTip(TipLayer parent) {
        super(parent);
        initView();
        setWrapSize();
        setCentrePosition(
                parent.getCentreX(),
                parent.getCentreY() - 100
        );
        resetScaleCenter();
        resetRotationCenter();

        pFromX = getX();
        pFromY = getY();

        // For example, a right edge of 720 and a width of 300 give a target x of 500.
        pToX = parent.getRightX() - getWidth() + 80f;
    }

    private void initView() {
        attachChild(new AnimatedSprite(0, 0, "game.win", getVertexBufferObjectManager()));
    }

    @Override
    public void show() {
        AudioRes.playSound(AudioRes.PASS);
        // The previous run left the badge moved and turned by -15 degrees, so position and
        // rotation are put back first.
        setPosition(pFromX, pFromY);
        setRotation(0);
        ScaleModifier scale1 = new ScaleModifier(0.08f, 1.5f, 2.5f);
        ScaleModifier scale2 = new ScaleModifier(0.08f, 2.5f, 1f);
        ScaleModifier scale3 = new ScaleModifier(0.08f, 1f, 2f);
        // Four 0.08 s steps take the scale through 1.5, 2.5, 1, 2 and 1.5. With the 0.5 s hold and
        // the 0.2 s parallel step, the run lasts about 1.02 s.
        ScaleModifier scale4 = new ScaleModifier(0.08f, 2f, 1.5f, EaseBounceInOut.getInstance());

        DelayModifier delay = new DelayModifier(0.5f);

        ScaleModifier scale5 = new ScaleModifier(0.2f, 1.5f, targetScale);

        // Target y is taken from the top group's bottom edge on the first show and kept
        // afterwards, because it stays nonzero unless it works out to exactly 0.
        if (pToY == 0) pToY = GameUtil.getInstance().getTopGroup().getBottomY() - getHeight();

        MoveModifier move = new MoveModifier(0.2f, pFromX, pToX, pFromY, pToY);

        RotationModifier rotation = new RotationModifier(0.2f, 0, -15);

        ParallelEntityModifier parallel = new ParallelEntityModifier(scale5, move, rotation);
        registerEntityModifier(
                new SequenceEntityModifier(
                        scale1, scale2, scale3, scale4,
                        delay,
                        parallel
                )
        );
        super.show();
    }
}
