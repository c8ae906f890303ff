/*
 * Shows one item taken from a list. setBack puts an asset image behind the picture as a
 * placeholder, and setData loads the first item's picture through Picasso and reveals the title
 * bar. clear undoes setData, so getDataBean and getUrl return null again and the placeholder shows
 * through.
 */
package com.dalvino.view;

import java.util.List;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.util.ScreenUtil;

import com.dalvino.download.ImageDownloader;
import com.dalvino.httpnewbean.JingPingHomeItemBean;
import com.squareup.picasso.Picasso;

/**
 * A recommendation tile: the first item's image and title over a placeholder (the background).
 */
public class TuijianTile extends Tile {
	private final ImageView img;
	private final TextView title;
	private JingPingHomeItemBean bean;
	private int w, h;

	public TuijianTile(Context context) {
		super(context);
		img = new ImageView(context);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(img, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		title = text(28);
		title.setBackgroundColor(0x99000000);
		int p = ScreenUtil.scaleMin(12);
		title.setPadding(p, p, p, p);
		// The title stays hidden until setData has an item, so an empty tile shows only the
		// placeholder.
		title.setVisibility(View.GONE);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
	}

	public void setBack(String asset) {
		// The placeholder sits on the ImageView's background, so the picture Picasso loads as the
		// content covers it.
		img.setBackground(new BitmapDrawable(getResources(), ImageDownloader.getInstance()
				.getAssetBitmap(asset)));
	}

	public void setW(int w) {
		this.w = w;
	}

	public void setH(int h) {
		this.h = h;
	}

	public void setData(List<JingPingHomeItemBean> list) {
		// A null or empty list leaves the earlier bean, image and title in place.
		if (list == null || list.isEmpty()) {
			return;
		}
		bean = list.get(0);
		Picasso.with(getContext()).load(bean.getAppimg()).into(img);
		title.setText(bean.getApptitle());
		title.setVisibility(View.VISIBLE);
	}

	public JingPingHomeItemBean getDataBean() {
		return bean;
	}

	public void clear() {
		bean = null;
		// Cancelling first keeps a load still in flight from putting an image back after the
		// clear.
		Picasso.with(getContext()).cancelRequest(img);
		img.setImageDrawable(null);
		title.setVisibility(View.GONE);
	}

	@Override
	public String getUrl() {
		return bean == null ? null : bean.getView();
	}
}
