/*
 * Lays out an icon at the left edge and a title that starts past it, and fills both from a bean,
 * the icon through Picasso. The bean's view link is what the tile reports as its URL.
 */
package com.dalvino.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import base.util.ScreenUtil;

import com.dalvino.httpnewbean.DangbeiLauncherAppBean;
import com.squareup.picasso.Picasso;

/**
 * An app in a list: icon on the left, title to its right.
 */
public class ListTile extends Tile {
	private final ImageView icon;
	private final TextView title;
	private DangbeiLauncherAppBean bean;

	public ListTile(Context context) {
		super(context);
		setBackgroundColor(0x22ffffff);
		int s = ScreenUtil.scaleMin(90), m = ScreenUtil.scaleMin(15);
		icon = new ImageView(context);
		LayoutParams lp = new LayoutParams(s, s, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		lp.leftMargin = m;
		addView(icon, lp);
		title = text(28);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_VERTICAL);
		// The title starts after the icon plus both margins. For example, with s 90 and m 15 at
		// scale 1, the left margin is 90 + 2 × 15 = 120.
		lp.leftMargin = s + 2 * m;
		lp.rightMargin = m;
		addView(title, lp);
	}

	public void setData(DangbeiLauncherAppBean bean) {
		this.bean = bean;
		Picasso.with(getContext()).load(bean.getAppico()).into(icon);
		title.setText(bean.getApptitle());
	}

	@Override
	public String getUrl() {
		// Returns null until setData has stored a bean.
		return bean == null ? null : bean.getView();
	}
}
