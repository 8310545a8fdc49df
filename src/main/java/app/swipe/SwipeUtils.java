package app.swipe;

import android.view.View;

import app.animation.SheetTask;

public final class SwipeUtils {

    /** Puts the view back in place and plays the settle animation on it. */
    public static void reset(View view) {
        new SheetTask(9, view).run();
    }
}
