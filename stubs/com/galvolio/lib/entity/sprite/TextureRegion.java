// Stand-in for the game engine: a texture region, an image cut into equal tiles (row-major, tile 0 top-left).
package com.galvolio.lib.entity.sprite;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class TextureRegion {
	private final String mName;
	private final Bitmap mBitmap;
	private final int mColumns, mRows;

	public TextureRegion(String name, Bitmap bitmap, int columns, int rows) {
		mName = name;
		mBitmap = bitmap;
		mColumns = Math.max(1, columns);
		mRows = Math.max(1, rows);
	}

	String getName() { return mName; }

	Bitmap getBitmap() { return mBitmap; }

	int getTileCount() { return mColumns * mRows; }

	float getTileWidth() { return mBitmap.getWidth() / (float) mColumns; }

	float getTileHeight() { return mBitmap.getHeight() / (float) mRows; }

	Rect getTileRect(int tile) {
		int w = mBitmap.getWidth() / mColumns, h = mBitmap.getHeight() / mRows;
		int col = tile % mColumns, row = tile / mColumns;
		return new Rect(col * w, row * h, col * w + w, row * h + h);
	}
}
