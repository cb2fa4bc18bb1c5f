/*
 * Offers a fixed gift of three props bought through a purchase id. Its layout is sized from the
 * "gift.bg" region and centred on the parent, and show() animates the content up to full size and
 * shows a banner ad. The buy button calls PayManager with an anonymous listener, and on success
 * the stored prop counts rise by the amounts in propsNum and the dialog closes. A failed or
 * cancelled payment leaves the dialog open, and the close button just closes it.
 */
package com.galvolio.popstar.pay.dialog;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.modifier.ScaleModifier;
import com.galvolio.lib.entity.modifier.SequenceEntityModifier;
import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.entity.sprite.ScaleButtonSprite;
import com.galvolio.lib.res.RegionRes;
import com.galvolio.popstar.entity.NumberGroup;
import com.galvolio.popstar.entity.PackageSprite;
import com.galvolio.popstar.entity.dialog.DialogGroup;
import com.galvolio.popstar.game.GameUtil;
import com.galvolio.popstar.game.entity.BottomGroup;
import com.galvolio.popstar.game.layer.DialogLayer;
import com.galvolio.popstar.pay.AdsManager;
import com.galvolio.popstar.pay.PayManager;
import com.galvolio.popstar.res.AudioRes;
import com.galvolio.popstar.util.DataUtil;

/**
 *	做道具赠送的
 */
public class GiftPayDialog extends DialogGroup implements ButtonSprite.OnClickListener{

	private EntityGroup mContentGroup;
	private ScaleButtonSprite btn_Confirm;
	private ScaleButtonSprite btn_cancel;
	/**
	 * This id is passed straight to PayManager.pay when the buy button is pressed.
	 */
	private int payId;//购买点id
	/**
	 * This array runs in parallel with propsName, index for index. givePropWhenBuyOk reads index 0
	 * as bomb, 1 as paint and 2 as flush, so the two arrays must keep that order.
	 */
	private int[] propsNum = new int []{15,15,15};//道具的数量
	/**
	 * Each name builds a region key such as "gift.bomb", and the array length sets how many slots
	 * the props row has.
	 */
	private String[] propsName = new String []{"bomb","paint","flush"};

	public GiftPayDialog(EntityGroup parent,int payId) {
		super(parent);
		this.payId = payId;
		initView();
	}
	
	  private void initView() {        
	        // 根据背景初始化容器大小
	        float contentWidth = RegionRes.getRegionSize("gift.bg")[0];
	        // Index 0 of the region size is the width and index 1 is the height, so the container
	        // matches the background art exactly.
	        float contentHeight = RegionRes.getRegionSize("gift.bg")[1];
	        mContentGroup = new EntityGroup(0, 0, contentWidth, contentHeight,getScene());
	        mContentGroup.setCentrePosition(this.getCentreX(),this.getCentreY());
	        this.attachChild(mContentGroup);
	        {
	            // 背景
	            AnimatedSprite boardBG = new AnimatedSprite(0, 0,"gift.bg", pVertexBufferObjectManager);
	            mContentGroup.attachChild(boardBG);
	            
				// 标题
				PackageSprite iconSprite = new PackageSprite("gift.title", pVertexBufferObjectManager);
				// Children are placed in the content group's own coordinates, so half its width is
				// the horizontal middle.
				iconSprite.setCentrePositionX(mContentGroup.getWidth()/2);
				iconSprite.setTopPositionY(20);
				mContentGroup.attachChild(iconSprite);
				
				// 内容
				PackageSprite contentBG = new PackageSprite("gift.content_bg", pVertexBufferObjectManager);
				contentBG.setCentrePositionX(mContentGroup.getWidth()/2);
				contentBG.setCentrePositionY(mContentGroup.getHeight()/2);
				mContentGroup.attachChild(contentBG);
				
				// 礼包
				EntityGroup propsGroup = createPropsGroup(contentBG.getWidth(),contentBG.getHeight());
				propsGroup.setCentrePositionX(contentBG.getCentreX());
				propsGroup.setCentrePositionY(contentBG.getCentreY());
				mContentGroup.attachChild(propsGroup);
				
				// 价格标签
				PackageSprite priceBG = new PackageSprite("gift.price_bg", pVertexBufferObjectManager);
				priceBG.setLeftPositionX(contentBG.getTopX());
				priceBG.setTopPositionY(contentBG.getTopY());
				mContentGroup.attachChild(priceBG);
				
				// 价格
				PackageSprite price = new PackageSprite("gift.price", pVertexBufferObjectManager);
				// The price text sits 10 units right of the tag's left edge and 5 below the top of
				// the content panel.
				price.setLeftPositionX(priceBG.getLeftX()+10);
				price.setTopPositionY(contentBG.getTopY()+5);
				mContentGroup.attachChild(price);
				
	            // 确定按钮
				btn_Confirm = new ScaleButtonSprite(0, 0, "gift.btn_buy", pVertexBufferObjectManager, this);
				btn_Confirm.setCentrePositionX(mContentGroup.getWidth()/2);
				// The buy button's bottom edge sits 80 units above the bottom of the container.
				btn_Confirm.setBottomPositionY(mContentGroup.getHeight()-80);

				mContentGroup.attachChild(btn_Confirm);
	            // 取消按钮
	            btn_cancel = new ScaleButtonSprite(0, 0, "gift.btn_close", pVertexBufferObjectManager, this);
	            // The close button's right edge is put at the container's right edge with y 0,
	            // which places it in the top-right corner.
	            btn_cancel.setRightPosition(mContentGroup.getWidth(),0);
	            mContentGroup.attachChild(btn_cancel);
			}
		}
	  
	/**
	 * 创建礼包的所有道具
	 * @param width 内容区宽度
	 * @param height 内容区高度
	 */

	private EntityGroup createPropsGroup(float width,float height){	
		// Taking 40 off the width leaves a side margin. For example, a 400-wide panel gives a 360
		// row, slots of 120 for 3 props, and slot centres at 60, 180 and 300.
		EntityGroup propsGroup = new EntityGroup(0,0,width-40,height,getScene());
		float slotWidth = propsGroup.getWidth()/propsName.length;
		for (int i = 0; i < propsName.length; i++) {
			AnimatedSprite propsBG = new AnimatedSprite(0, 0, "gift.props_bg", pVertexBufferObjectManager);
			float centreX = slotWidth*i+slotWidth/2;
			propsBG.setCentrePositionX(centreX);
			// The slot background sits 20 above the row's bottom and the icon 30 above it, so each
			// icon rests inside its background.
			propsBG.setBottomPositionY(propsGroup.getHeight()-20);
			
			AnimatedSprite props = new AnimatedSprite(0, 0, "gift."+propsName[i], pVertexBufferObjectManager);
			props.setCentrePositionX(centreX);
			props.setBottomPositionY(propsGroup.getHeight()-30);
			
			AnimatedSprite x = new AnimatedSprite(0, 0, "gift.x", pVertexBufferObjectManager);
			// The multiply sign's right edge ends 40 units left of the icon's right edge, and its
			// top is level with the icon's top.
			x.setLeftPositionX(props.getRightX()-x.getWidth()-40);
			x.setTopPositionY(props.getTopY());
			
			NumberGroup num = new NumberGroup(0, 0, "gift.num",-10, getScene());
			num.setNum(propsNum[i]);
			//设置X轴坐标和底部坐标
			num.setLeftPositionX(x.getRightX()-10);
			num.setBottomPositionY(x.getBottomY());
			
			// The attach order sets the draw order, so the background is drawn first and the count
			// last, on top.
			propsGroup.attachChild(propsBG);
			propsGroup.attachChild(props);
			propsGroup.attachChild(x);
			propsGroup.attachChild(num);
			
		}
		
		return propsGroup;	
	}
	  
	@Override
	public void show() {
		ScaleModifier mScaleModifier2 = new ScaleModifier(0.2f, 0.5f, 1.2f);
	    ScaleModifier mScaleModifier3 = new ScaleModifier(0.2f, 1.2f, 0.9f);
	    ScaleModifier mScaleModifier4 = new ScaleModifier(0.2f, 0.9f, 1f);
	    mContentGroup.registerEntityModifier(new SequenceEntityModifier(mScaleModifier2, mScaleModifier3, mScaleModifier4));
	    super.show();
	       AdsManager.showBannerAd();
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pButtonSprite == btn_Confirm) {
			PayManager.pay(payId, new PayManager.IOnPayListener() {
				@Override
				public void onPaySuccess() {
					// The props are granted before the dialog closes, so stored counts are updated
					// even as it disappears.
					givePropWhenBuyOk();
					cancel();
				}
				@Override
				public void onPayFailed(int code, String msg) {
					
				}
				@Override
				public void onPayCanceled() {
					
				}
			});
		}else if (pButtonSprite == btn_cancel) {
			cancel();
		}
	}
	
	/**
	 * 付费成功后给添加道具
	 */
	private void givePropWhenBuyOk(){
		// Each count is read from storage, the gift amount is added, and the sum is written back.
		// For example, 3 stored bombs become 18, and that 18 is kept for the bottom bar.
		int bomb = DataUtil.getPropBombNum(getActivity()) + propsNum[0];
		DataUtil.setPropBombNum(getActivity(), bomb);
		int paint = DataUtil.getPropPaintNum(getActivity())  + propsNum[1];
		DataUtil.setPropPaintNum(getActivity(), paint);
		int flush = DataUtil.getPropFlushNum(getActivity())  + propsNum[2];
		DataUtil.setPropFlushNum(getActivity(), flush);
		
		// The bottom bar is refreshed only when this dialog's parent is a DialogLayer. Anywhere
		// else, only the stored counts change.
		if (getParent() instanceof DialogLayer) {
			BottomGroup bottom = GameUtil.getInstance().getBottomGroup();
			bottom.updateBombNum(bomb);
			bottom.updatePaintNum(paint);
			bottom.updateFlushNum(flush);
		}
		// The sound plays whether or not the bottom bar was refreshed.
		AudioRes.playSound(AudioRes.MONEY_RECEIVE);
	}
}
