/*
 * Turns touches on a RecyclerView into item swipes or drags as its Callback allows, then animates
 * released items back into place or off screen. It registers itself as both item decoration and
 * touch listener. onInterceptTouchEvent claims a gesture once it passes the touch slop,
 * onTouchEvent tracks the offsets and reorders items, and onDraw hands the offsets to
 * Callback.onChildDraw. Release wraps the item in an AnimatedItemHolder that stays in recovering
 * until its animator ends; then onSwiped and clearView are called.
 */
package list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.animation.SheetTask;
import app.swipe.AnimatedItemHolder;
import app.swipe.R;

import java.util.ArrayList;
import java.util.List;

/** Swipes or drags a list's items as its callback allows; a swipe counts past SWIPE_THRESHOLD. */
public final class ItemDragHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    public static final float SWIPE_THRESHOLD = 0.34f;

    public final Callback callback;
    public final RecyclerView recyclerView;
    /**
     * Auto-scroll frame task, rescheduled on every move and cancelled on release.
     */
    public final Runnable scrollRunnable = new SheetTask(28, this);
    /**
     * Released items still animating; onDraw keeps drawing them until their animators end.
     */
    public final List<AnimatedItemHolder> recovering = new ArrayList<>();
    /** actionState: 1 swiped, 2 dragged. */
    public ViewHolder selected;
    public int actionState;
    public float initialX, initialY, dX, dY, selectedStartX, selectedStartY;
    /**
     * Long.MIN_VALUE means no drag-scroll is under way.
     */
    public long dragScrollStartTime = Long.MIN_VALUE;
    public Rect tmpRect;
    ViewHolder pressed;

    public ItemDragHelper(Callback callback, RecyclerView recyclerView) {
        this.callback = callback;
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialX = e.getX();
            initialY = e.getY();
            // The touched holder is remembered, but nothing is selected until a move passes the
            // slop.
            pressed = rv.findHolderUnder(initialX, initialY);
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && selected == null && pressed != null) {
            float mx = e.getX() - initialX;
            float my = e.getY() - initialY;
            int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
            int flags = callback.getMovementFlags(pressed);
            // A horizontal move wins only when it passes the slop, is larger than the vertical
            // move, and its direction is allowed. With slop 16 and flags 8 << 8 (right only), mx
            // 40 and my 5 select a swipe, while mx -40 does not.
            if (Math.abs(mx) > slop && Math.abs(mx) > Math.abs(my) && (flags >> 8 & (mx < 0 ? 4 : 8)) != 0) {
                actionState = 1;
            } else if (Math.abs(my) > slop && (flags >> 16 & (my < 0 ? 1 : 2)) != 0) {
                actionState = 2;
            } else {
                // The gesture is still undecided, so events keep going to the list.
                return false;
            }
            selected = pressed;
            selectedStartX = selected.itemView.getLeft();
            selectedStartY = selected.itemView.getTop();
        }
        // Once an item is selected, every later event is claimed and goes to onTouchEvent.
        return selected != null;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (selected == null) {
            return;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A swipe moves only sideways and a drag only up or down.
            dX = actionState == 1 ? e.getX() - initialX : 0f;
            dY = actionState == 2 ? e.getY() - initialY : 0f;
            moveIfNeeded(selected);
            rv.removeCallbacks(scrollRunnable);
            // Removing first keeps only one scroll frame pending at a time.
            rv.postOnAnimation(scrollRunnable);
            rv.invalidate();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            release();
        }
    }

    void release() {
        ViewHolder h = selected;
        int width = h.itemView.getWidth();
        // A swipe counts at 34 % of the width: with width 1000, dX -400 gives 400 ≥ 340, so the
        // direction is left (4) and the end offset is -1000. dX -300 springs back to 0.
        int direction = actionState == 1 && Math.abs(dX) >= width * SWIPE_THRESHOLD ? (dX > 0 ? 8 : 4) : 0;
        // The vertical offset is measured from the item's current top, so an item that onMove has
        // moved in the layout starts from where the finger left it.
        AnimatedItemHolder a = new AnimatedItemHolder(h, actionState, dX, selectedStartY + dY - h.itemView.getTop(),
            direction == 0 ? 0f : Math.signum(dX) * width);
        selected = null;
        recyclerView.removeCallbacks(scrollRunnable);
        dragScrollStartTime = Long.MIN_VALUE;
        // Each animator frame redraws the list, so onDraw picks up the new offsets.
        a.animator.addUpdateListener(v -> recyclerView.invalidate());
        a.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                recovering.remove(a);
                if (direction != 0) {
                    // onSwiped is called only for a swipe past the threshold; clearView always
                    // follows.
                    callback.onSwiped(h, direction);
                }
                callback.clearView(h);
            }
        });
        recovering.add(a);
        a.animator.start();
    }

    public void moveIfNeeded(ViewHolder holder) {
        if (actionState != 2) {
            return;
        }
        // Probes at the dragged item's vertical center: its start top, plus dY, plus half its
        // height.
        ViewHolder target = recyclerView.findHolderUnder(holder.itemView.getLeft(), selectedStartY + dY + holder.itemView.getHeight() / 2f);
        if (target != null && target != holder) {
            // The result of onMove is ignored here.
            callback.onMove(recyclerView, holder, target);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        for (AnimatedItemHolder a : recovering) {
            // Released items are drawn first, as not active.
            callback.onChildDraw(c, parent, a.holder, a.dX, a.dY, a.actionState, false);
        }
        if (selected != null) {
            // Uses the same vertical offset rule as release.
            callback.onChildDraw(c, parent, selected, dX, selectedStartY + dY - selected.itemView.getTop(), actionState, true);
        }
    }

    /**
     * Hooks that decide which gestures an item allows and respond to them. onMove, onChildDraw and
     * interpolateScroll have defaults.
     */
    public abstract static class Callback {

        /** Largest auto-scroll step in px; -1 until measured. */
        public int maxScrollStep = -1;

        /** Swipe directions (left 4, right 8) in bits 8 to 15, drag directions (up 1, down 2) in 16 to 23. */
        public abstract int getMovementFlags(ViewHolder holder);

        public abstract void clearView(ViewHolder holder);

        public abstract void onSwiped(ViewHolder holder, int direction);

        public boolean onMove(RecyclerView rv, ViewHolder from, ViewHolder to) {
            return false;
        }

        public void onChildDraw(Canvas canvas, RecyclerView rv, ViewHolder holder, float dX, float dY,
                int actionState, boolean isCurrentlyActive) {
            View v = holder.itemView;
            // The tag marks an item that has already been raised, so the elevation is saved and
            // raised by 8 dp only once while the tag is set.
            if (isCurrentlyActive && v.getTag(R.id.swipe_saved_elevation_tag) == null) {
                v.setTag(R.id.swipe_saved_elevation_tag, v.getElevation());
                v.setElevation(v.getElevation() + 8f * v.getResources().getDisplayMetrics().density);
            }
            v.setTranslationX(dX);
            v.setTranslationY(dY);
        }

        /** Grows with how far out the item is and over two seconds, up to maxScrollStep, and is at least 1 px. */
        public int interpolateScroll(RecyclerView rv, int viewSize, int outOfBounds, long msSinceStart) {
            if (maxScrollStep == -1) {
                // 20 dp, for example 40 px at density 2.
                maxScrollStep = (int) (20 * rv.getResources().getDisplayMetrics().density);
            }
            float out = Math.min(1f, Math.abs(outOfBounds) / (float) viewSize);
            int step = (int) (maxScrollStep * out * Math.min(1f, msSinceStart / 2000f));
            // With a maximum of 40, viewSize 500 and outOfBounds 100 after 1000 ms, the step is 40
            // × 0.2 × 0.5 = 4, and outOfBounds -100 gives -4. At 0 ms the step is raised to 1.
            // outOfBounds 0 gives 0, because signum is 0.
            return (int) Math.signum(outOfBounds) * Math.max(1, step);
        }
    }
}
