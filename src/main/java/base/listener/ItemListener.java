/*
 * Item callbacks for a click and for a state-coded event on a View.
 */
package base.listener;

import android.view.View;

public interface ItemListener {
    public void onItemClick(View v);

    public void onItemEvent(int state, View v);
}
