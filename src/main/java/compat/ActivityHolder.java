/*
 * Wraps an activity so it can be handed to a SheetTask.
 */
package compat;

import android.app.Activity;

public final class ActivityHolder {

    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
