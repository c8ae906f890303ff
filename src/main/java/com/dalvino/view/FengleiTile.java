/*
 * Builds a tile from a centred square icon near the top and a one-line name pinned to the bottom.
 * The background and icon bitmaps come from ImageDownloader's asset bitmaps, and callers set the
 * image, icon and name after construction.
 */
package com.dalvino.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import base.util.ScreenUtil;

import com.dalvino.download.ImageDownloader;

/**
 * A category tile: background image, an icon in the upper part and the name below it.
 */
public class FengleiTile extends Tile {
	private final ImageView icon;
	private final TextView name;

	public FengleiTile(Context context) {
		super(context);
		// The icon side is 96 design units scaled by ScreenUtil.scaleMin. The 40-unit top and
		// bottom margins are scaled by height instead, so they track screen height alone.
		int s = ScreenUtil.scaleMin(96);
		icon = new ImageView(context);
		LayoutParams lp = new LayoutParams(s, s, Gravity.CENTER_HORIZONTAL);
		lp.topMargin = ScreenUtil.scaleHeight(40);
		addView(icon, lp);
		name = text(32);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		lp.bottomMargin = ScreenUtil.scaleHeight(40);
		addView(name, lp);
	}

	public void setImage(String asset) {
		// The background drawable wraps whatever getAssetBitmap returns for the asset name.
		setBackground(new BitmapDrawable(getResources(), ImageDownloader.getInstance()
				.getAssetBitmap(asset)));
	}

	public void setIcon(String asset) {
		icon.setImageBitmap(ImageDownloader.getInstance().getAssetBitmap(asset));
	}

	public void setName(String s) {
		name.setText(s);
	}
}
