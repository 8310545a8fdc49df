/*
 * Scrolls a ListView while a finger rests near its top or bottom edge, with the speed shaped by
 * ScrollRamp. The first touch in an edge band starts a run by posting a SheetTask on the next
 * animation frame, and leaving the band starts the ramp-down. Touches are never consumed, so the
 * list still handles them.
 */
package autoscroll;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import app.animation.SheetTask;

public final class ListAutoScroller implements View.OnTouchListener {

    public final View target;
    public final ListView list;
    public final ScrollRamp scroller = new ScrollRamp();
    public boolean animating, needsReset, needsCancel;

    public ListAutoScroller(ListView list) {
        this.target = list;
        this.list = list;
        list.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        int action = e.getActionMasked();
        float edge = v.getHeight() * 0.2f;
        // The outer fifth of the height on each side counts: at a height of 1000 px, y below 200
        // gives -1, y above 800 gives 1, and anything else gives 0.
        int way = e.getY() < edge ? -1 : e.getY() > v.getHeight() - edge ? 1 : 0;
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && way != 0) {
            // Up to 1.5 px per ms at the ramp's peak.
            scroller.velocityY = way * 1.5f * v.getResources().getDisplayMetrics().density;
            if (!animating) {
                animating = needsReset = needsCancel = true;
                v.postOnAnimation(new SheetTask(1, this));
            } else if (scroller.stopTime > 0) {
                // A finger that returns to the edge band during the ramp-down marks the run for a
                // restart.
                needsReset = true;
            }
        } else if (needsReset) {
            animating = false;
        } else if (animating && scroller.stopTime < 0) {
            long now = AnimationUtils.currentAnimationTimeMillis();
            // Freezes the current value so the ramp-down starts from it.
            scroller.stopValue = scroller.valueAt(now);
            scroller.stopTime = now;
        }
        return false;
    }

    public boolean canScroll() {
        // A velocity of 0 checks the upward direction.
        return list.canScrollList(scroller.velocityY > 0 ? 1 : -1);
    }
}
