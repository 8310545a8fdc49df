/*
 * Activity form of the dream: the same black frame and seconds clock, with a SheetTask with 15
 * posted once after creation and on each minute tick between onStart and onStop.
 */
package de.janhense.uhrplus;

import activity.BaseActivity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.animation.SheetTask;
import app.swipe.ClockUtils;

import clock.SecondsClockView;

public final class ScreensaverActivity extends BaseActivity {

    public FrameLayout saverView, contentView;
    public SecondsClockView clockView;
    BroadcastReceiver tick;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        saverView = ClockUtils.saver(contentView = new FrameLayout(this), clockView = new SecondsClockView(this));
        setContentView(saverView);
        saverView.post(new SheetTask(15, this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so ticks only arrive while the activity is
        // started.
        tick = ClockUtils.onMinuteTick(this, () -> saverView.post(new SheetTask(15, this)));
    }

    @Override
    protected void onStop() {
        unregisterReceiver(tick);
        super.onStop();
    }
}
