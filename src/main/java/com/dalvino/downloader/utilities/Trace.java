/*
 * Thin wrappers over android.util.Log under the tag "downloader", gated by the DEBUG constant.
 */
package com.dalvino.downloader.utilities;

import android.util.Log;

public class Trace {

	private static final boolean DEBUG = true;
	public static final String TAG = "downloader";

	public static void d(String msg) {
		if (DEBUG)
			Log.d(TAG, msg);
	}

	public static void e(String msg) {
		if (DEBUG)
			Log.e(TAG, msg);
	}
}
