/*
 * An empty Screen subclass that carries a static class slot, clazz.
 */
package com.dalvino.screen;

import android.content.Context;

import base.screen.Screen;

public class DeviceInfoScreen extends Screen {
	public static Class clazz;

	public DeviceInfoScreen(Context context) {
		super(context);
	}
}
