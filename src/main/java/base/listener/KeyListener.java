/*
 * Seven key callbacks, the four directions plus ok, back and menu, that DpadKeyHandler dispatches
 * to.
 */
package base.listener;

public interface KeyListener {
    public void up();

    public void left();


    public void right();


    public void down();


    public void ok();


    public void back();


    public void menu();

}
