/*
 * View callbacks for a click, a state-coded event, and back.
 */
package base.listener;

import android.view.View;

public interface ViewListener {
    public void onViewClick(View v);

    public void onViewEvent(int state, View v);

    public void back(View v);
}
