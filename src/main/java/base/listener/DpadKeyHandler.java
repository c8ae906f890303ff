/*
 * Key handler base that turns remote key codes into overridable no-op callbacks and plays a Music
 * effect for the back, enter and menu keys. The playKeyCodeDpadMusic overloads pick a
 * direction-key sound from the focus tag last seen and limit how often it plays.
 */
package base.listener;

import android.view.KeyEvent;

import com.dalvino.Tool.Music;

public abstract class DpadKeyHandler implements KeyListener {
    /**
     * Focus tag from the last change; playKeyCodeDpadMusic(String) compares the new tag against
     * it.
     */
    private String lastFocusTag;
    /**
     * Time of the last direction sound, used for the 50 ms throttle.
     */
    private long lastTime = 0L;

    /**
     * @return the lastFocusTag
     */
    public String getLastFocusTag() {
        return lastFocusTag;
    }

    /**
     * @param lastFocusTag the lastFocusTag to set
     */
    public void setLastFocusTag(String lastFocusTag) {
        this.lastFocusTag = lastFocusTag;
    }

    /**
     * Direction keys play no sound here; subclasses call playKeyCodeDpadMusic themselves.
     * DPAD_CENTER and ENTER both lead to ok().
     */
    public void handler(int keyCode) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                up();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                right();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                left();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                down();
                break;
            case KeyEvent.KEYCODE_BACK:
                Music.getInstance().play(Music.MusicType.Fanhui);
                back();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                Music.getInstance().play(Music.MusicType.Queding);
                ok();
                break;
            case KeyEvent.KEYCODE_MENU:
                Music.getInstance().play(Music.MusicType.Fanhui);
                menu();
                break;
            default:
                break;

        }

    }

    public void ok() {

    }

    public void back() {

    }

    public void up() {

    }

    public void left() {

    }

    public void down() {

    }

    public void right() {

    }

    public void menu() {

    }

    public void playKeyCodeDpadMusic(boolean haveBottom) {
        //方向键音效
        if (System.currentTimeMillis() - lastTime >= 50) {
            Music.getInstance().play(haveBottom ? Music.MusicType.Bianyuan : Music.MusicType.Fangxinag);
            lastTime = System.currentTimeMillis();
        }
    }

    public void playKeyCodeDpadMusic(String nowTag) {
        //方向键音效 - 音效策略
        if (nowTag != null && (lastFocusTag == null || !lastFocusTag.equals(nowTag))) {
            setLastFocusTag(nowTag);
            playKeyCodeDpadMusic(false);
        } else {
            playKeyCodeDpadMusic(true);
        }
    }
}
