/*
 * Alarm list page: it loads the stored alarms, shows them as rows, and lets ItemDragHelper swipes
 * dismiss or snooze them, saving the list after every change.
 */
package app.swipe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.SheetTask;

import java.util.List;

import list.ItemDragHelper;
import list.ListLayout;
import list.ScrollbarFader;
import model.SwipeableEntry;

public final class HostFragment extends SwipeTarget {

    public RecyclerView.Adapter listAdapter;
    /**
     * The same list backs the adapter and is written back by store, so changes to its entries show
     * on the next bind.
     */
    List<SwipeableEntry> alarms;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        alarms = SwipeableEntry.load(getContext());
        newList(new ListLayout(), 0).setAdapter(listAdapter = rows(alarms));
        new ItemDragHelper(new SwipeActionCallback(this), list);
        new ScrollbarFader(list);
        return list;
    }

    /**
     * Changes the entry in place. Because the entry belongs to alarms, storing the whole list
     * saves the change.
     */
    public void onSwiped(SwipeableEntry entry, boolean dismiss) {
        if (dismiss) {
            entry.dismiss();
        } else {
            entry.snooze();
        }
        SwipeableEntry.store(getContext(), alarms);
        list.post(new SheetTask(10, this));
    }
}
