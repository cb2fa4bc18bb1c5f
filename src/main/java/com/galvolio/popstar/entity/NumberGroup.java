/*
 * Shows a non-negative integer as a row of tiled sprites, one per decimal digit. Each sprite shows
 * its digit by using the digit's value as its tile index. The group starts with one digit sprite.
 * setNum adds or removes one sprite at the right end and calls itself again until the sprite count
 * equals the number of digits. Only then does it set the tiles and recompute the width. mDigit and
 * numSpriteList change together, so mDigit always equals the list size.
 */
package com.galvolio.popstar.entity;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.scene.Scene;
import com.galvolio.lib.entity.sprite.AnimatedSprite;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用此类来放置图片类数字，而不要用TextureAtlas的那个自带的TextureFont。
 *
 */
public class  NumberGroup extends EntityGroup{
	/**gap是每个数字的间距*/
	private float mGap = 0;
	/**
	 * Every digit sprite uses this region, so it needs one tile for each digit value 0 to 9.
	 */
	private String mNumTextureRegionName;
	private int mDigit = 0;
	/**
	 * Width of the first digit sprite. The width formula in setNum assumes every digit sprite has
	 * this width.
	 */
	private float perWidth;
	private float mHeight;
	private float mWidth;

	private List<AnimatedSprite> numSpriteList ; // 图片数字精灵的集合

	private char[] numbers;

	public float getGap() {
		return mGap;
	}

	public void setGap(float gap) {
		this.mGap = gap;
	}


	public int getDigit() {
		return mDigit;
	}
	
	public String getNumTextureRegionName() {
		return mNumTextureRegionName;
	}
	
	public float getPerWidth() {
		return perWidth;
	}

	public NumberGroup( String numTextureRegionName, Scene scene){
		this( 0,0, numTextureRegionName, 0,scene);
	}
	
	public NumberGroup( String numTextureRegionName, int gap, Scene scene){
		this( 0,0, numTextureRegionName, gap,scene);
	}
	
	public NumberGroup(float x, float y, String numTextureRegionName, int gap,Scene scene) {
		// Integer.MAX_VALUE is only a starting size. initView replaces it with the size of the
		// first digit sprite.
		super(x, y, Integer.MAX_VALUE, Integer.MAX_VALUE,scene);
		init(gap,numTextureRegionName);
	}

	private void init(float gap, String numTextureRegionName) {
		mGap = gap;
		mNumTextureRegionName = numTextureRegionName;
		numSpriteList = new ArrayList<AnimatedSprite>();
		initView();
	}

	private void initView(){
		mDigit = 1;
		AnimatedSprite num = new AnimatedSprite( 0,  0, mNumTextureRegionName, getVertexBufferObjectManager());
		attachChild(num);
		numSpriteList.add(num);

		// Height is taken once here, and setNum never changes it.
		perWidth = num.getWidth();
		mHeight = num.getHeight();

		this.setWidth(perWidth);
		this.setHeight(mHeight);
		resetScaleCenter();
		resetRotationCenter();
	}

	/**
	 * 
	 * 此方法内通过每一个图片类的精灵的setCurrentTileIndex方法来获取精灵的，而没有通过XML来进行获取。
	 * 位数不符时先增减一个数字精灵，再递归调用自身。
	 */
	public void setNum(int number) {
		// Negative numbers are ignored, so the previous value stays on screen.
		if (number >= 0) {
			numbers =String.valueOf(number).toCharArray();
			int length = numbers.length;
			int childcount = mDigit;
			if((length>childcount)){
				// The new sprite is placed after the current last sprite plus the gap. With
				// perWidth 20 and gap 2, the second sprite goes at x=22 and the third at x=44.
				AnimatedSprite sprite = new AnimatedSprite( numSpriteList.get(mDigit-1).getRightX()+mGap,  0,  mNumTextureRegionName, getVertexBufferObjectManager());
				attachChild(sprite);
				numSpriteList.add(sprite);
				mDigit++;
				// Each recursion level adds or removes exactly one sprite. Going from 5 to 12345
				// nests four calls before reaching the final branch.
				setNum(number);
			}else if(length<childcount){
				// Always removes the rightmost sprite, so the remaining sprites keep their
				// positions.
				detachChild(numSpriteList.get(mDigit-1));
				numSpriteList.remove(mDigit-1);
				mDigit--;
				setNum(number);
			}else{
				for (int i = 0; i < mDigit; i++) {
					// Appending "" turns the char into a String, so '7' becomes tile 7 and not its
					// char code 55.
					numSpriteList.get(i).setCurrentTileIndex(Integer.valueOf(numbers[i]+""));
				}
				// For example, 3 digits with perWidth 20 and gap 2 gives 3*20 + 2*2 = 64.
				mWidth = mDigit * perWidth + mGap * (mDigit-1);
				setWidth(mWidth);
				// The scale and rotation centres are reset after the width changes.
				resetScaleCenter();
				resetRotationCenter();
			}
		}
	}
}
