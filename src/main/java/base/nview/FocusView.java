/*
 * A plain view that hands its drawing to a Paintable set after construction; until setPaintable is
 * called, onDraw draws nothing.
 */
package base.nview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import base.listener.Paintable;

/**
 * A view whose drawing is done by its Paintable.
 */
public class FocusView extends View {
    private Paintable paintable;

    public FocusView(Context context) {
        super(context);
    }

    public void setPaintable(Paintable paintable) {
        this.paintable = paintable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The null check lets the view be drawn before any Paintable is attached.
        if (paintable != null) {
            paintable.paint(canvas);
        }
    }
}
