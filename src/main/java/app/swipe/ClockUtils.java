/*
 * Helpers shared by the screensaver activity and the dream: wall-clock time, a black frame around
 * a movable clock, jumping that clock to a random spot, and a callback once a minute.
 */
package app.swipe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

public final class ClockUtils {

    /**
     * One generator is shared by every screensaver move.
     */
    static final Random random = new Random();

    public static long now() {
        return System.currentTimeMillis();
    }

    public static FrameLayout saver(FrameLayout content, View clock) {
        content.addView(clock);
        FrameLayout saver = new FrameLayout(content.getContext());
        saver.setBackgroundColor(0xFF000000);
        // Wrap-content sizing keeps the content only as large as the clock, so it has room to move
        // inside the black frame.
        saver.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return saver;
    }

    public static void moveScreensaver(View saver, View content, View clock) {
        // Picks a left edge from 0 up to the free width, inclusive: a 1080 px frame with 600 px
        // content gives nextInt(481), so 0 to 480. When the content is wider than the frame, the
        // bound is 1 and x stays 0.
        content.setX(random.nextInt(Math.max(0, saver.getWidth() - content.getWidth()) + 1));
        content.setY(random.nextInt(Math.max(0, saver.getHeight() - content.getHeight()) + 1));
        clock.invalidate();
    }

    public static BroadcastReceiver onMinuteTick(Context context, Runnable task) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                task.run();
            }
        };
        // The system sends ACTION_TIME_TICK once a minute. The caller owns the returned receiver
        // and must unregister it, as the onStop methods do.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        return receiver;
    }
}
