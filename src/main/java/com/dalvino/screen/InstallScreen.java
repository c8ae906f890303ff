/*
 * An empty Screen subclass with a static class slot, clazz.
 */
package com.dalvino.screen;

import android.content.Context;

import base.screen.Screen;

public class InstallScreen extends Screen {
	public static Class clazz;

	public InstallScreen(Context context) {
		super(context);
	}
}
