/*
 * Animates a view's position with an OverScroller. Callers start with smoothSlideViewTo and then
 * call continueSettling each frame until it returns false.
 */
package drag;

import android.view.View;
import android.widget.OverScroller;

import app.animation.SheetTask;

/** Slides a view to a position a step at a time. Drag state 0 is idle, 2 settling. */
public final class DragHelper {

    public final View view;
    public final OverScroller scroller;
    public int dragState;

    public DragHelper(View view) {
        this.view = view;
        scroller = new OverScroller(view.getContext());
    }

    public void smoothSlideViewTo(int left, int top) {
        // A slide from left 0 to 300 runs the scroller from 0 by +300 over 250 ms.
        scroller.startScroll(view.getLeft(), view.getTop(), left - view.getLeft(), top - view.getTop(), 250);
        setDragState(2);
    }

    public boolean continueSettling() {
        if (dragState != 2) {
            return false;
        }
        boolean moving = scroller.computeScrollOffset();
        // Offsets by the gap between the scroller and the current position, so the view lands
        // exactly on the scroller's value each frame.
        view.offsetLeftAndRight(scroller.getCurrX() - view.getLeft());
        view.offsetTopAndBottom(scroller.getCurrY() - view.getTop());
        if (!moving) {
            // When the scroll has finished, a SheetTask with 2 is posted instead of being run
            // inside this frame.
            view.post(new SheetTask(2, this));
        }
        return moving;
    }

    public void setDragState(int state) {
        dragState = state;
    }
}
