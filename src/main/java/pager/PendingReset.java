/*
 * Bundles a view with its DeskClock owner, in final fields, so both travel as one value.
 */
package pager;

import android.view.View;

import de.janhense.uhrplus.DeskClock;

public final class PendingReset {

    public final View view;
    public final DeskClock owner;

    public PendingReset(View view, DeskClock owner) {
        this.view = view;
        this.owner = owner;
    }
}
