/*
 * Draws one day's reward card from its item: a background, a "day N" label, a highlight for today,
 * award icons with counts, and a claimed overlay. Day tile indexes below 6 use the small variants
 * and one icon, while index 6 and above use the wide variants and up to three icons. updateState
 * reads the item's flags to show or hide the highlight and the overlay, so run it again after
 * those flags change.
 */
package com.galvolio.popstar.sevenday;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.scene.Scene;
import com.galvolio.lib.entity.text.Text;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;
import com.galvolio.lib.res.FontRes;
import com.galvolio.popstar.entity.PackageSprite;
import com.galvolio.popstar.util.IConstant;

public class SevendayItemGroup extends EntityGroup implements IConstant
{
	private VertexBufferObjectManager mVertexBufferObjectManager;
	
	private PackageSprite bg, curBg, gotBg, got;
	private PackageSprite[] icon;
	private Vo_SevenDaysItem mVoSevenDaysItem;
	/**
	 * This array is indexed by the day tile index, which therefore must be 0 to 6.
	 */
	private final String[] DAY = {"一","二","三","四","五","六","七"};

	public SevendayItemGroup(float pX, float pY, Scene pScene, Vo_SevenDaysItem pVoSevenDaysItem) {
		// The width starts at 186 or 388 depending on the tile index; initView then resizes the
		// card to its background sprite.
		super(pX, pY, pVoSevenDaysItem.getDayTileIndex() < 6 ? 186 : 388, 228, pScene);
		mVertexBufferObjectManager = getVertexBufferObjectManager();
		this.mVoSevenDaysItem = pVoSevenDaysItem;
		initView();
	}
	
	private void initView(){
		bg = new PackageSprite(mVoSevenDaysItem.getDayTileIndex() < 6 ? "daily.item_bg1" : "daily.item_bg2" , mVertexBufferObjectManager);
		setSize(bg.getWidth(), bg.getHeight());
		attachChild(bg);
		Text dayText = new Text(0, 0
				, FontRes.getFont(FONT_SEVENDAY)
				, "第"+DAY[mVoSevenDaysItem.getDayTileIndex()]+"天"
				, getVertexBufferObjectManager());
		dayText.setCentrePositionX(bg.getCentreX());
		dayText.setTopPositionY(10);
		attachChild(dayText);
		dayText.setColor(1, 1, 1);
		curBg = new PackageSprite(mVoSevenDaysItem.getDayTileIndex() < 6 ? "daily.cur_bg1" : "daily.cur_bg2", mVertexBufferObjectManager);
		attachChild(curBg);
		
		// the last day shows up to three award icons, the others one
		icon = new PackageSprite[mVoSevenDaysItem.getDayTileIndex() < 6 ? 1 : 3];
		if(mVoSevenDaysItem.getDayTileIndex()<6){
			icon[0] = new PackageSprite(mVoSevenDaysItem.getAwardItems().get(0).getIconTextureRegionName(), mVertexBufferObjectManager);
			// The single icon sits 25 units below the card's centre.
			icon[0].setCentrePosition(bg.getCentreX(), bg.getCentreY() + 25);
			attachChild(icon[0]);
		}
		else {
			
			// Awards after the third get no icon.
			for (int i = 0 ; i< mVoSevenDaysItem.getAwardItems().size(); i++)
			{
				if (i >= 3) break;
				icon[i] = new PackageSprite(mVoSevenDaysItem.getAwardItems().get(i).getIconTextureRegionName(), mVertexBufferObjectManager);

				icon[i].setCentrePosition(bg.getCentreX(), bg.getCentreY()+25);
				// Icon 0 shifts left and icon 2 shifts right by their own width plus 25, while
				// icon 1 stays centred.
				if(i == 0){
					icon[i].setCentrePositionX(bg.getCentreX()-icon[i].getWidth()-25);
				}
				else if (i == 2) {
					icon[i].setCentrePositionX(bg.getCentreX()+icon[i].getWidth()+25);
				}
				attachChild(icon[i]);
			}
		}
		//is already get
		gotBg = new PackageSprite(mVoSevenDaysItem.getDayTileIndex() < 6 ? "daily.got_bg1" : "daily.got_bg2", mVertexBufferObjectManager);
		gotBg.setCentrePosition(bg.getCentreX(), bg.getCentreY() + 25);
		// The overlay is attached after the icons so it draws over them.
		attachChild(gotBg);

		got = new PackageSprite("daily.got", mVertexBufferObjectManager);
		got.setCentrePosition(gotBg.getCentreX(), gotBg.getCentreY()+5);
		attachChild(got);
		
		Text awardNumText;
		for(int j=0;j<mVoSevenDaysItem.getAwardItems().size();j++){
			// Awards without an icon are skipped, so no count is drawn past the first award on a
			// small card or past the third on a wide one.
			if(j >= icon.length || icon[j] == null) continue;
			int awardNum = mVoSevenDaysItem.getAwardItems().get(j).getAwardNumber();
			
			awardNumText = new Text(0, 0, FontRes.getFont(FONT_SEVENDAY)
					, "x"+awardNum
					, getVertexBufferObjectManager());
			// The count overlaps the icon's right edge by 20 units and hangs 5 units below its
			// bottom.
			awardNumText.setLeftPositionX(icon[j].getRightX() - 20);
			awardNumText.setBottomPositionY(icon[j].getBottomY() + 5);
			
			attachChild(awardNumText);
			awardNumText.setColor(59/255f, 48/255f, 0);
		}
		// This runs last so the item's existing flags decide the first visibility.
		updateState();
	}
	
	public void updateState(){
		curBg.setVisible(mVoSevenDaysItem.isIsToday() && !mVoSevenDaysItem.isIsAlready());
		gotBg.setVisible(mVoSevenDaysItem.isIsAlready());
		got.setVisible(mVoSevenDaysItem.isIsAlready());
	}
}
