/*
 * Callbacks for the four directions and ok, without back or menu.
 */
package base.listener;

public interface DpadListener {
    public void up();

    public void left();


    public void right();


    public void down();

    public void ok();
}
