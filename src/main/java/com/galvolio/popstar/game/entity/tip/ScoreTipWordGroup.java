/*
 * Flashes a line of text with the combo count and score, centred across the scene. One modifier
 * sequence is built at construction and replayed by each showTip after a reset, so the group
 * restarts a single animation instead of stacking new ones.
 */
package com.galvolio.popstar.game.entity.tip;

import com.galvolio.lib.entity.IEntity;
import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.DelayModifier;
import com.galvolio.lib.entity.modifier.FadeOutModifier;
import com.galvolio.lib.entity.modifier.IEntityModifier;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.scene.Scene;
import com.galvolio.lib.entity.text.Text;
import com.galvolio.lib.res.FontRes;
import com.galvolio.lib.util.modifier.IModifier;
import com.galvolio.lib.util.modifier.ease.EaseBounceInOut;
import com.galvolio.popstar.util.IConstant;

/**
 * 消除可以得到的分数
 */
public class ScoreTipWordGroup extends EntityGroup {
    private SequenceEntityModifier sequenceEntityModifier;

    public ScoreTipWordGroup(Scene scene) {
        super(scene);
        initView();
        initAction();
        setVisible(false);
    }

    private void initView() {
        setWrapSize();
        resetRotationCenter();
        resetScaleCenter();
    }

    public void showTip(int combo, int score) {
        detachChildren();
        Text text = new Text(0, 0, FontRes.getFont(IConstant.FONT_LARGE), combo + "连消 " + score + " 分", getVertexBufferObjectManager());
        text.setColor(1, 1, 1);
        attachChild(text);
        // Size and centres are redone after the new text, so the pop scales around its middle and
        // the centring uses its width. The y position is left to the caller.
        setWrapSize();
        resetRotationCenter();
        resetScaleCenter();
        setCentrePositionX(getScene().getCentreX());
        // Clearing drops any sequence still running from an earlier tip, so a new tip restarts the
        // animation from the start.
        sequenceEntityModifier.reset();
        setVisible(true);
        clearEntityModifiers();
        registerEntityModifier(sequenceEntityModifier);
    }

    private void initAction() {
        // Pops from 0.3 to 1 in 0.3 s, holds 1 s and fades over 0.3 s, then the finish listener
        // hides the group.
        ScaleModifier scale1 = new ScaleModifier(0.3f, 0.3f, 1f, EaseBounceInOut.getInstance());

        FadeOutModifier fade = new FadeOutModifier(0.3f);

        sequenceEntityModifier = new SequenceEntityModifier(
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity pItem) {
                        // The fade of the last run left alpha at 0.
                        setAlpha(1f);
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity pItem) {
                        setVisible(false);
                        clearEntityModifiers();
                    }
                },
                scale1, new DelayModifier(1f), fade
        );
    }
}
