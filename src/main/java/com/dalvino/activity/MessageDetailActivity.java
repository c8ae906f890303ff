/*
 * Builds its screen inline from two white text rows taken from the intent and an OK override that
 * routes through ActivityRouter; when the what extra is missing, ActivityRouter receives -1.
 */
package com.dalvino.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import base.layout.LayoutUtil;
import base.listener.ActivityRouter;
import base.main.MainActivity;
import base.screen.Screen;
import base.util.ScreenUtil;

/**
 * A message ("title", "text"); OK opens what its code ("what") and parameter ("param") name.
 */
public class MessageDetailActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen screen = new Screen(this) {
			@Override
			public void ok() {
				ActivityRouter.route(MessageDetailActivity.this, getIntent().getIntExtra("what", -1),
						getIntent().getStringExtra("param"));
			}
		};
		String[] texts = { getIntent().getStringExtra("title"), getIntent().getStringExtra("text") };
		for (int i = 0; i < texts.length; i++) {
			TextView text = new TextView(this);
			text.setText(texts[i]);
			text.setTextColor(Color.WHITE);
			// Row 0 is the title, size 48, placed 120 units down and 100 high; row 1 is the text,
			// size 36, placed 240 units down and 700 high.
			ScreenUtil.setScaledTextSize(text, 48 - i * 12);
			screen.addView(text, LayoutUtil.params(160, 120 + i * 120, 1600, 100 + i * 600, false));
		}
		setCurScr(screen);
	}
}
