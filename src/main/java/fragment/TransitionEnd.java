/*
 * Bundles the container, the faded view and the runner for the SheetTask posted after a page
 * commit.
 */
package fragment;

import android.view.View;
import android.view.ViewGroup;

public final class TransitionEnd {

    public final ViewGroup container;
    public final View view;
    public final TransactionRunner effect;

    public TransitionEnd(ViewGroup container, View view, TransactionRunner effect) {
        this.container = container;
        this.view = view;
        this.effect = effect;
    }
}
