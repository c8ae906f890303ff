/*
 * Builds FrameLayout parameters that place a view by its left and top margins; params only
 * forwards to createLayoutParams.
 */
package base.layout;

import android.widget.FrameLayout;

import base.util.ScreenUtil;

/**
 * FrameLayout parameters placed by left and top margins. Values are design units scaled to the
 * screen unless px is true.
 */
public class LayoutUtil {

    public static FrameLayout.LayoutParams createLayoutParams(int x, int y, int w, int h, boolean px) {
        // With px false, widths and x go through scaleWidth and heights and y through scaleHeight;
        // with px true all four numbers are used as pixels unchanged.
        FrameLayout.LayoutParams lp = px ? new FrameLayout.LayoutParams(w, h)
                : new FrameLayout.LayoutParams(ScreenUtil.scaleWidth(w), ScreenUtil.scaleHeight(h));
        lp.leftMargin = px ? x : ScreenUtil.scaleWidth(x);
        lp.topMargin = px ? y : ScreenUtil.scaleHeight(y);
        return lp;
    }

    public static FrameLayout.LayoutParams params(int x, int y, int w, int h, boolean px) {
        return createLayoutParams(x, y, w, h, px);
    }
}
