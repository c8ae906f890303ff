/*
 * Single-list form of ListScreen: it builds the grid, then a one-entry url array and a one-item
 * menu from the intent. Focus on that menu item selects list 0, which loads page 1; OK on a tile
 * opens that app's detail page.
 */
package com.dalvino.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import base.layout.LayoutUtil;

import com.dalvino.activity.Manager;
import com.dalvino.view.ListMenuItem;
import com.dalvino.view.ListTile;

/**
 * The app list of one topic or category: its title as the only menu entry, and its list, both
 * from the activity's intent ("title", "url").
 */
public class AppListScreen extends ListScreen {

	public AppListScreen(Context context) {
		super(context);
		// init must run first, because load draws into the grid that init creates.
		init();
		Intent intent = ((Activity) context).getIntent();
		url = new String[] { intent.getStringExtra("url") };
		ListMenuItem mi = new ListMenuItem(context);
		mi.setTag("mi-0");
		mi.setName(intent.getStringExtra("title"));
		addView(mi, LayoutUtil.params(100, 190, 200, 50, false));
		mis = new ListMenuItem[] { mi };
	}

	@Override
	public void setCur(String viewTag) {
		super.setCur(viewTag);
		// Any menu tag maps to list 0, since this screen has only one list.
		if (viewTag.startsWith("mi-")) {
			setCurMenu(0);
		}
	}

	@Override
	public void ok() {
		super.ok();
		// cur can be null before anything has focus; only tile tags ("lt-") open a detail page.
		if (cur != null && cur.startsWith("lt-")) {
			Manager.toNewDetailActivity(((ListTile) findViewWithTag(cur)).getUrl(), "", false, getContext(), null);
		}
	}
}
