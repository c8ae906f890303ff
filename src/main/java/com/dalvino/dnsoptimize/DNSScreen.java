/*
 * An empty Screen subclass with a static class slot, clazz.
 */
package com.dalvino.dnsoptimize;

import android.content.Context;

import base.screen.Screen;

public class DNSScreen extends Screen {
	public static Class clazz;

	public DNSScreen(Context context) {
		super(context);
	}
}
