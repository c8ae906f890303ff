/*
 * Builds the app ranking list screen on top of ListScreen: init adds a header and three menu items
 * for weekly, monthly and overall rankings, and pairs each menu index with a feed URL in url.
 * Focus arrives as view tags through setCur, where an "mi-" tag switches the active menu, and ok
 * opens the focused tile when its tag starts with "lt-". init must run after the constructor,
 * since it fills url and mis.
 */
package com.dalvino.screen;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import base.main.MainActivity;
import base.cache.CacheManager;
import base.config.AppSettings;
import base.image.CommonImage;
import base.layout.LayoutUtil;
import base.util.ScreenUtil;

import com.dalvino.activity.Manager;
import com.dalvino.activity.YingyongTopListActivity;
import com.dalvino.view.Image;
import com.dalvino.view.Line;
import com.dalvino.view.ListMenuItem;
import com.dalvino.view.ListTile;

public class YingyongTopScreen extends ListScreen{
	
	/**
	 * AppSettings.language picks the row and must be 0 or 1, or an ArrayIndexOutOfBoundsException
	 * is thrown. Column 0 is the title, and columns 1 to 3 label menu items 0 to 2.
	 */
	private String[][] lang = {{"应用排行","周排行","月排行","总排行"},{"應用排行","周排行","月排行","總排行"}};

	public YingyongTopScreen(Context context) {
		super(context);
		super.setNoSearch(true);
	}

	public void init(int curMi) {
		super.init();

		Context context = MainActivity.getInstance();
		
		// Entry i belongs to menu item i; each URL ends in an open page= parameter that waits for
		// a page number.
		url = new String[] {
				"http://down.appmarket.example/apinew/paihangall.php?day=7&type=1&page=",
				"http://down.appmarket.example/apinew/paihangall.php?day=30&type=1&page=",
				"http://down.appmarket.example/apinew/desc.php?modid=1&page=",
		};

		super.setNoSearch(true);
		
		this.addCommonImage(new CommonImage("liebiao_top_back.png",this));
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		
		Image back = new Image(context);
		back.setImg("liebiao_top_back.png", -1);
		super.addView(back,LayoutUtil.params(60, 50, 20, 32, false));
		
		TextView title = new TextView(context);
		title.setText(lang[AppSettings.language][0]);
		// setTextSize(float) takes sp, so dividing the scaled pixel size by scaledDensity gives
		// exactly that many pixels; for example, 69 px at scaledDensity 1.5 becomes 46 sp.
		title.setTextSize(ScreenUtil.scaleMin(46)/dm.scaledDensity);
		title.setTextColor(Color.WHITE);
		super.addView(title,LayoutUtil.params(90, 30, 600, 55, false));
		
		Line line = new Line(context);
		line.setColor(0x66ffffff);
		super.addView(line,LayoutUtil.params(0, 120, AppSettings.width, 2, false));
		
		mis = new ListMenuItem[3];
		
		ListMenuItem mi0 = new ListMenuItem(context);
		mi0.setTag("mi-" + 0);
		mi0.setName(lang[AppSettings.language][1]);
		// The menu items share x 100 and a size of 166 by 50, with y at 190, 290 and 390 for
		// indexes 0, 1 and 2.
		super.addView(mi0,LayoutUtil.params(100, 190, 166, 50, false));
		mis[0] = mi0;
		
		ListMenuItem mi1 = new ListMenuItem(context);
		mi1.setTag("mi-" + 1);
		mi1.setName(lang[AppSettings.language][2]);
		super.addView(mi1,LayoutUtil.params(100, 290, 166, 50, false));
		mis[1] = mi1;
		
		ListMenuItem mi2 = new ListMenuItem(context);
		mi2.setTag("mi-" + 2);
		mi2.setName(lang[AppSettings.language][3]);
		super.addView(mi2,LayoutUtil.params(100, 390, 166, 50, false));
		mis[2] = mi2;
		
		this.curMi = curMi;
		// curMi must be 0, 1 or 2; it picks the menu that starts highlighted.
		mis[curMi].setHightLight(true);
		
	}

	
	@Override
	public void setCur(String viewTag) {
		super.setCur(viewTag);

		if (viewTag.startsWith("mi-"))
		{
			// The text after the dash is the menu index, so "mi-1" gives 1.
			super.setCurMenu(Integer.parseInt(viewTag.split("-")[1]));
		}
		
	}
	

	@Override
	public void ok() {
		super.ok();
		
		if(TextUtils.isEmpty(cur))return;
		
		if (cur.startsWith("lt-")) {
			// This instance is stored under "yingyongtop" before the list activity starts, with
			// the tile's URL as the target.
			CacheManager.cache("yingyongtop", this);
			Manager.toNewDetailActivity(
					((ListTile) this.findViewWithTag(cur)).getUrl(), "",
					false, getContext(), YingyongTopListActivity.class);
		}
	}

}
