/*
 * Single callback passing an integer state and the View it concerns.
 */
package base.listener;

import android.view.View;

public interface ViewOutListener {
    public void onViewOutEvent(int state, View v);
}
