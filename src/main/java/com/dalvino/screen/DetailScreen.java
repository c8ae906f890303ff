/*
 * Screen that hosts an AppDetailFragment under a generated view id and passes OK on to it once it
 * is set.
 */
package com.dalvino.screen;

import android.content.Context;
import android.view.View;

import base.detail.AppDetailFragment;
import base.screen.Screen;

/**
 * Holds the app detail fragment; OK goes to its button.
 */
public class DetailScreen extends Screen {
	public static Class clazz;
	public AppDetailFragment fragment;

	public DetailScreen(Context context) {
		super(context);
		setId(View.generateViewId());
	}

	@Override
	public void ok() {
		// Until fragment is set, OK does nothing.
		if (fragment != null) {
			fragment.ok();
		}
	}
}
