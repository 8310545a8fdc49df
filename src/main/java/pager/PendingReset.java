package pager;

import android.view.View;

import de.janhense.uhrplus.DeskClock;

/**
 * A page view waiting for its settle animation; owner queues one at a time.
 */
public final class PendingReset {

    public final View view;
    public final DeskClock owner;

    public PendingReset(View view, DeskClock owner) {
        this.view = view;
        this.owner = owner;
    }
}
