/*
 * Shows a MainScreen and selects the tab named in the intent, both when the activity is created
 * and when an existing instance receives a new intent.
 */
package com.dalvino.activity;

import android.content.Intent;
import android.os.Bundle;

import base.main.MainActivity;

import com.dalvino.screen.MainScreen;

/**
 * The launcher: the main screen at the tab the intent names ("tab", the game page by default).
 */
public class HomeActivity extends MainActivity {
	private MainScreen screen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screen = new MainScreen(this);
		setCurScr(screen);
		selectTab();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent lets selectTab read the new extras; without it, getIntent would still return
		// the first intent.
		setIntent(intent);
		selectTab();
	}

	private void selectTab() {
		int tab = getIntent().getIntExtra("tab", 1);
		screen.setCurFlag(tab);
		screen.setCurTab(tab);
	}
}
