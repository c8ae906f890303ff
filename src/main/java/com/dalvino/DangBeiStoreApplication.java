/*
 * Stores the running Application in a static field at onCreate, so code without a Context, such as
 * Music, can reach it.
 */
package com.dalvino;

import android.app.Application;

public class DangBeiStoreApplication extends Application {
	private static DangBeiStoreApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static DangBeiStoreApplication getInstance() {
		return instance;
	}
}
