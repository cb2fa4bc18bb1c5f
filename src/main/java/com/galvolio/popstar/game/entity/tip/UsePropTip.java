/*
 * Shows a one-line hint for the chosen prop, picked by its region name. The hint is enlarged 1.5
 * times and slides in on each show from the parent's right edge to its centred spot.
 */
package com.galvolio.popstar.game.entity.tip;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.MoveXModifier;
import com.galvolio.lib.entity.text.Text;
import com.galvolio.lib.res.FontRes;
import com.galvolio.popstar.entity.TipGroup;
import com.galvolio.popstar.util.IConstant;

public class UsePropTip extends TipGroup {
    private float pFromX;

    private Text txtTip;

    private String tipRegionName;
    private float pToX;
    private EntityGroup mParent;

    public UsePropTip(EntityGroup parent,String tipRegionName) {
        super(parent);
        this.tipRegionName = tipRegionName;
        this.mParent = parent;
        initView();
        // The scale centre was reset in initView, so the text grows around its middle and stays
        // centred.
        setScale(1.5f);
    }

    private void initView() {
        txtTip = new Text(0, 0, FontRes.getFont(IConstant.FONT_MIDDLE), getTip(), getVertexBufferObjectManager());
        txtTip.setColor(1,1,1);
        attachChild(txtTip);

        setWrapSize();
        resetScaleCenter();
        setCentrePositionX(mParent.getCentreX());

        // The centred x becomes the slide's end and the parent's right edge its start.
        pFromX = mParent.getRightX();
        pToX =  getX();
    }

    private String getTip(){
        // Only bomb, paint and flush have hints, and any other name gives empty text. A null name
        // throws, because equals is called on it.
        if(tipRegionName.equals("bomb")){
            return "炸掉3x3";
        }else if(tipRegionName.equals("paint")){
            return "选择你要替换的颜色";
        }else if(tipRegionName.equals("flush")){
            return "改变所有的颜色";
        }
        return "";
    }

    @Override
    public void show() {
        registerEntityModifier(
                new MoveXModifier(0.2f, pFromX, pToX)
        );
        super.show();
    }
}
