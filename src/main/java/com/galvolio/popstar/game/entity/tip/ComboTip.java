/*
 * Plays a short combo banner: one animated sprite whose frame and sound are picked by combo type,
 * then a scale bounce, pause, shrink and fade run as one modifier sequence. The group is centred
 * on the tip layer once at construction. show() does nothing while a previous run is still
 * showing, and the sequence's finish listener calls dismiss() when the animation ends.
 */
package com.galvolio.popstar.game.entity.tip;

import com.galvolio.lib.entity.IEntity;
import com.galvolio.lib.entity.modifier.AlphaModifier;
import com.galvolio.lib.entity.modifier.DelayModifier;
import com.galvolio.lib.entity.modifier.IEntityModifier;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.util.modifier.IModifier;
import com.galvolio.lib.util.modifier.ease.EaseBounceInOut;
import com.galvolio.popstar.entity.TipGroup;
import com.galvolio.popstar.game.layer.TipLayer;
import com.galvolio.popstar.res.AudioRes;
import com.galvolio.popstar.util.IConstant;

public class ComboTip extends TipGroup implements IConstant {
    private AnimatedSprite mComboTipSprite;

    public ComboTip(TipLayer parent) {
        super(parent);
        initView();
        setCentrePosition(
                parent.getCentreX(),
                parent.getCentreY()
        );
    }

    /**
     * The group is wrapped to the sprite's size before its scale and rotation centres are reset,
     * so both centres sit at the middle of the sprite.
     */
    private void initView() {
        mComboTipSprite = new AnimatedSprite(0, 0, "game.combo", getVertexBufferObjectManager());
        attachChild(mComboTipSprite);
        setWrapSize();
        resetScaleCenter();
        resetRotationCenter();
    }

    public void show(int index) {
        if (!isShowing()) {
            // Tiles 0, 1 and 2 go with the three combo types. Any other index keeps the last frame
            // and plays no sound, but the animation below still runs.
            if (index == COMBO_TYPE_1) {
                mComboTipSprite.setCurrentTileIndex(0);
                AudioRes.playSound(AudioRes.COMBO_1);
            } else if (index == COMBO_TYPE_2) {
                mComboTipSprite.setCurrentTileIndex(1);
                AudioRes.playSound(AudioRes.COMBO_2);
            } else if (index == COMBO_TYPE_3) {
                mComboTipSprite.setCurrentTileIndex(2);
                AudioRes.playSound(AudioRes.COMBO_3);
            }
            // The previous run ended at alpha 0 through the fade, so opacity is restored before
            // animating again.
            setAlpha(1f);
            // The scale goes 1.5 to 2.5 to 1 to 1.5 in three 0.1 s steps, holds 0.3 s, eases back
            // to 1 over 0.3 s, then fades over 0.5 s, about 1.4 s in total.
            ScaleModifier scale1 = new ScaleModifier(0.1f, 1.5f, 2.5f, EaseBounceInOut.getInstance());
            ScaleModifier scale2 = new ScaleModifier(0.1f, 2.5f, 1f, EaseBounceInOut.getInstance());
            ScaleModifier scale3 = new ScaleModifier(0.1f, 1f, 1.5f, EaseBounceInOut.getInstance());
            DelayModifier delay = new DelayModifier(0.3f);
            ScaleModifier scale4 = new ScaleModifier(0.3f, 1.5f, 1f);
            AlphaModifier fade = new AlphaModifier(0.5f, 1f, 0f);
            registerEntityModifier(
                    new SequenceEntityModifier(
                            new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity pItem) {
                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity pItem) {
                                    dismiss();
                                }
                            },
                            scale1, scale2, scale3, delay, scale4, fade
                    )
            );
            super.show();
        }
    }

}
