/*
 * Pushes a list's scroll state to the screen that owns it whenever the list scrolls or lays out
 * again. Both callbacks run the same dispatch: kind picks the concrete type of target, the cast
 * exposes that screen's list field, and ScrollReader.read(list) produces the value handed to its
 * onListScrolled. Scroll deltas and layout bounds are not used; each event simply re-reads the
 * list.
 */
package app.swipe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import detail.DetailFragment;

/**
 * Forwards scroll and layout changes of a list to the screen that owns it.
 */
public final class LayoutChangeListener extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener {

    /**
     * 0 means HostFragment, 1 means ListFragment and any other value means DetailFragment; it must
     * match target's real type, or the cast throws ClassCastException on the first event.
     */
    public final int kind;

    public final SwipeTarget target;

    public LayoutChangeListener(final SwipeTarget target, final int kind) {

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(final View v,
                                     final int left,
                                     final int top,
                                     final int right,
                                     final int bottom,
                                     final int oldLeft,
                                     final int oldTop,
                                     final int oldRight,
                                     final int oldBottom) {

        switch (kind) {
            case 0 -> {
                final HostFragment f = (HostFragment) target;
                f.onListScrolled(ScrollReader.read(f.list));
            }
            case 1 -> {
                final ListFragment f = (ListFragment) target;
                f.onListScrolled(ScrollReader.read(f.list));
            }
            default -> {
                final DetailFragment f = (DetailFragment) target;
                f.onListScrolled(ScrollReader.read(f.list));
            }
        }
    }

    @Override
    public final void onScrolled(final RecyclerView rv, final int dx, final int dy) {

        switch (kind) {
            case 0 -> {
                final HostFragment f = (HostFragment) target;
                f.onListScrolled(ScrollReader.read(f.list));
            }
            case 1 -> {
                final ListFragment f = (ListFragment) target;
                f.onListScrolled(ScrollReader.read(f.list));
            }
            default -> {
                final DetailFragment f = (DetailFragment) target;
                f.onListScrolled(ScrollReader.read(f.list));
            }
        }
    }
}
