/*
 * Anything that can draw itself onto a supplied Canvas.
 */
package base.listener;

import android.graphics.Canvas;

public interface Paintable {
    public void paint(Canvas canvas);
}
