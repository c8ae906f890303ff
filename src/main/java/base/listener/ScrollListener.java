/*
 * Callback given x and y scroll offsets plus scrollExtend and lenght values.
 */
package base.listener;

public interface ScrollListener {
    public void scrolled(int scrollX, int scrollY, int scrollExtend, int lenght);
}
