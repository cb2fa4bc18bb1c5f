/*
 * Shows the end-of-round bonus and remaining-star counts as two stacked text rows that slide
 * across the parent group. showIn rebuilds both rows and slides the group in, and scoreGroupAction
 * replays a small pop on the bonus row. showOut slides the group away, dismisses it and calls the
 * tip layer's onSurplusTipFinish, which is how the tip layer learns the tip has left.
 */
package com.galvolio.popstar.game.entity.tip;

import android.util.Log;

import com.galvolio.lib.entity.IEntity;
import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.IEntityModifier;
import com.galvolio.lib.entity.modifier.MoveXModifier;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.text.Text;
import com.galvolio.lib.res.FontRes;
import com.galvolio.lib.util.modifier.IModifier;
import com.galvolio.lib.util.modifier.ease.EaseBounceInOut;
import com.galvolio.popstar.entity.NumberGroup;
import com.galvolio.popstar.entity.TipGroup;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.util.IConstant;

/**
 * 奖励分数和剩余星星的数目
 */
public class SurplusTipGroup extends TipGroup {
    /**
     * A 0.1 s bounce from 0.8 to 1 that is registered once on the bonus row and stays there so it
     * can be replayed by reset.
     */
    ScaleModifier scaleModifier = new ScaleModifier(0.1f, 0.8f, 1, EaseBounceInOut.getInstance());

    public SurplusTipGroup(EntityGroup parent) {
        super(parent);
        this.mParent = parent;
        initView();
        setWrapSize();
        // Keeping the finished modifier registered lets a later reset replay it. It also plays
        // once right here at construction.
        scaleModifier.setAutoUnregisterWhenFinished(false);
        scoreGroup.registerEntityModifier(scaleModifier);
    }

    private void initView() {
        scoreGroup = new EntityGroup(getScene());
        Text text = new Text(0, 0, FontRes.getFont(IConstant.FONT_LARGE), "", getVertexBufferObjectManager());
        scoreGroup.attachChild(text);
        scoreGroup.setWrapSize();
        attachChild(scoreGroup);

        surplusGroup = new EntityGroup(getScene());
        // The remaining-star row sits 50 units below the bonus row.
        surplusGroup.setY(scoreGroup.getBottomY() + 50);
        Text text2 = new Text(0, 0, FontRes.getFont(IConstant.FONT_LARGE), "", getVertexBufferObjectManager());
        surplusGroup.attachChild(text2);
        scoreGroup.setCentrePositionX(surplusGroup.getCentreX());
        surplusGroup.setWrapSize();
        attachChild(surplusGroup);
    }

    private EntityGroup scoreGroup;
    private AnimatedSprite kexingxingWord;
    private AnimatedSprite fenWord;
    private EntityGroup surplusGroup;
    private NumberGroup nScore;
    private NumberGroup nStarNum;
    private EntityGroup mParent;

    /**
     * 显示出得分后的动画
     */
    public void scoreGroupAction() {
        // Only a finished pop is restarted, so calls made during the 0.1 s pop are ignored instead
        // of cutting it short.
        if (scaleModifier.isFinished()) {
            scaleModifier.reset();
        }
    }

    private void updateNum(int score, int starNum) {
        Log.e("ddddd", "score " + score + ", starNum: " + starNum);
        // Both rows are rebuilt as fresh Text entities; for example, score 300 and 4 stars give
        // 奖励：300 and 剩余：4.
        scoreGroup.detachChildren();
        Text text = new Text(0, 0, FontRes.getFont(IConstant.FONT_LARGE), "奖励：" + score, getVertexBufferObjectManager());
        scoreGroup.attachChild(text);
        scoreGroup.setWrapSize();
        // The scale centre follows the new width, so the pop grows from the row's middle.
        scoreGroup.resetScaleCenter();

        surplusGroup.detachChildren();
        Text text2 = new Text(0, 0, FontRes.getFont(IConstant.FONT_LARGE), "剩余：" + starNum, getVertexBufferObjectManager());
        surplusGroup.attachChild(text2);
        surplusGroup.setWrapSize();

        scoreGroup.setCentrePositionX(surplusGroup.getCentreX());
        // The whole group is wrapped last, so showIn centres with the new width.
        setWrapSize();
    }

    /**
     * 本轮的分数，和星星的数目
     * @param score
     * @param starNum
     */
    public void showIn(int score , int starNum) {
        updateNum(score, starNum);
        // Slides in over 0.5 s from the parent's right edge to centred; for example, a centre of
        // 240 and a width of 300 give x 90.
        MoveXModifier moveIn = new MoveXModifier(0.5f
                , mParent.getRightX()
                , mParent.getCentreX() - getWidthHalf());
        registerEntityModifier(moveIn);
        super.show();
    }

    public void showOut() {
        // Ends one scaled width left of the parent's x, so the whole group is past the parent's
        // left edge before the finish listener runs.
        MoveXModifier moveOut = new MoveXModifier(
                0.5f
                , getX()
                , mParent.getX() - getWidthScaled()
                , new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity pItem) {
                dismiss();
                GameUtil.getInstance().getTipLayer().onSurplusTipFinish();
            }
        }
        );
        registerEntityModifier(moveOut);
    }
}
