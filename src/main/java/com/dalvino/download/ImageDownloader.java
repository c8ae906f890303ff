/*
 * Process-wide cache of bitmaps from assets: getInstance creates the single instance on first use,
 * getAssetBitmap decodes a bitmap on its first request and reuses it after that, and clearData
 * drops every entry so later requests decode again.
 */
package com.dalvino.download;

import java.io.InputStream;
import java.util.HashMap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalvino.DangBeiStoreApplication;

/**
 * Decodes bitmaps from the app's assets and keeps them by name until clearData.
 */
public class ImageDownloader {
	private static ImageDownloader instance;
	private final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public static synchronized ImageDownloader getInstance() {
		if (instance == null) {
			instance = new ImageDownloader();
		}
		return instance;
	}

	/** Null when the asset is missing or not an image. */
	public synchronized Bitmap getAssetBitmap(String name) {
		Bitmap b = cache.get(name);
		if (b == null) {
			// A missing asset or a decode error is swallowed, and a null result is not cached, so
			// the next call tries the asset again.
			try (InputStream in = DangBeiStoreApplication.getInstance().getAssets().open(name)) {
				b = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
			}
			if (b != null) {
				cache.put(name, b);
			}
		}
		return b;
	}

	public synchronized void clearData() {
		cache.clear();
	}
}
