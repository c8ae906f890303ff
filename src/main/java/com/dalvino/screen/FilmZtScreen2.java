/*
 * An empty Screen subclass with a static class slot, clazz.
 */
package com.dalvino.screen;

import android.content.Context;

import base.screen.Screen;

public class FilmZtScreen2 extends Screen {
	public static Class clazz;

	public FilmZtScreen2(Context context) {
		super(context);
	}
}
