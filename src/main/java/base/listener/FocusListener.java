/*
 * Callback told whether a view gained or lost focus.
 */
package base.listener;

public interface FocusListener {
    public void focusChanged(boolean focus);
}
