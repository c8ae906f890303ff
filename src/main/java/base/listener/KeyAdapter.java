/*
 * DpadListener base that adds an abstract menu() and an empty back().
 */
package base.listener;

public abstract class KeyAdapter implements DpadListener {

    public abstract void menu();

    public void back() {

    }


}
