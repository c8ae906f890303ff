/*
 * Shows the storage-shortage toast on the UI thread of MainActivity's instance, so callers on any
 * thread can use it.
 */
package com.dalvino.view;

import base.main.MainActivity;

import com.dalvino.Tool.CustomizeToast;

public class SpaceShortageTip {

	public static void showSpaceShortageTip() {
		final MainActivity act = MainActivity.getInstance();
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CustomizeToast.toast(act, "存储空间不足");
			}
		});
	}
}
