/*
 * A fixed 90x90 group holding one ScaleButtonSprite, with the group itself as the button's click
 * listener. A click plays the button sound and then forwards to an optional IOnClickCallBack. The
 * callback receives the group, the button and the touch coordinates. The callback can be given at
 * construction or set later, and a null callback is skipped.
 */
package com.galvolio.popstar.entity;

import com.galvolio.lib.entity.scene.Scene;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.popstar.menu.impl.IOnClickCallBack;
import com.galvolio.popstar.res.AudioRes;

public class PaopaoButtonGroup extends PackageGroup implements ButtonSprite.OnClickListener {
    private PackageSprite paopao_bg;
    private PackageSprite paopao_ef;
    private ScaleButtonSprite btnSprite;
    private String btnTextureRegionName;
    private IOnClickCallBack onClickCallBack;
    public ScaleButtonSprite getBtnSprite() {
        return btnSprite;
    }

    public PaopaoButtonGroup(String btnTextureRegionName, Scene scene) {
        this(0, 0, btnTextureRegionName, scene,null);
    }

    public PaopaoButtonGroup(float x, float y, String btnTextureRegionName, Scene scene) {
        this(x,y,btnTextureRegionName,scene,null);
    }
    public PaopaoButtonGroup(String btnTextureRegionName, Scene scene,IOnClickCallBack pIOnClickCallBack) {
        this(0, 0, btnTextureRegionName, scene, pIOnClickCallBack);
    }

    public PaopaoButtonGroup(float x, float y, String btnTextureRegionName, Scene scene,IOnClickCallBack pIOnClickCallBack) {
        // The size is always 90x90, whatever the button texture's size.
        super(x, y, 90, 90, scene);
        this.btnTextureRegionName = btnTextureRegionName;
        this.onClickCallBack = pIOnClickCallBack;
        initView();
    }

    public void setOnClickCallBack(IOnClickCallBack pIOnClickCallBack) {
        this.onClickCallBack = pIOnClickCallBack;
    }

    private void initView() {
        // pVertexBufferObjectManager is already set here because PackageGroup's field initializers
        // ran during the super call.
        btnSprite = new ScaleButtonSprite(0, 0, btnTextureRegionName, pVertexBufferObjectManager, this);
        attachChild(btnSprite);
    }

    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
                        float pTouchAreaLocalY) {
        // The sound plays even when no callback is set.
        AudioRes.playSound(AudioRes.BUTTON_CLICK);
        if (onClickCallBack != null)
            onClickCallBack.onButtonClick(this, pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
    }


}
