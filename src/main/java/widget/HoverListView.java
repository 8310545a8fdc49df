/*
 * Highlights the row under the pointer while hovering. On the first hover exit it posts a
 * SheetTask once.
 */
package widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

import app.animation.SheetTask;

public final class HoverListView extends ListView {

    public Runnable hoverRunnable;

    public HoverListView(Context context) {
        super(context);
    }

    @Override
    public boolean onHoverEvent(MotionEvent e) {
        boolean exit = e.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT;
        // pointToPosition also yields -1 off any row, so no child is highlighted.
        int hovered = exit ? -1 : pointToPosition((int) e.getX(), (int) e.getY());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(getFirstVisiblePosition() + i == hovered ? 0x40FFFFFF : 0);
        }
        // hoverRunnable is never cleared here, so this view posts the task at most once.
        if (exit && hoverRunnable == null) {
            post(hoverRunnable = new SheetTask(24, this));
        }
        return super.onHoverEvent(e);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
