/*
 * An empty Screen subclass that carries a static class slot, clazz.
 */
package com.dalvino.screen;

import android.content.Context;

import base.screen.Screen;

public class AppAccelerateScreen extends Screen {
	public static Class clazz;

	public AppAccelerateScreen(Context context) {
		super(context);
	}
}
