/*
 * Builds the game-over dialog: a content panel with title, final score and three buttons, laid
 * over the shared dialog backdrop. show plays a three-step scale pop on the panel and requests
 * banner and interstitial ads. Buy starts payment for pay point 5 and continues the game on
 * success. Retry plays a rewarded video and restarts the level on success. Give up marks a new
 * game in stored data and finishes the scene. Cancelled or failed payments and videos leave the
 * dialog open.
 */
package com.galvolio.popstar.game.dialog;

import com.myapp.sdkproxy.SdkProxy;
import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.popstar.entity.NumberGroup;
import com.galvolio.popstar.entity.PackageSprite;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.pay.AdsManager;
import com.galvolio.popstar.pay.PayManager;
import com.galvolio.popstar.pay.Vo_Pay;
import com.galvolio.popstar.util.DataUtil;

/**
 * @package com.galvolio.popstar.game.dialog
 */

public class GameOverDialog extends DialogGroup implements ButtonSprite.OnClickListener{

    /**
     * Panel holding every visible element except the backdrop; it is the only child scaled by the
     * pop animation.
     */
    private EntityGroup mContentGroup;
    private ScaleButtonSprite btnRetry;
    private ScaleButtonSprite btnBuy;
    private ScaleButtonSprite btnGiveUp;

    public GameOverDialog(EntityGroup mParent) {
        super(mParent);
        initView();
        // Called after initView so the wrap sizing sees every attached child.
        mContentGroup.setWrapSize();
    }

    private void initView(){
        // Starts as a square as wide as the dialog and centred on it; the children below are
        // positioned against this size.
        mContentGroup = new EntityGroup(0, 0, getWidth(), getWidth(), getScene());
        mContentGroup.setCentrePosition(getCentreX(), getCentreY());
        this.attachChild(mContentGroup);

        AnimatedSprite mBgSprite = new AnimatedSprite(0, 0, "game_over.bg", pVertexBufferObjectManager);
        mBgSprite.setCentrePositionX(mContentGroup.getWidth() / 2);
        mContentGroup.attachChild(mBgSprite);

        PackageSprite mTitleSprite = new PackageSprite("game_over.title", pVertexBufferObjectManager);
        mTitleSprite.setCentrePositionX(mContentGroup.getWidth() / 2);
        mTitleSprite.setTopPositionY(20);
        mContentGroup.attachChild(mTitleSprite);

        PackageSprite mScoreSprite = new PackageSprite("game_over.score", pVertexBufferObjectManager);
        mScoreSprite.setCentrePositionX(mContentGroup.getWidth() / 2);
        mScoreSprite.setCentrePositionY(mContentGroup.getHeight() / 2 - 180);
        mContentGroup.attachChild(mScoreSprite);

        NumberGroup mScoreNumberGroup = new NumberGroup(0, 0, "game_over.num", 0, getScene());
        // Score is read once here at construction, so the number shown is the score at the moment
        // the dialog was built.
        mScoreNumberGroup.setNum(GameUtil.getInstance().getGameControl().getCurrentScore());
        mScoreNumberGroup.setCentrePositionX(mContentGroup.getWidth() / 2);
        mScoreNumberGroup.setTopPositionY(mScoreSprite.getBottomY() +80);
        mContentGroup.attachChild(mScoreNumberGroup);

        btnRetry = new ScaleButtonSprite(0, 0, "game_over.retry",
                pVertexBufferObjectManager, this);
        // Half of half the width puts retry at the centre of the left half, e.g. width 720 gives x
        // 180; buy mirrors it at 360 + 180 = 540.
        btnRetry.setCentrePositionX(mContentGroup.getWidth() / 2 / 2);
        btnRetry.setBottomPositionY(mContentGroup.getHeight() - 180);
        mContentGroup.attachChild(btnRetry);

        // button image depends on the price of pay point 5
        String tagName = "next";
        int price = SdkProxy.getPayPoint("5").getPrice();
        // Any price other than 100, 200 or 600 leaves the plain "next" image name.
        if(price == 100){
            tagName += "1";
        }else if(price == 200){
            tagName += "2";
        }else if(price == 600){
            tagName += "6";
        }
        btnBuy = new ScaleButtonSprite(0, 0, "game_over." + tagName,
                pVertexBufferObjectManager, this);
        btnBuy.setCentrePositionX(mContentGroup.getWidth()/2 + mContentGroup.getWidth() / 2 / 2);
        btnBuy.setCentrePositionY(btnRetry.getCentreY());
        mContentGroup.attachChild(btnBuy);

        btnGiveUp = new ScaleButtonSprite(0, 0, "game_over.skip",
                pVertexBufferObjectManager, this);
        btnGiveUp.setCentrePositionX(mContentGroup.getWidth()/2);
        btnGiveUp.setTopPositionY(btnRetry.getBottomY() + 40);
        mContentGroup.attachChild(btnGiveUp);
    }

    @Override
    public void show() {
        // Pop animation goes 0.5 to 1.2, back to 0.9, then 1.0, at 0.2 s per step and 0.6 s in
        // all; it is registered before super.show makes the panel visible.
        ScaleModifier scaleLarge = new ScaleModifier(0.2f, 0.5f, 1.2f);
        ScaleModifier scaleHalf = new ScaleModifier(0.2f, 1.2f, 0.9f);
        ScaleModifier scaleNorm = new ScaleModifier(0.2f, 0.9f, 1.0f);

        mContentGroup.registerEntityModifier(new SequenceEntityModifier(scaleLarge,
                scaleHalf, scaleNorm));

        super.show();

        // 广告-展示广告
        AdsManager.showBannerAd();
        AdsManager.showInterstitialAd();
    }

    public void onPayFailed(Vo_Pay pay) {
    }

    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if(pButtonSprite == btnBuy){
            // Pay point 5 is the same one whose price chose the buy button image.
            PayManager.pay(5, new PayManager.IOnPayListener(){
                @Override
                public void onPaySuccess() {
                    // Continue first, then cancel detaches the dialog and fires onCancel.
                    GameUtil.getInstance().getGameControl().continuePaySucc();
                    cancel();
                }

                @Override
                public void onPayCanceled() {
                }

                @Override
                public void onPayFailed(int pCode, String pCause) {
                }
            });
        }else if(pButtonSprite == btnGiveUp){
            // Stores the new-game flag as true before the scene finishes.
            DataUtil.setPlayNewGame(getActivity(), true);
            this.getScene().finish();
            cancel();
        }else if(pButtonSprite == btnRetry){
            // 广告-观看广告
            AdsManager.showRewardVideoAd(new AdsManager.IOnRewardVideoAdCallback() {
                @Override
                public void onSuccess() {
                    // Only a completed video restarts the level; onFailed does nothing, so the
                    // dialog stays open for another choice.
                    GameUtil.getInstance().getGameControl().retryLevel();
                    cancel();
                }
                @Override
                public void onFailed(int pCode, String pCause) {
                }
            });
        }
    }
}
