/*
 * Carries one released list item through a 200 ms settle animation and exposes the offsets
 * ItemDragHelper draws each frame until the animator ends.
 */
package app.swipe;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class AnimatedItemHolder {

    public final ViewHolder holder;
    public final View view;
    public final int actionState;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    public float dX, dY;

    public AnimatedItemHolder(ViewHolder holder, int actionState, float fromX, float fromY, float toX) {
        this.holder = holder;
        this.view = holder.itemView;
        this.actionState = actionState;
        dX = fromX;
        dY = fromY;
        animator.setDuration(200L);
        animator.addUpdateListener(a -> {
            float f = a.getAnimatedFraction();
            // dX moves linearly from fromX to toX while dY shrinks to 0; fromX 120 and toX 0 at
            // fraction 0.5 give dX 60.
            dX = fromX + (toX - fromX) * f;
            dY = fromY * (1f - f);
        });
        // The listener gets the item's starting place in parent coordinates, which is its layout
        // left and top plus the start offsets.
        animator.addListener(new PositionResetListener(this, view.getLeft() + fromX, view.getTop() + fromY));
    }
}
