/*
 * Writes the current clock time as text under the package name through PrefsHelper.
 */
package com.dalvino.utils;

import android.content.Context;

import base.util.PrefsHelper;

public class MyAppFlagmentHelper {

	/**
	 * Keeps the package's last launch time, in milliseconds, under the package name.
	 */
	public static void savePackageInfo(String pack, Context context) {
		PrefsHelper.set(context, pack, String.valueOf(System.currentTimeMillis()));
	}
}
