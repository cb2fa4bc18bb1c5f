/*
 * Two-button prompt on the menu layer. Choosing new game or continue closes the dialog and calls
 * MenuLayer.onStartGame with true or false respectively. show pops the content in with the same
 * three-step scale sequence the other dialogs use.
 */
package com.galvolio.popstar.menu.dialog;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.popstar.entity.PackageButton;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.menu.MenuLayer;

/**
 * 是否重新开始游戏对话框
 */
public class NewGameAlertDialog extends DialogGroup implements ButtonSprite.OnClickListener {
    private EntityGroup mContentGroup;
    private PackageButton btn_newGame;
    private PackageButton btn_continueGame;

    /**
     * Kept with the MenuLayer type because onClick needs onStartGame after construction, and
     * DialogGroup receives the layer only as its parent.
     */
    private MenuLayer mMenuLayer;

    public NewGameAlertDialog(MenuLayer mMenuLayer) {
        super(mMenuLayer);
        this.mMenuLayer = mMenuLayer;
        this.initView();
    }

    private void initView() {

        // 对话框内容组
        mContentGroup = new EntityGroup(319, 287, getScene());

        // 背景
        mContentGroup.attachChild(new AnimatedSprite(0, 0, "common_tankuang_small", pVertexBufferObjectManager));
        // 重新开始游戏
        btn_newGame = new PackageButton(58,70, "common_chongxinkaishi", pVertexBufferObjectManager, this);
        mContentGroup.attachChild(btn_newGame);
        // 继续游戏
        btn_continueGame = new PackageButton(
                58, 170, "common_jixuyouxi",
                pVertexBufferObjectManager, this);
        mContentGroup.attachChild(btn_continueGame);

        this.attachChild(mContentGroup);
        // Starts at scale 0.2, so the content stays small until show's first step sets it to 0.5
        // and grows it to 1.2.
        mContentGroup.setScale(0.2f);
        // The content group has a fixed 319 by 287 size and is centred on the dialog's own centre.
        mContentGroup.setCentrePosition(this.getCentreX(), this.getCentreY());
    }

    @Override
    public void show() {
        // 创建缩放
        final ScaleModifier sm = new ScaleModifier(0.2f, 0.5f, 1.2f);
        final ScaleModifier sm2 = new ScaleModifier(0.2f, 1.2f, 0.9f);
        final ScaleModifier sm3 = new ScaleModifier(0.2f, 0.9f, 1.0f);
        // 创建序列化缩放动画
        final SequenceEntityModifier sem = new SequenceEntityModifier(sm, sm2, sm3);
        mContentGroup.registerEntityModifier(sem);
        super.show();
    }

    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
                          float pTouchAreaLocalY) {

        // In both branches, cancel runs before onStartGame, so the prompt is dismissed before the
        // game starts.
        if( pButtonSprite == this.btn_newGame ){
            // 点击重新开始游戏
            this.cancel();
            mMenuLayer.onStartGame(true);
        }else if(pButtonSprite == this.btn_continueGame ){
            // 点击继续游戏
            this.cancel();
            mMenuLayer.onStartGame(false);
        }
    }
}
