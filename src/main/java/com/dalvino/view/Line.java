/*
 * A plain View drawn as a solid bar in its background colour.
 */
package com.dalvino.view;

import android.content.Context;
import android.view.View;

public class Line extends View {

	public Line(Context context) {
		super(context);
	}

	public void setColor(int color) {
		setBackgroundColor(color);
	}
}
