/*
 * Help dialog with a close button and up to two configurable buttons: help and privacy are each
 * shown only when SdkProxy.getAppInfo returns "true" for the keys help and protocol. initView lays
 * these out in a content group sized by the background region. show plays a scale pop-in, and
 * cancel plays a shrink animation before calling DialogGroup.cancel. Clicks go to cancel,
 * SdkProxy.openHelp or SdkProxy.openPrivacy.
 */
package com.galvolio.popstar.menu.dialog;

import com.myapp.sdkproxy.SdkProxy;
import com.galvolio.lib.entity.IEntity;
import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.IEntityModifier;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.lib.res.RegionRes;
import com.galvolio.lib.util.modifier.IModifier;
import com.galvolio.popstar.entity.PackageSprite;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.util.IConstant;

/**
 * 游戏帮助页面 提供用户隐私声明，以及其他(不一定)帮助信息
 */
public class HelpDialog extends DialogGroup implements ButtonSprite.OnClickListener, IConstant {

    private EntityGroup mContentGroup;
    private ScaleButtonSprite btnCancel;

    // 是否显示帮助按钮
    private boolean isHelp = "true".equals(SdkProxy.getAppInfo(".", "help"));

    // 帮助按钮
    private ScaleButtonSprite btnHelp;

    // 是否显示隐私协议按钮
    private boolean isPrivacy = "true".equals(SdkProxy.getAppInfo(".", "protocol"));

    // 隐私协议按钮
    private ScaleButtonSprite btnPrivacy;


    public HelpDialog(EntityGroup mMenuLayer) {
        super(mMenuLayer);
        initView();
    }


    private void initView() {
        float[] size = RegionRes.getRegionSize("about.content");
        // 对话框内容组
        mContentGroup = new EntityGroup(0, 0, size[0], size[1], getScene());

        // 背景
        mContentGroup.attachChild(new AnimatedSprite(0, 0, "about.content",
                pVertexBufferObjectManager));
        PackageSprite title = new PackageSprite("about.title",
                pVertexBufferObjectManager);
        title.setCentrePositionX(mContentGroup.getWidth() / 2);
        title.setTopPositionY(25);
        mContentGroup.attachChild(title);

        // 关闭
        btnCancel = new ScaleButtonSprite(
                426, 20, "about.btn_close",
                pVertexBufferObjectManager, this);
        // The 426, 20 passed to the constructor is overridden here: the right edge is flushed to
        // the group's right edge at y 0.
        btnCancel.setRightPosition(mContentGroup.getWidth(), 0);
        mContentGroup.attachChild(btnCancel);

        // 帮助按钮
        btnHelp = new ScaleButtonSprite(
                426, 20, "about.btn_help",
                pVertexBufferObjectManager, this);
        /// 如果有两个按钮时
        btnHelp.setCentrePositionX(isPrivacy ? mContentGroup.getWidth() / 4 : mContentGroup.getWidth() / 2 );
        // Help and privacy share one row. When both flags are true they sit at one quarter and
        // three quarters of the width (x 100 and 300 for a width of 400). When only one is shown,
        // that button is centred.
        btnHelp.setBottomPositionY(mContentGroup.getHeight() - 80);
        btnHelp.setVisible(isHelp);
        mContentGroup.attachChild(btnHelp);

        // 隐私协议按钮
        btnPrivacy = new ScaleButtonSprite(
                426, 20, "about.btn_privacy",
                pVertexBufferObjectManager, this);
        /// 如果有两个按钮时
        btnPrivacy.setCentrePositionX(isHelp ? mContentGroup.getWidth() / 4 * 3 : mContentGroup.getWidth() / 2 );
        // This copies help's vertical centre, so it depends on btnHelp having been positioned
        // first.
        btnPrivacy.setCentrePositionY(btnHelp.getCentreY());
        btnPrivacy.setVisible(isPrivacy);
        mContentGroup.attachChild(btnPrivacy);

        mContentGroup.setCentrePosition(this.getCentreX(), this.getCentreY());
        this.attachChild(mContentGroup);
    }


    @Override
    public void show() {

        // 创建缩放
        final ScaleModifier sm = new ScaleModifier(0.2f, 0.5f, 1.2f);
        final ScaleModifier sm2 = new ScaleModifier(0.2f, 1.2f, 0.9f);
        final ScaleModifier sm3 = new ScaleModifier(0.2f, 0.9f, 1.0f);
        // 创建序列化缩放动画
        final SequenceEntityModifier sem = new SequenceEntityModifier(sm, sm2,
                sm3);
        mContentGroup.registerEntityModifier(sem);
        super.show();
    }

    /**
     * Shrinks the content from 1.0 to 0.3 over 0.2 seconds, and the dialog is dismissed only when
     * that animation finishes.
     */
    @Override
    public void cancel(){
        // 缩小动画结束后再关闭
        mContentGroup.registerEntityModifier(new ScaleModifier(0.2f, 1.0f, 0.3f,new IEntityModifier.IEntityModifierListener() {

            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // The qualified super call reaches DialogGroup.cancel from inside the anonymous
                // listener. A plain cancel() would re-enter this override and start another
                // shrink.
                HelpDialog.super.cancel();
            }
        }));
    }


    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
                        float pTouchAreaLocalY) {
        // Buttons are matched by identity. A hidden help or privacy button can only match if it
        // still receives touches.
        if( btnCancel == pButtonSprite ){
            this.cancel();
        }else if( btnHelp == pButtonSprite ){
            SdkProxy.openHelp(getActivity());
        }else if( btnPrivacy == pButtonSprite ){
            SdkProxy.openPrivacy(getActivity());
        }

    }

}
