/*
 * Swaps DeskClock's pages. show queues a fragment and posts a SheetTask with 5; execPending
 * commits the queued page, fading out and back-stacking any current one; complete settles the new
 * page's view.
 */
package fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import app.animation.SheetTask;

import de.janhense.uhrplus.DeskClock;

public final class TransactionRunner {

    final DeskClock activity;
    final ViewGroup container;
    Fragment pending;

    public TransactionRunner(DeskClock activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void show(Fragment page) {
        if (pending == null) {
            // Only the first show in a batch posts. Later calls just replace pending, so show(A)
            // then show(B) before the post runs ends with only B.
            container.post(new SheetTask(5, this));
        }
        pending = page;
    }

    public void execPending(boolean allowStateLoss) {
        Fragment page = pending;
        // Cleared first, so a show made during this transaction posts again.
        pending = null;
        FragmentManager fm = activity.getFragmentManager();
        Fragment current = fm.findFragmentById(container.getId());
        FragmentTransaction t = fm.beginTransaction().replace(container.getId(), page);
        Runnable commit = allowStateLoss ? t::commitAllowingStateLoss : t::commit;
        if (current == null) {
            // The first page goes in without a back-stack entry, so popping the back stack never
            // removes it.
            commit.run();
            return;
        }
        t.addToBackStack(null);
        View leaving = current.getView();
        // Keeps the leaving view drawn while it fades.
        container.startViewTransition(leaving);
        // The manager ends the view transition on removal: commit once the fade has shown.
        leaving.animate().alpha(0f).setDuration(150L).withEndAction(() -> {
            commit.run();
            container.post(new SheetTask(3, new TransitionEnd(container, leaving, this)));
        });
    }

    public void complete() {
        Fragment page = activity.getFragmentManager().findFragmentById(container.getId());
        if (page != null && page.getView() != null) {
            activity.settle(page.getView());
        }
    }
}
