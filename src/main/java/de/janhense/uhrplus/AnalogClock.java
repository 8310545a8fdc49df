/*
 * Analog clock face drawn in strokes. Its style comes from the static styleId that DeskClock loads
 * from preferences, so every clock on screen shares one style. Attaching marks the clock running
 * and posts a SheetTask with 11; update reloads the time and redraws.
 */
package de.janhense.uhrplus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.animation.SheetTask;

import java.time.LocalTime;

/** Styles: 0 classic (marks, seconds hand), 1 minimal (hands only), 2 bold. */
public final class AnalogClock extends View {

    public static int styleId;
    public boolean running;
    public LocalTime time = LocalTime.now();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnalogClock(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void update() {
        time = LocalTime.now();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        post(new SheetTask(11, this));
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas c) {
        float r = Math.min(getWidth(), getHeight()) * 0.45f;
        paint.setColor(0xFFFFFFFF);
        // Style 2 draws strokes 6 % of the radius thick; the other styles use 2.5 %.
        paint.setStrokeWidth(r * (styleId == 2 ? 0.06f : 0.025f));
        c.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        for (int i = 0; styleId != 1 && i < 12; i++) {
            hand(c, i * 30f, r * 0.85f, r);
        }
        // 30° per hour plus the minutes' share of an hour: 14:30 gives (2 + 0.5) × 30 = 75°.
        hand(c, (time.getHour() % 12 + time.getMinute() / 60f) * 30f, 0f, r * 0.5f);
        hand(c, time.getMinute() * 6f, 0f, r * 0.75f);
        if (styleId == 0) {
            // Color and width are set again at the top of every draw, so this red does not carry
            // over to the next frame.
            paint.setColor(0xFFE53935);
            paint.setStrokeWidth(r * 0.01f);
            hand(c, time.getSecond() * 6f, 0f, r * 0.85f);
        }
    }

    void hand(Canvas c, float degrees, float from, float to) {
        // 0° points to 12, and angles grow clockwise because screen y grows downward: 90° gives x
        // 1 and y 0, which is three o'clock.
        float x = (float) Math.sin(Math.toRadians(degrees));
        float y = (float) -Math.cos(Math.toRadians(degrees));
        c.drawLine(getWidth() / 2f + x * from, getHeight() / 2f + y * from, getWidth() / 2f + x * to, getHeight() / 2f + y * to, paint);
    }
}
