/*
 * Builds its page once from the launching intent, then reads the intent again on OK to queue the
 * app's download through DownloadManager. The static main flag is shared by every instance and
 * decides whether back goes to HomeActivity.
 */
package com.dalvino.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import base.layout.LayoutUtil;
import base.screen.Screen;
import base.util.ScreenUtil;

import com.dalvino.activity.HomeActivity;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.squareup.picasso.Picasso;

/**
 * An activity's page from the intent: its picture ("big"), time ("mtime") and sign-up text
 * ("baoming"); OK downloads its app ("downurl", "appid"). With main set, back returns home.
 */
public class HuodongDetailScreen extends Screen {
	public static boolean main;

	public HuodongDetailScreen(Context context) {
		super(context);
		Intent intent = ((Activity) context).getIntent();
		ImageView big = new ImageView(context);
		big.setScaleType(ImageView.ScaleType.FIT_XY);
		// Picasso loads the picture asynchronously into the view, so building the layout does not
		// wait for it.
		Picasso.with(context).load(intent.getStringExtra("big")).into(big);
		addView(big, LayoutUtil.params(160, 90, 1600, 700, false));
		String[] texts = { intent.getStringExtra("mtime"), intent.getStringExtra("baoming") };
		for (int i = 0; i < texts.length; i++) {
			TextView text = new TextView(context);
			text.setText(texts[i]);
			text.setTextColor(Color.WHITE);
			ScreenUtil.setScaledTextSize(text, 36);
			addView(text, LayoutUtil.params(160, 820 + i * 70, 1600, 60, false));
		}
	}

	@Override
	public void ok() {
		Intent intent = ((Activity) getContext()).getIntent();
		// A missing "appid" gives 0, which then serves both as the entry id and in the entry's
		// name.
		int appid = intent.getIntExtra("appid", 0);
		DownloadManager.getInstance(getContext()).add(new DownloadEntry(String.valueOf(appid),
				intent.getStringExtra("downurl"), "活动" + appid, null, null));
	}

	@Override
	public void back() {
		// back(null) is the plain back action; when main is set, HomeActivity is the target.
		back(main ? HomeActivity.class : null);
	}
}
