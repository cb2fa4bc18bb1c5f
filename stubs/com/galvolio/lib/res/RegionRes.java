// Stand-in for the game engine: texture regions loaded from atlas XML files in the assets.
package com.galvolio.lib.res;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Xml;

import com.galvolio.lib.activity.GameActivity;
import com.galvolio.lib.entity.sprite.TextureRegion;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * An atlas file: {@code <atlas><region name="menu.btn_play" image="gfx/menu.btn_play.png" columns="4" rows="1"/></atlas>};
 * columns and rows default to 1. A region's size is one tile. Safe from any thread.
 */
public class RegionRes {
	private static final Map<String, TextureRegion> REGIONS = new HashMap<>();
	private static final Map<String, float[]> SIZES = new HashMap<>();
	private static final Map<String, Bitmap> IMAGES = new HashMap<>();

	public static void loadTexturesFromAssets(String assetPath) {
		AssetManager assets = GameActivity.getCurrentActivity().getAssets();
		try (InputStream in = assets.open(assetPath)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && "region".equals(parser.getName())) {
					String name = parser.getAttributeValue(null, "name");
					String image = parser.getAttributeValue(null, "image");
					int columns = intAttribute(parser, "columns");
					int rows = intAttribute(parser, "rows");
					Bitmap bitmap = loadImage(assets, image);
					synchronized (RegionRes.class) {
						REGIONS.put(name, new TextureRegion(name, bitmap, columns, rows));
						SIZES.put(name, new float[] { bitmap.getWidth() / (float) columns, bitmap.getHeight() / (float) rows });
					}
				}
			}
		} catch (IOException | XmlPullParserException e) {
			throw new IllegalStateException("Cannot load atlas " + assetPath, e);
		}
	}

	private static int intAttribute(XmlPullParser parser, String name) {
		String v = parser.getAttributeValue(null, name);
		return v == null ? 1 : Math.max(1, Integer.parseInt(v.trim()));
	}

	private static synchronized Bitmap loadImage(AssetManager assets, String image) throws IOException {
		Bitmap bitmap = IMAGES.get(image);
		if (bitmap == null) {
			try (InputStream in = assets.open(image)) {
				bitmap = BitmapFactory.decodeStream(in);
			}
			if (bitmap == null) {
				throw new IOException("Cannot decode image " + image);
			}
			IMAGES.put(image, bitmap);
		}
		return bitmap;
	}

	public static synchronized TextureRegion getRegion(String name) {
		TextureRegion region = REGIONS.get(name);
		if (region == null) {
			throw new IllegalArgumentException("Unknown texture region: " + name);
		}
		return region;
	}

	/** {width, height} of one tile. */
	public static synchronized float[] getRegionSize(String name) {
		float[] size = SIZES.get(name);
		if (size == null) {
			throw new IllegalArgumentException("Unknown texture region: " + name);
		}
		return size.clone();
	}
}
