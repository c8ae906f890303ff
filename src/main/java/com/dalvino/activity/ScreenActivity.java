/*
 * Builds its screen by reflection from the class name in the intent, using the constructor that
 * takes a Context.
 */
package com.dalvino.activity;

import android.content.Context;
import android.os.Bundle;

import base.main.MainActivity;
import base.screen.Screen;

/**
 * Shows the screen whose class the intent names ("screen"), then focuses the intent's "focus" tag.
 */
public class ScreenActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Class<?> type = Class.forName(getIntent().getStringExtra("screen"));
			setCurScr((Screen) type.getConstructor(Context.class).newInstance(this));
		} catch (Exception e) {
			// Any reflection failure, including a missing screen extra, becomes a RuntimeException
			// and stops creation.
			throw new RuntimeException(e);
		}
		setFocus(getIntent().getStringExtra("focus"));
	}
}
