package app.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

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

        // Applied when the animation starts, so the view is at (x, y) before the first frame. setX
        // and setY change the view's translation.
        final AnimatedItemHolder p = target;
        ((View) p.view).setX(x);
        ((View) p.view).setY(y);
    }
}
