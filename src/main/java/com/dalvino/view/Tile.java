/*
 * The base class for this package's tiles. It stores a position array for layout code to read
 * back, lights itself with a translucent foreground while focused, and gives subclasses a factory
 * for white one-line text. Subclasses that show an item override getUrl to return that item's
 * link.
 */
package com.dalvino.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import base.listener.FocusListener;
import base.util.ScreenUtil;

/**
 * A focusable tile at a design position {x, y, w, h}; focused, it is lit by a light overlay.
 */
public class Tile extends FrameLayout implements FocusListener {
	private int[] pos;

	public Tile(Context context) {
		super(context);
	}

	public void setPos(int[] pos) {
		this.pos = pos;
	}

	public int[] getPos() {
		return pos;
	}

	/** The detail URL of the tile's item; none here. */
	public String getUrl() {
		return null;
	}

	@Override
	public void focusChanged(boolean focus) {
		// Setting the foreground to null on blur removes the overlay entirely rather than leaving
		// a transparent layer.
		setForeground(focus ? new ColorDrawable(0x40ffffff) : null);
	}

	/** A one-line white text of the given design size. */
	protected TextView text(int size) {
		TextView t = new TextView(getContext());
		t.setTextColor(Color.WHITE);
		t.setSingleLine();
		ScreenUtil.setScaledTextSize(t, size);
		return t;
	}
}
