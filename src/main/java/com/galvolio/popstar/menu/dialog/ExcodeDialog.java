/*
 * Redemption-code dialog. initView builds a content group holding a background, a title, a
 * tappable input box, a redeem button and a close button, and show pops the group in with a
 * three-step scale animation and requests a banner ad. Tapping the input box asks SdkProxy for a
 * string, cuts it to 8 characters and stores it in text through setInputText. The redeem button
 * sends text to SdkProxy.excode and, on success, raises the bomb, flush and paint prop counts
 * through DataUtil. As a PayManager.IOnPayCallback, onPaySucceed grants props according to the
 * product id and then closes the dialog.
 */
package com.galvolio.popstar.menu.dialog;

import android.widget.Toast;

import com.myapp.sdkproxy.OnExcodeListener;
import com.myapp.sdkproxy.OnInputListener;
import com.myapp.sdkproxy.SdkProxy;
import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.lib.entity.text.Text;
import com.galvolio.lib.res.FontRes;
import com.galvolio.lib.res.RegionRes;
import com.galvolio.lib.util.SharedPreferencesUtils;
import com.galvolio.popstar.entity.PackageSprite;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.game.entity.BottomGroup;
import com.galvolio.popstar.game.layer.DialogLayer;
import com.galvolio.popstar.pay.AdsManager;
import com.galvolio.popstar.pay.PayManager;
import com.galvolio.popstar.pay.Vo_Pay;
import com.galvolio.popstar.res.AudioRes;
import com.galvolio.popstar.util.DataUtil;
import com.galvolio.popstar.util.IConstant;

import org.json.JSONObject;

/**
 * 兑换码对话框
 */
public class ExcodeDialog extends DialogGroup implements ButtonSprite.OnClickListener, PayManager.IOnPayCallback {
    /**
     * Holds every visible child. show animates this group rather than the dialog, and setInputText
     * attaches and detaches the entered code inside it.
     */
    private EntityGroup mContentGroup;
    private ScaleButtonSprite btn_Confirm;
    private ScaleButtonSprite btn_cancel;
    // 输入框
    private ButtonSprite inputBg;
    // 输入框提示
    private AnimatedSprite inputTip;
    // 输入的文字
    private Text inputText;
    // 兑换码文字
    private String text = "";

    /**
     * initView must run after super, because it reads getScene(), getCentreX/Y and
     * pVertexBufferObjectManager from the constructed DialogGroup.
     */
    public ExcodeDialog(EntityGroup mMenuLayer) {
        super(mMenuLayer);
        initView();
    }


    private void initView() {
        // The background region's width and height become the content group's size, so every later
        // position is relative to that box.
        float[] size = RegionRes.getRegionSize("excode.bg");
        // 对话框内容组
        mContentGroup = new EntityGroup(0, 0, size[0], size[1], getScene());
        mContentGroup
                .setCentrePosition(this.getCentreX(), this.getCentreY());
        attachChild(mContentGroup);

        // 背景
        mContentGroup.attachChild(new AnimatedSprite(0, 0, "excode.bg",
                pVertexBufferObjectManager));


        // 标题
        PackageSprite title = new PackageSprite("excode.title",
                pVertexBufferObjectManager);
        // Centred horizontally, with its top edge 20 units below the top of the group.
        title.setCentrePositionX(mContentGroup.getWidth() / 2);
        title.setTopPositionY(20);
        mContentGroup.attachChild(title);

        // 输入框
        inputBg = new ButtonSprite(0, 0, "excode.input_bg",
                pVertexBufferObjectManager, this);
        // The input box is a ButtonSprite with this dialog as its listener, so a tap on it reaches
        // the first branch of onClick.
        inputBg.setCentrePositionX(mContentGroup.getWidth() / 2);
        inputBg.setCentrePositionY(mContentGroup.getHeight() / 2);
        mContentGroup.attachChild(inputBg);

        // 输入框内提示
        inputTip = new AnimatedSprite(0, 0, "excode.input",
                pVertexBufferObjectManager);
        // The tip sits exactly over the input box. onClick hides it, and setInputText shows it
        // again only when the entered text is empty.
        inputTip.setCentrePosition(inputBg.getCentreX(), inputBg.getCentreY());
        mContentGroup.attachChild(inputTip);

        // 确认
        btn_Confirm = new ScaleButtonSprite(0, 0, "excode.btn_excode",
                pVertexBufferObjectManager, this);
        btn_Confirm.setCentrePositionX(mContentGroup.getWidth() / 2);
        // The bottom edge sits 100 units above the group's bottom. For a group height of 500, the
        // button's bottom lands at y 400.
        btn_Confirm.setBottomPositionY(mContentGroup.getHeight() - 100);
        mContentGroup.attachChild(btn_Confirm);

        // 关闭
        btn_cancel = new ScaleButtonSprite(0, 0, "excode.btn_close",
                pVertexBufferObjectManager, this);
        // The right edge is flush with the group's right edge at y 0, which puts the close button
        // in the top-right corner.
        btn_cancel.setRightPosition(mContentGroup.getWidth(), 0);
        mContentGroup.attachChild(btn_cancel);
    }


    // 给予道具
    @Override
    public void onPaySucceed(Vo_Pay pay) {
        // 首次特惠礼包
        if (pay.getProductId().equals(PayManager.PAY_TYPE_NEWUSER)) {
            // A new-user purchase gives one of each prop and records its time. The two pause
            // products give five of each, and any other id goes through givePropWhenBuyOk.
            SdkProxy.showToast(getActivity(), "购买成功！恭喜获得刷新道具*1  ，魔法炸弹*1  ，魔法变色*1。", Toast.LENGTH_SHORT);
            DataUtil.setPropBombNum(getActivity(), DataUtil.getPropBombNum(getActivity()) + 1);
            DataUtil.setPropFlushNum(getActivity(), DataUtil.getPropFlushNum(getActivity()) + 1);
            DataUtil.setPropPaintNum(getActivity(), DataUtil.getPropPaintNum(getActivity()) + 1);

            // Stores the purchase time in epoch milliseconds under the _last_newuser_gift_ key of
            // the SHARED_NAME preferences.
            SharedPreferencesUtils.editLong(getActivity(),
                    IConstant.SHARED_NAME,
                    "_last_newuser_gift_",
                    System.currentTimeMillis()
            );
            this.cancel();
        } else if (pay.getProductId().equals(PayManager.PAY_TYPE_PAUSE_EXIT) ||
                pay.getProductId().equals(PayManager.PAY_TYPE_PAUSE_MENU)) {
            // Each counter is read, raised by 5 and written back separately, so a stored bomb
            // count of 3 becomes 8.
            DataUtil.setPropBombNum(getActivity(),
                    DataUtil.getPropBombNum(getActivity()) + 5);
            DataUtil.setPropFlushNum(getActivity(),
                    DataUtil.getPropFlushNum(getActivity()) + 5);
            DataUtil.setPropPaintNum(getActivity(),
                    DataUtil.getPropPaintNum(getActivity()) + 5);
            // Only the pause-menu product pushes the new counts to the in-game bottom bar.
            // PAUSE_EXIT credits the props without touching the bar.
            if (pay.getProductId().equals(PayManager.PAY_TYPE_PAUSE_MENU)){
                BottomGroup bottomGroup = GameUtil.getInstance().getBottomGroup();

                // 更新道具的数量
                bottomGroup.updateBombNum(DataUtil.getPropBombNum(getActivity()));
                bottomGroup.updatePaintNum(DataUtil.getPropPaintNum(getActivity()));
                bottomGroup.updateFlushNum(DataUtil.getPropFlushNum(getActivity()));
            }

            AudioRes.playSound(AudioRes.MONEY_RECEIVE);
            this.cancel();

        } else {
            // 为用户添加道具
            this.givePropWhenBuyOk();
            // After the props are granted, the fail-pack product also finishes the current scene
            // before the dialog closes.
            if (pay.getProductId().equals(PayManager.PAY_TYPE_FAIL_LIBAO)) {
                // 结束当前场景
                getScene().finish();
            }
            this.cancel();
        }
    }


    /**
     * A failed payment changes no counters and leaves the dialog open.
     */
    @Override
    public void onPayFailed(Vo_Pay pay) {

    }

    /**
     * The content scales 0.5→1.2, then 1.2→0.9, then 0.9→1.0 in three 0.2-second steps (0.6 s in
     * total). The modifier is registered before super.show, so it is in place when the dialog
     * becomes visible.
     */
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

        AdsManager.showBannerAd();
    }

    /**
     * The code is saved to text first, so the confirm check sees the new value even when nothing
     * is drawn. The old Text is detached, and for non-empty input a new FONT_60 Text is centred on
     * the input box. Empty input draws no text and shows the tip again.
     */
    private void setInputText(String pText) {
        text = pText;
        if (inputText != null) {
            mContentGroup.detachChild(inputText);
        }

        if (pText.length() > 0) {
            inputText = new Text(0, 0, FontRes.getFont(IConstant.FONT_60), pText,
                    pVertexBufferObjectManager);
            inputText.setCentrePosition(inputBg.getCentreX(),
                    inputBg.getCentreY());
            mContentGroup.attachChild(inputText);
        } else {
            inputTip.setVisible(true);
        }
    }


    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
                        float pTouchAreaLocalY) {
        if (pButtonSprite == inputBg) {// 输入框
            inputTip.setVisible(false);
            // The current text seeds the SDK input, so editing starts from the last entry. The tip
            // was hidden on the line above while input is pending.
            SdkProxy.getInputString(getActivity(), text, new OnInputListener() {

                @Override
                public void onInput(String input) {
                    // 最多保留8位
                    input = input.substring(0, Math.min(input.length(), 8));
                    // For example, "ABCDEFGHIJ" becomes "ABCDEFGH", and shorter input passes
                    // unchanged.
                    setInputText(input);
                }
            });

        } else if (pButtonSprite == btn_Confirm) {// 确定兑换
            // Input is already capped at 8 characters, so this check lets only codes of exactly 8
            // characters reach SdkProxy.excode.
            if (text.length() < 8) {
                SdkProxy.showToast(getActivity(), "请输入8位兑换码",
                        Toast.LENGTH_LONG);
                return;
            } else {
                SdkProxy.excode(getActivity(), text, new OnExcodeListener() {

                    @Override
                    public void onSuccess(JSONObject object) {
                        // 未返回奖励信息时固定发放5个道具
                        if (object == null) {
                            DataUtil.setPropBombNum(getActivity(),
                                    DataUtil.getPropBombNum(getActivity()) + 5);
                            DataUtil.setPropFlushNum(getActivity(),
                                    DataUtil.getPropFlushNum(getActivity()) + 5);
                            DataUtil.setPropPaintNum(getActivity(),
                                    DataUtil.getPropPaintNum(getActivity()) + 5);
                        } else {
                            // 炸弹
                            int bomb = 0;
                            // 油漆
                            int paint = 0;
                            // 刷新
                            int flush = 0;
                            // Fields are read in the order name, desc, award.flush, award.paint,
                            // award.bomb. A missing or mistyped field throws, but any count read
                            // before that point is still granted and the later ones stay 0. For
                            // example, an award with flush 2 and no paint grants 2 flush and
                            // nothing else, and a missing name grants nothing.
                            try {
                                // 缺少必需字段时抛出异常
                                object.getString("name");
                                object.getString("desc");
                                flush = object.getJSONObject("award")
                                        .getInt("flush");
                                paint = object.getJSONObject("award")
                                        .getInt("paint");
                                bomb = object.getJSONObject("award")
                                        .getInt("bomb");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 发放已解析出的道具数量
                            DataUtil.setPropBombNum(getActivity(),
                                    DataUtil.getPropBombNum(getActivity()) + bomb);
                            DataUtil.setPropFlushNum(getActivity(),
                                    DataUtil.getPropFlushNum(getActivity()) + flush);
                            DataUtil.setPropPaintNum(getActivity(),
                                    DataUtil.getPropPaintNum(getActivity()) + paint);
                        }

                        // The success toast appears on both the null and the parsed path, even
                        // when every parsed count is 0.
                        SdkProxy.showToast(getActivity(), "兑换成功！",
                                Toast.LENGTH_LONG);
                    }

                    // Neither success nor failure closes the dialog. Failure shows the SDK's
                    // message unchanged, and onCanceled does nothing.
                    @Override
                    public void onFailure(String pMessage) {
                        SdkProxy.showToast(getActivity(), pMessage,
                                Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onCanceled() {
                    }
                });
            }

        } else if (pButtonSprite == btn_cancel) {// 关闭

            // Closes the dialog without any payment or redemption.
            this.cancel();
        }
    }

    /**
     * 购买成功后发放道具
     */
    private void givePropWhenBuyOk() {
        // Adds 5 to each counter and keeps the new totals in locals, so the bottom bar gets
        // exactly the values just written without reading them back.
        int bombnum = DataUtil.getPropBombNum(getActivity()) + 5;
        DataUtil.setPropBombNum(getActivity(), bombnum);
        int paintnum = DataUtil.getPropPaintNum(getActivity()) + 5;
        DataUtil.setPropPaintNum(getActivity(), paintnum);
        int flushnum = DataUtil.getPropFlushNum(getActivity()) + 5;
        DataUtil.setPropFlushNum(getActivity(), flushnum);

        // The bottom bar is refreshed only when this dialog's parent is a DialogLayer. On any
        // other parent, GameUtil's bottom group is left untouched.
        if (this.getParent() instanceof DialogLayer) {
            BottomGroup bottomGroup = GameUtil.getInstance().getBottomGroup();

            // 更新道具的数量
            bottomGroup.updateBombNum(bombnum);
            bottomGroup.updatePaintNum(paintnum);
            bottomGroup.updateFlushNum(flushnum);
        }
        // Plays the coin sound for every grant made here, including the fail-pack path.
        AudioRes.playSound(AudioRes.MONEY_RECEIVE);
    }


}
