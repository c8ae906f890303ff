/*
 * Touch callback that receives each MotionEvent and returns a boolean.
 */
package base.listener;

import android.view.MotionEvent;

public interface TouchListener {
    public boolean touched(MotionEvent event);
}
