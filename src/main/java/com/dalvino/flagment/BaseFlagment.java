/*
 * Base for the main screen's pages. Subclasses override the key handlers, MainScreen switches the
 * frame on and off through setHide, and drawFocus draws the frame around the Tile whose tag equals
 * the current screen's focus tag, using that tile's position scaled to the screen.
 */
package com.dalvino.flagment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import base.main.MainActivity;
import base.nview.FocusView;
import base.util.ScreenUtil;

import com.dalvino.view.Tile;

/**
 * A page of the main screen. Its FocusView draws a frame around the focused tile unless the frame
 * is hidden (focus is on the tab bar).
 */
public class BaseFlagment extends FrameLayout {
	protected FocusView fv;
	private int imageIndex;
	private boolean hide = true;
	private Paint paint = new Paint();

	public BaseFlagment(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		// The stroke width is scaled from 6 layout units, so the frame keeps its weight at any
		// resolution.
		paint.setStrokeWidth(ScreenUtil.scaleMin(6));
		paint.setColor(0xffffcc00);
	}

	public void setImageIndex(int imageIndex) {
		this.imageIndex = imageIndex;
	}

	protected void drawFocus(Canvas canvas) {
		// When the frame is hidden or no view matches, view is null, instanceof is false and
		// nothing is drawn.
		View view = hide ? null : findViewWithTag(MainActivity.getInstance().getCurScr().getCur());
		if (view instanceof Tile) {
			// pos holds x, y, width and height, so the right edge is x + width: x 100 with width
			// 340 gives 440 before scaling.
			int[] pos = ((Tile) view).getPos();
			canvas.drawRect(ScreenUtil.scaleWidth(pos[0]), ScreenUtil.scaleHeight(pos[1]),
					ScreenUtil.scaleWidth(pos[0] + pos[2]), ScreenUtil.scaleHeight(pos[1] + pos[3]), paint);
		}
	}

	public int getMw() {
		return 0;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
		// fv may still be unset; invalidating it redraws the frame in its new state.
		if (fv != null) {
			fv.invalidate();
		}
	}

	public void reset() {
		setHide(true);
	}

	public void toEnd(boolean top) {
		setHide(false);
	}

	public void changed(boolean focused) {
	}

	public void ok() {
	}

	public void up() {
	}

	public void down() {
	}

	public void left() {
	}

	public void right() {
	}
}
