/*
 * An empty Screen subclass that carries a static class slot, clazz.
 */
package com.dalvino.screen;

import android.content.Context;

import base.screen.Screen;

public class AppUninstallScreen extends Screen {
	public static Class clazz;

	public AppUninstallScreen(Context context) {
		super(context);
	}
}
