/*
 * Shows the game ranking: if Manager can show a kept "youxitop" screen, that is all; otherwise a
 * new YouxiTopScreen is built for the intent's menu index and focus goes to that menu item.
 */
package com.dalvino.activity;

import android.os.Bundle;

import base.main.MainActivity;

import com.dalvino.screen.YouxiTopScreen;

/**
 * The game ranking at the intent's menu index ("index"), or the screen kept under "youxitop".
 */
public class YouxiTopListActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!Manager.showCached(this, "youxitop")) {
			int index = getIntent().getIntExtra("index", 0);
			YouxiTopScreen screen = new YouxiTopScreen(this);
			screen.init(index);
			setCurScr(screen);
			setFocus("mi-" + index);
		}
	}
}
