/*
 * Draws a scrollbar thumb over the list that fades in on each scroll and is taken down after
 * scrolling stops. Every scroll calls show, which starts a 150 ms fade-in when the bar is hidden
 * and restarts a 1200 ms timer that posts hide. The animator's end listener moves the state from
 * fading to settled. Each animation frame invalidates the list, so onDrawOver repaints with the
 * new alpha.
 */
package list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.SheetTask;

public final class ScrollbarFader extends RecyclerView.ItemDecoration {

    /** 0 hidden, 1 fading in, 2 shown, 3 fading out. */
    public int animationState;
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
    final RecyclerView list;
    final Paint paint = new Paint();
    final Runnable hide = new SheetTask(27, this);

    public ScrollbarFader(RecyclerView list) {
        this.list = list;
        paint.setColor(0xFF9E9E9E);
        list.addItemDecoration(this);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                show();
            }
        });
        fadeAnimator.addUpdateListener(a -> list.invalidate());
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationState = animationState == 1 ? 2 : animationState == 3 ? 0 : animationState;
            }
        });
    }

    void show() {
        // Cancelling a fade-out runs onAnimationEnd, which drops the state to 0. The next branch
        // then starts a fresh fade-in from transparent.
        if (animationState == 3) {
            fadeAnimator.cancel();
        }
        if (animationState == 0) {
            animationState = 1;
            fadeAnimator.setFloatValues(0f, 1f);
            fadeAnimator.setDuration(150L);
            fadeAnimator.start();
        }
        list.removeCallbacks(hide);
        list.postDelayed(hide, 1200L);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView rv) {
        if (animationState == 0 || rv.contentHeight <= rv.getHeight()) {
            return;
        }
        paint.setAlpha((int) (255 * (float) fadeAnimator.getAnimatedValue()));
        float h = rv.getHeight();
        // The thumb's position and length scale with the visible fraction. Height 400, content
        // 1600 and offset 600 give top 150 and length 100.
        float top = h * rv.offset / rv.contentHeight;
        c.drawRect(rv.getWidth() - 8, top, rv.getWidth() - 2, top + h * h / rv.contentHeight, paint);
    }
}
