/*
 * Shows the level-passed dialog, which offers a random prop reward in exchange for watching a
 * rewarded video. The constructor picks the prop type and count, then builds two panels: a hidden
 * tip panel that displays the reward, and a content panel with the video and skip buttons. After a
 * successful video, the content panel is hidden and the tip panel slides in. When that animation
 * ends, the count is added to the stored props, the bottom bar is refreshed and the dialog is
 * cancelled. Skip shows an interstitial and cancels without a reward.
 */
package com.galvolio.popstar.game.dialog;

import com.galvolio.lib.entity.IEntity;
import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.DelayModifier;
import com.galvolio.lib.entity.modifier.IEntityModifier;
import com.galvolio.lib.entity.modifier.MoveXModifier;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.lib.res.RegionRes;
import com.galvolio.lib.util.modifier.IModifier;
import com.galvolio.popstar.entity.NumberGroup;
import com.galvolio.popstar.entity.PackageSprite;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.pay.AdsManager;
import com.galvolio.popstar.util.DataUtil;

import java.util.Random;

/**
 * @package com.galvolio.popstar.game.dialog
 */

public class GamePassDialog extends DialogGroup implements ButtonSprite.OnClickListener{
    /**
     * Panel with title, gift and video button; hidden once the tip starts sliding in.
     */
    private EntityGroup mContentGroup;
    /**
     * Reward panel, built hidden; only moveInListener makes it visible.
     */
    private EntityGroup mTipGroup;
    private ScaleButtonSprite btnVideo;
    private ScaleButtonSprite btnCancel;
    /** 奖励道具类型, props 下标: 0 bomb; 1 paint; 2 flush */
    private int mRewardType = 0;
    /** 奖励数量 */
    private int mRewardCount = 1;
    /**
     * Indexed by mRewardType, the same index passed to DataUtil and the bottom bar, so its order
     * must match the prop indices used there.
     */
    private String[] props = new String[]{"game_pass.bomb","game_pass.paint","game_pass.flush"};

    public GamePassDialog(EntityGroup mParent) {
        super(mParent);

        Random random = new Random(System.currentTimeMillis());
        // nextInt(3) gives 0 to 2, one per entry in props; nextInt(5) + 1 below gives 1 to 5,
        // never 0.
        mRewardType = random.nextInt(3);
        mRewardCount = random.nextInt(5) + 1;

        // The reward must be chosen before initTipView, which reads both fields to pick the prop
        // image and the count shown.
        initTipView();


        initView();
    }

    private void initTipView() {
        // Panel size comes from the tip background image region, index 0 as width and index 1 as
        // height.
        float[] size = RegionRes.getRegionSize("game_pass.tip_bg");
        mTipGroup = new EntityGroup(0, 0, size[0], size[1], getScene());
        mTipGroup.setCentrePosition(getCentreX(), getCentreY());
        this.attachChild(mTipGroup);

        AnimatedSprite mBgSprite = new AnimatedSprite(0, 0, "game_pass.tip_bg", pVertexBufferObjectManager);
        mTipGroup.attachChild(mBgSprite);

        AnimatedSprite mTitleSprite = new AnimatedSprite(0, 0, "game_pass.tip_title", pVertexBufferObjectManager);
        mTitleSprite.setCentrePositionX(mTipGroup.getWidth() / 2);
        mTitleSprite.setTopPositionY(20);
        mTipGroup.attachChild(mTitleSprite);

        AnimatedSprite mBg1Sprite = new AnimatedSprite(0, 0, "game_pass.tip_bg1", pVertexBufferObjectManager);
        mBg1Sprite.setCentrePositionX(mTipGroup.getWidth() / 2);
        mBg1Sprite.setBottomPositionY(mTipGroup.getHeight() - 40);
        mTipGroup.attachChild(mBg1Sprite);

        AnimatedSprite mPropsSprite = new AnimatedSprite(0, 0, props[mRewardType], pVertexBufferObjectManager);
        mPropsSprite.setCentrePositionX(mTipGroup.getWidth() / 2);
        // Puts the prop's bottom at the vertical middle of the second background, e.g. bg1 bottom
        // 300 and height 100 give a prop bottom of 250.
        mPropsSprite.setBottomPositionY(mBg1Sprite.getBottomY() - mBg1Sprite.getHeight() / 2);
        mTipGroup.attachChild(mPropsSprite);

        AnimatedSprite mXSprite = new AnimatedSprite(0, 0, "game_pass.x", pVertexBufferObjectManager);
        // Places the x mark's right edge one mark-width inside the prop's right edge; the count is
        // then placed just to its right.
        mXSprite.setRightPositionX(mPropsSprite.getRightX() - mXSprite.getWidth());
        mXSprite.setTopPositionY(mPropsSprite.getTopY() - 10);
        mTipGroup.attachChild(mXSprite);

        NumberGroup mNumberGroup = new NumberGroup(0, 0, "game_pass.num", 0, getScene());
        mNumberGroup.setNum(mRewardCount);
        mNumberGroup.setLeftPositionX(mXSprite.getRightX());
        mNumberGroup.setCentrePositionY(mXSprite.getCentreY());
        mTipGroup.attachChild(mNumberGroup);

        mTipGroup.setVisible(false);
    }

    private void initView(){
        float[] size = RegionRes.getRegionSize("game_pass.bg");
        mContentGroup = new EntityGroup(0, 0, size[0], size[1], getScene());
        mContentGroup.setCentrePosition(getCentreX(), getCentreY());
        this.attachChild(mContentGroup);

        AnimatedSprite mBgSprite = new AnimatedSprite(0, 0, "game_pass.bg", pVertexBufferObjectManager);
        mContentGroup.attachChild(mBgSprite);

        PackageSprite mTitleSprite = new PackageSprite("game_pass.title", pVertexBufferObjectManager);
        mTitleSprite.setCentrePositionX(mContentGroup.getWidth() / 2);
        mTitleSprite.setTopPositionY(20);
        mContentGroup.attachChild(mTitleSprite);

        PackageSprite mGiftSprite = new PackageSprite("game_pass.gift", pVertexBufferObjectManager);
        mGiftSprite.setCentrePositionX(mContentGroup.getWidth() / 2);
        mGiftSprite.setCentrePositionY(mContentGroup.getHeight() / 2);
        mContentGroup.attachChild(mGiftSprite);

        btnVideo = new ScaleButtonSprite(0, 0, "game_pass.btn_video",
                pVertexBufferObjectManager, this);
        btnVideo.setCentrePositionX(mContentGroup.getWidth() / 2);
        btnVideo.setBottomPositionY(mContentGroup.getHeight() - 80);
        mContentGroup.attachChild(btnVideo);

        btnCancel = new ScaleButtonSprite(0, 0, "game_pass.skip",
                pVertexBufferObjectManager, this);
        btnCancel.setCentrePositionX(mContentGroup.getWidth() / 2);
        // Top at height + 20 places skip just below the panel, outside its background.
        btnCancel.setTopPositionY(mContentGroup.getHeight() + 20);
        mContentGroup.attachChild(btnCancel);
    }

    @Override
    public void show() {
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

    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if(pButtonSprite==btnVideo){
            // 广告-观看广告
            AdsManager.showRewardVideoAd(new AdsManager.IOnRewardVideoAdCallback() {
                @Override
                public void onSuccess() {
                    // Only a completed video grants the reward; on failure the dialog stays as it
                    // is.
                    onRewarded();
                }
                @Override
                public void onFailed(int pCode, String pCause) {
                }
            });
        }else if(pButtonSprite==btnCancel){
            // 广告-展示广告
            AdsManager.showInterstitialAd();

            // Cancel detaches the dialog without touching the stored props.
            cancel();
        }
    }

    private void onRewarded(){
        // The tip slides in over 0.35 s from the dialog's right edge to the centre. A 2.5 s hold
        // follows, so the reward is saved about 2.85 s after the slide starts.
        MoveXModifier moveIn = new MoveXModifier(0.35f, getRightX(), getCentreX() - mTipGroup.getWidthHalf());
        // The listener covers the whole sequence, so it starts with the slide and finishes only
        // after the delay; the end x centres the tip, e.g. centre 360 and width 400 end at 160.
        mTipGroup.registerEntityModifier(new SequenceEntityModifier(moveInListener, moveIn,
                new DelayModifier(2.5f)));
    }
    /**
     * Shared by the reward animation: it swaps the panels when the slide starts and pays out when
     * the sequence ends.
     */
    private IEntityModifier.IEntityModifierListener moveInListener = new IEntityModifier.IEntityModifierListener(){
        @Override
        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            mContentGroup.setVisible(false);
            mTipGroup.setVisible(true);
        }

        @Override
        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
            // Adds the reward to the stored count, e.g. 3 stored bombs plus a reward of 4 gives 7,
            // which is then saved and shown.
            int num = DataUtil.getPropsNum(getActivity(), mRewardType) + mRewardCount;
            DataUtil.setPropsNum(getActivity(), mRewardType, num);

            // 刷新
            GameUtil.getInstance().getBottomGroup().updateNum(mRewardType, num);
            // Cancel comes last, so the dialog detaches only after the props are saved and the bar
            // is updated.
            cancel();
        }
    };
}
