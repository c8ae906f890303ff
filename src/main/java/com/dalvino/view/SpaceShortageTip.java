package com.dalvino.view;

import android.widget.Toast;

import base.main.MainActivity;

public class SpaceShortageTip {

	public static void showSpaceShortageTip() {
		final MainActivity act = MainActivity.getInstance();
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(act, "存储空间不足", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
