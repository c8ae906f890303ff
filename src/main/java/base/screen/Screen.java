/*
 * Base full-screen container. onKey filters the arrow, OK, Back and Menu keys and passes key-down
 * events to a DpadKeyHandler, which calls back into the overridable ok, back, up, left, down,
 * right and menu methods. cur holds the focused tag that the handler compares before and after a
 * move. back reads an optional static clazz field to decide where to return.
 */
package base.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import base.image.CommonImage;
import base.listener.DpadKeyHandler;
import base.listener.KeyListener;

import java.util.ArrayList;

/**
 * A full-screen view that an activity shows; keys reach it through onKey, and the focused view is
 * the one whose tag is cur.
 */
public class Screen extends FrameLayout implements KeyListener {
    protected String cur;
    private int checkednumber;
    private ArrayList<CommonImage> images = new ArrayList<CommonImage>();

    /**
     * Each callback forwards to the method of the same name on this screen, so subclasses change
     * key behaviour only by overriding those methods.
     */
    private DpadKeyHandler handler = new DpadKeyHandler() {
        public void ok() { Screen.this.ok(); }
        public void back() { Screen.this.back(); }
        public void up() { Screen.this.up(); }
        public void left() { Screen.this.left(); }
        public void down() { Screen.this.down(); }
        public void right() { Screen.this.right(); }
        public void menu() { Screen.this.menu(); }
    };

    public Screen(Context context) {
        super(context);
    }

    public String getCur() {
        return cur;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public void setCheckednumber(int checkednumber) {
        this.checkednumber = checkednumber;
    }

    public void addCommonImage(CommonImage image) {
        images.add(image);
    }

    /**
     * Arrow keys play the move sound when the focused tag changed and the edge sound when not.
     */
    public boolean onKey(int keyCode, KeyEvent event) {
        // This range test relies on the four arrow key codes being consecutive, from DPAD_UP
        // through DPAD_RIGHT.
        boolean arrow = keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT;
        if (!arrow && keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER
                && keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
            // Other keys return false, so they are left unconsumed.
            return false;
        }
        // Key-up events of the handled keys still return true, so they are consumed, but they do
        // nothing.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The tag is recorded before the key is handled so that playKeyCodeDpadMusic can
            // compare it with the tag after the move.
            handler.setLastFocusTag(getCur());
            handler.handler(keyCode);
            if (arrow) {
                handler.playKeyCodeDpadMusic(getCur());
            }
        }
        return true;
    }

    public void onActivityPause() {
    }

    public void onActivityResume() {
    }

    public void onActivityStop() {
    }

    public void clearData() {
        images.clear();
    }

    /**
     * Returns to the activity in the static clazz field of this screen's class when it is set,
     * otherwise just closes.
     */
    public void back() {
        Class target = null;
        try {
            // getField finds only public fields, inherited ones included; a missing field, a
            // non-static field or a value that is not a Class all leave target null.
            target = (Class) getClass().getField("clazz").get(null);
        } catch (Exception e) {
        }
        back(target);
    }

    protected void back(Class target) {
        Activity activity = (Activity) getContext();
        if (target != null) {
            Intent intent = new Intent(activity, target);
            // CLEAR_TOP with SINGLE_TOP returns to an existing instance of the target and removes
            // the activities above it, instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        // The current activity always finishes, with or without a target.
        activity.finish();
    }

    public void ok() {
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
}
