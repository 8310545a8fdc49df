/*
 * World clock page: an analog clock 220 dp tall sits above a two-column grid of the zones in
 * R.array.world_zones, and each row names a city and its current HH:mm. Rows build their text on
 * every bind instead of caching it. A minute-tick receiver, registered in onStart and removed in
 * onStop, posts a SheetTask with 12 on the list.
 */
package app.swipe;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.animation.SheetTask;

import de.janhense.uhrplus.AnalogClock;
import de.janhense.uhrplus.R;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.AbstractList;

public final class ListFragment extends SwipeTarget {

    public RecyclerView.Adapter listAdapter;
    BroadcastReceiver tick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        String[] zones = getResources().getStringArray(R.array.world_zones);
        LinearLayout page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        // 220 dp is converted to pixels with the display density.
        page.addView(new AnalogClock(getActivity()), LinearLayout.LayoutParams.MATCH_PARENT, (int) (220 * getResources().getDisplayMetrics().density));
        // Zero height with weight 1 gives the grid all the height left under the clock.
        page.addView(newList(new StaggeredGridLayoutManager(2), 1), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        list.setAdapter(listAdapter = rows(new AbstractList<String>() {
            @Override
            public String get(int i) {
                ZoneId zone = ZoneId.of(zones[i]);
                // Keeps the part after the first slash, with underscores shown as spaces:
                // "America/New_York" shows "New York" and "America/Argentina/Buenos_Aires" shows
                // "Argentina/Buenos Aires". An id without a slash shows whole, since indexOf gives
                // -1. ZoneId.of throws for an id it does not know.
                return zones[i].substring(zones[i].indexOf('/') + 1).replace('_', ' ') + "\n"
                    + ZonedDateTime.now(zone).format(DateTimeFormatter.ofPattern("HH:mm"));
            }

            @Override
            public int size() {
                return zones.length;
            }
        }));
        return page;
    }

    @Override
    public void onStart() {
        super.onStart();
        tick = ClockUtils.onMinuteTick(getActivity(), () -> list.post(new SheetTask(12, this)));
    }

    @Override
    public void onStop() {
        // This must pair with the registration in onStart, because unregistering a receiver that
        // was never registered throws.
        getActivity().unregisterReceiver(tick);
        super.onStop();
    }
}
