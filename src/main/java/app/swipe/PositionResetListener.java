/*
 * Moves a holder's view to the absolute coordinates x and y the moment an animation it listens to
 * starts; every other animator event keeps the adapter's empty defaults.
 */
package app.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Moves the target's view to the given position when the animation starts.
 */
public final class PositionResetListener extends AnimatorListenerAdapter {

    public final AnimatedItemHolder target;
    public final float x, y;

    public PositionResetListener(final AnimatedItemHolder target,
                                 final float x,
                                 final float y) {

        this.target = target;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void onAnimationStart(Animator s) {

        target.view.setX(x);
        target.view.setY(y);
    }
}
