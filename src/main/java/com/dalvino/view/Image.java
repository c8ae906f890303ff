/*
 * An ImageView whose one addition, setImg, prefers the shared ImageDownloader's asset bitmap over
 * a resource fallback.
 */
package com.dalvino.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalvino.download.ImageDownloader;

public class Image extends ImageView {

	public Image(Context context) {
		super(context);
	}

	/** Shows the asset image, or the drawable resId (-1: none) when the asset can't be read. */
	public void setImg(String asset, int resId) {
		Bitmap b = ImageDownloader.getInstance().getAssetBitmap(asset);
		if (b != null) {
			setImageBitmap(b);
		} else if (resId != -1) {
			setImageResource(resId);
		}
	}
}
