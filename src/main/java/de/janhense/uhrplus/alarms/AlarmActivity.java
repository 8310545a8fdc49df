/*
 * Alarm screen: it shows one stored alarm with dismiss and snooze buttons. A press changes that
 * alarm, saves the whole list, and 600 ms later posts a SheetTask holding this activity.
 */
package de.janhense.uhrplus.alarms;

import activity.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.animation.SheetTask;
import app.swipe.SwipeTarget;

import compat.ActivityHolder;

import de.janhense.uhrplus.R;

import java.util.List;

import model.SwipeableEntry;

public final class AlarmActivity extends BaseActivity implements View.OnClickListener {

    List<SwipeableEntry> alarms;
    public SwipeableEntry alarm;
    public Button dismiss, snooze;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        alarms = SwipeableEntry.load(this);
        int i = getIntent().getIntExtra(SwipeableEntry.EXTRA_ALARM, -1);
        // An extra within range picks that alarm. A missing extra reads as -1, and -1 or an index
        // past the end falls back to SwipeableEntry.next.
        alarm = alarms.get(i >= 0 && i < alarms.size() ? i : SwipeableEntry.next(alarms));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView time = SwipeTarget.row(this);
        time.setText(alarm.toString());
        time.setTextSize(40f);
        root.addView(time);
        root.addView(dismiss = new Button(this));
        root.addView(snooze = new Button(this));
        dismiss.setText(R.string.cd_control_dismiss);
        snooze.setText(R.string.cd_control_snooze);
        dismiss.setOnClickListener(this);
        snooze.setOnClickListener(this);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        if (v == dismiss) {
            // alarm is an element of alarms, so storing the list saves this change.
            alarm.dismiss();
        } else {
            alarm.snooze();
        }
        SwipeableEntry.store(this, alarms);
        v.postDelayed(new SheetTask(16, new ActivityHolder(this)), 600L);
    }
}
