/*
 * Stopwatch page over the shared TimerStore state. It shows a large mm:ss readout with smaller
 * hundredths, a primary and a secondary button, and a lap list. A ticker SheetTask is posted
 * whenever the timer is not idle, and every button press changes the store and then refreshes the
 * labels through updateTime.
 */
package detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.SheetTask;
import app.swipe.ClockUtils;
import app.swipe.SwipeTarget;

import de.janhense.uhrplus.R;

import java.util.AbstractList;

import list.ListLayout;

import timer.TimerState;
import timer.TimerStore;

public final class DetailFragment extends SwipeTarget implements View.OnClickListener {

    public TextView timeText, secondsText;
    public Button primaryButton, secondaryButton;
    final Runnable ticker = new SheetTask(23, this);
    /**
     * Taken once per fragment from the store's single instance, so the page reads the live state
     * that the store changes.
     */
    final TimerState state = TimerStore.instance.getState();
    RecyclerView.Adapter laps;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        LinearLayout page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout time = new LinearLayout(getActivity());
        time.addView(timeText = new TextView(getActivity()));
        time.addView(secondsText = new TextView(getActivity()));
        timeText.setTextSize(56f);
        secondsText.setTextSize(28f);
        page.addView(time);
        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.addView(primaryButton = new Button(getActivity()));
        buttons.addView(secondaryButton = new Button(getActivity()));
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        page.addView(buttons);
        page.addView(newList(new ListLayout(), 2), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        list.setAdapter(laps = rows(new AbstractList<String>() {
            @Override
            public String get(int i) {
                // Index 0 gets the highest number: with three laps the rows read #3, #2, #1.
                return "#" + (size() - i) + "   " + format(state.laps.get(i));
            }

            @Override
            public int size() {
                return state.laps.size();
            }
        }));
        updateTime();
        // Only a timer that is not idle starts the ticker when the view is built.
        if (!state.isIdle()) {
            timeText.post(ticker);
        }
        return page;
    }

    static String format(long ms) {
        // 83 456 ms gives 1, 23 and 45, so "01:23.45". Minutes are not wrapped at an hour.
        return String.format("%02d:%02d.%02d", ms / 60_000L, ms / 1000L % 60L, ms / 10L % 100L);
    }

    public void updateTime() {
        String t = format(state.elapsed(ClockUtils.now()));
        // The first five characters, "01:23", go in the large text and the rest, ".45", in the
        // small one.
        timeText.setText(t.substring(0, 5));
        secondsText.setText(t.substring(5));
        // Mode 1 shows the R.string.pause and R.string.lap labels; any other mode shows
        // R.string.start and R.string.reset.
        primaryButton.setText(state.mode == 1 ? R.string.pause : R.string.start);
        secondaryButton.setText(state.mode == 1 ? R.string.lap : R.string.reset);
        secondaryButton.setEnabled(!state.isIdle());
    }

    @Override
    public void onClick(View v) {
        TimerStore store = TimerStore.instance;
        long now = ClockUtils.now();
        if (v != primaryButton) {
            // Lap while running, reset while paused; each does nothing in the other mode.
            store.lap(now);
            store.reset();
            laps.refresh();
        } else if (state.mode == 1) {
            store.pause(now);
        } else {
            store.start(now);
            // Removing the ticker first keeps a single ticker loop if it is still posted when
            // start is pressed.
            timeText.removeCallbacks(ticker);
            timeText.post(ticker);
        }
        updateTime();
    }
}
