/*
 * Prefers a cached screen and builds a new one only when none is kept.
 */
package com.dalvino.activity;

import android.os.Bundle;

import base.main.MainActivity;

import com.dalvino.screen.YingyongTopScreen;

/**
 * The app ranking at the intent's menu index ("index"), or the screen kept under "yingyongtop".
 */
public class YingyongTopListActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!Manager.showCached(this, "yingyongtop")) {
			int index = getIntent().getIntExtra("index", 0);
			YingyongTopScreen screen = new YingyongTopScreen(this);
			screen.init(index);
			setCurScr(screen);
			// Focus goes to the menu item tag for that index, so index 2 focuses mi-2; a reused
			// screen keeps its own focus.
			setFocus("mi-" + index);
		}
	}
}
