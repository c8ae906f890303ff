/*
 * A full-size, centred, one-line label whose colours depend on two flags, highlight and focus.
 * setHightLight and focusChanged each update their flag and then call show, which recomputes both
 * colours from the pair.
 */
package com.dalvino.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import base.listener.FocusListener;
import base.util.ScreenUtil;

/**
 * A menu entry: grey text normally, white on a dim bar when highlighted, dark on a bright bar
 * when focused.
 */
public class ListMenuItem extends FrameLayout implements FocusListener {
	private final TextView name;
	private boolean hl, focus;

	public ListMenuItem(Context context) {
		super(context);
		name = new TextView(context);
		name.setGravity(Gravity.CENTER);
		name.setSingleLine();
		ScreenUtil.setScaledTextSize(name, 30);
		addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Paints the initial state, transparent with grey text, before either flag is set.
		show();
	}

	public void setName(String s) {
		name.setText(s);
	}

	public void setHightLight(boolean hl) {
		this.hl = hl;
		show();
	}

	@Override
	public void focusChanged(boolean focus) {
		this.focus = focus;
		show();
	}

	private void show() {
		// Focus wins over highlight: with hl and focus both true the item gets the bright bar and
		// dark text, not the dim bar.
		setBackgroundColor(focus ? 0xffe8e8e8 : hl ? 0x40ffffff : Color.TRANSPARENT);
		name.setTextColor(focus ? 0xff202020 : hl ? Color.WHITE : 0xff999999);
	}
}
