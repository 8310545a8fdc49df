package app.swipe;

import android.animation.ValueAnimator;
import android.view.View;

import o0.e0_2;

public final class AnimatedItemHolder {

    public final e0_2 holder;
    public final View view;
    public final int actionState;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    public float dX, dY;

    public AnimatedItemHolder(e0_2 holder, int actionState, float fromX, float fromY, float toX) {
        this.holder = holder;
        this.view = holder.c;
        this.actionState = actionState;
        dX = fromX;
        dY = fromY;
        animator.setDuration(200L);
        animator.addUpdateListener(a -> {
            float f = a.getAnimatedFraction();
            dX = fromX + (toX - fromX) * f;
            dY = fromY * (1f - f);
        });
        animator.addListener(new PositionResetListener(this, view.getLeft() + fromX, view.getTop() + fromY));
    }
}
