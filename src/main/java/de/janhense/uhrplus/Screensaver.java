/*
 * Dream that shows the seconds clock on black. The views are built when the window attaches. Once
 * dreaming starts, a SheetTask with 14 is posted right away and again on every minute tick until
 * dreaming stops.
 */
package de.janhense.uhrplus;

import android.content.BroadcastReceiver;
import android.service.dreams.DreamService;
import android.widget.FrameLayout;

import app.animation.SheetTask;
import app.swipe.ClockUtils;

import clock.SecondsClockView;

public final class Screensaver extends DreamService {

    public FrameLayout saverView, contentView;
    public SecondsClockView clockView;
    BroadcastReceiver tick;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setFullscreen(true);
        saverView = ClockUtils.saver(contentView = new FrameLayout(this), clockView = new SecondsClockView(this));
        setContentView(saverView);
    }

    @Override
    public void onDreamingStarted() {
        super.onDreamingStarted();
        // DreamService attaches the window before dreaming starts, so saverView exists here.
        saverView.post(new SheetTask(14, this));
        tick = ClockUtils.onMinuteTick(this, () -> saverView.post(new SheetTask(14, this)));
    }

    @Override
    public void onDreamingStopped() {
        // Pairs with the registration in onDreamingStarted.
        unregisterReceiver(tick);
        super.onDreamingStopped();
    }
}
