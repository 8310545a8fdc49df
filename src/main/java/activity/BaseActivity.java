/*
 * Back presses run a SheetTask built with 8 and this activity; dispatchBackPressed pops one
 * back-stack entry, or finishes when none is left.
 */
package activity;

import android.app.Activity;

import app.animation.SheetTask;

public abstract class BaseActivity extends Activity {

    public static void dispatchBackPressed(BaseActivity a) {
        if (!a.getFragmentManager().popBackStackImmediate()) {
            a.finish();
        }
    }

    @Override
    public void onBackPressed() {
        new SheetTask(8, this).run();
    }
}
