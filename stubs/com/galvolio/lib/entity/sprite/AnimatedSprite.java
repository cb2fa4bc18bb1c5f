// Stand-in for the game engine: a sprite that shows one tile of its texture region and can step through the tiles.
package com.galvolio.lib.entity.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.galvolio.lib.entity.Entity;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;
import com.galvolio.lib.res.RegionRes;

public class AnimatedSprite extends Entity {
	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite sprite, int initialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite sprite, int oldFrameIndex, int newFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite sprite, int remainingLoopCount, int initialLoopCount);

		void onAnimationFinished(AnimatedSprite sprite);
	}

	private static final int LOOP_FOREVER = -1;

	private final TextureRegion mRegion;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private int mTile;
	private boolean mFlippedHorizontal;

	private boolean mAnimating, mAnimationStarted;
	private float mFrameSeconds, mAnimationElapsed;
	private int mLoopCount, mLoopsLeft, mAnimationId;
	private IAnimationListener mAnimationListener;

	/** The sprite takes the size of one tile of the region. */
	public AnimatedSprite(float x, float y, String regionName, VertexBufferObjectManager vbom) {
		this(x, y, RegionRes.getRegion(regionName), vbom);
	}

	private AnimatedSprite(float x, float y, TextureRegion region, VertexBufferObjectManager vbom) {
		this(x, y, region.getTileWidth(), region.getTileHeight(), region);
	}

	public AnimatedSprite(float x, float y, float width, float height, String regionName, VertexBufferObjectManager vbom) {
		this(x, y, width, height, RegionRes.getRegion(regionName));
	}

	private AnimatedSprite(float x, float y, float width, float height, TextureRegion region) {
		super(x, y, width, height);
		mRegion = region;
	}

	public int getCurrentTileIndex() { return mTile; }

	public void setCurrentTileIndex(int tile) {
		if (tile < 0 || tile >= mRegion.getTileCount()) {
			throw new IndexOutOfBoundsException("Region " + mRegion.getName() + " has " + mRegion.getTileCount()
					+ " tiles, not tile " + tile);
		}
		mTile = tile;
	}

	public void setFlippedHorizontal(boolean flipped) { mFlippedHorizontal = flipped; }

	/** Steps through all tiles, frameMs each, looping forever. */
	public void animate(long frameMs) { animate(frameMs, true); }

	public void animate(long frameMs, boolean loop) { animate(frameMs, loop, null); }

	/** Steps through all tiles from tile 0, frameMs each, once or forever; the listener hears it on the frame loop. */
	public void animate(long frameMs, boolean loop, IAnimationListener listener) {
		mFrameSeconds = Math.max(0.001f, frameMs / 1000f);
		mLoopCount = loop ? LOOP_FOREVER : 0;
		mLoopsLeft = mLoopCount;
		mAnimationListener = listener;
		mAnimationId++;
		mAnimationElapsed = 0;
		mAnimationStarted = false;
		mAnimating = true;
		mTile = 0;
	}

	public void stopAnimation() { mAnimating = false; }

	@Override
	protected void onManagedUpdate(float seconds) {
		if (mAnimating) {
			stepAnimation(seconds);
		}
		super.onManagedUpdate(seconds);
	}

	private void stepAnimation(float seconds) {
		IAnimationListener l = mAnimationListener;
		int id = mAnimationId;
		if (!mAnimationStarted) {
			mAnimationStarted = true;
			if (l != null) {
				l.onAnimationStarted(this, mLoopCount);
			}
			if (id != mAnimationId) {
				return;
			}
		}
		mAnimationElapsed += seconds;
		while (mAnimating && id == mAnimationId && mAnimationElapsed >= mFrameSeconds) {
			mAnimationElapsed -= mFrameSeconds;
			int old = mTile;
			if (mTile + 1 < mRegion.getTileCount()) {
				mTile++;
				if (l != null) {
					l.onAnimationFrameChanged(this, old, mTile);
				}
			} else if (mLoopsLeft != 0) {
				if (mLoopsLeft > 0) {
					mLoopsLeft--;
				}
				if (l != null) {
					l.onAnimationLoopFinished(this, mLoopsLeft, mLoopCount);
				}
				mTile = 0;
				if (l != null && old != 0) {
					l.onAnimationFrameChanged(this, old, 0);
				}
			} else {
				mAnimating = false;
				if (l != null) {
					l.onAnimationFinished(this);
				}
			}
		}
	}

	@Override
	protected void drawSelf(Canvas canvas, float alpha) {
		mPaint.setAlpha(Math.round(255 * alpha));
		if (mFlippedHorizontal) {
			canvas.save();
			canvas.scale(-1, 1, getWidth() / 2, getHeight() / 2);
		}
		canvas.drawBitmap(mRegion.getBitmap(), mRegion.getTileRect(mTile), new RectF(0, 0, getWidth(), getHeight()), mPaint);
		if (mFlippedHorizontal) {
			canvas.restore();
		}
	}
}
