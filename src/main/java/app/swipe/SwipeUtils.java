/*
 * Resets a swiped view by running a SheetTask built with 9 right away.
 */
package app.swipe;

import android.view.View;

import app.animation.SheetTask;

public final class SwipeUtils {

    public static void reset(View view) {
        new SheetTask(9, view).run();
    }
}
