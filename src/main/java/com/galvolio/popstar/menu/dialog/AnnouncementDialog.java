/*
 * Announcement dialog shell whose constructor passes the menu layer to DialogGroup and then runs
 * initView, which builds no content; onClick ignores every button click.
 */
package com.galvolio.popstar.menu.dialog;

import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.menu.MenuLayer;

/**
 * 公告对话框
 */
public class AnnouncementDialog extends DialogGroup implements ButtonSprite.OnClickListener {

    public AnnouncementDialog(MenuLayer mMenuLayer) {
        super(mMenuLayer);
        initView();
    }

    private void initView() {

    }


    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
                        float pTouchAreaLocalY) {

    }
}
