/*
 * Text clock that shows HH:mm:ss centered in grey and sizes itself to fit that text. It draws the
 * stored time, which only currentSecond refreshes, and posts a SheetTask with 17 when attached.
 */
package clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.animation.SheetTask;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

public final class SecondsClockView extends View {

    public LocalTime time = LocalTime.now();
    public int lastSecond, lastHour;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SecondsClockView(Context context) {
        super(context);
        paint.setColor(0xFFB0BEC5);
        paint.setTextSize(48f * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int currentSecond() {
        // Refreshes the drawn time as a side effect, so the next onDraw shows the new time.
        time = LocalTime.now();
        return time.getSecond();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new SheetTask(17, this));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Ignores the parent's specs: the width is that of "00:00:00" and the height is 1.4 times
        // the text size.
        setMeasuredDimension((int) paint.measureText("00:00:00"), (int) (paint.getTextSize() * 1.4f));
    }

    @Override
    protected void onDraw(Canvas c) {
        // The baseline sits one text size below the top.
        c.drawText(time.format(DateTimeFormatter.ofPattern("HH:mm:ss")), getWidth() / 2f, paint.getTextSize(), paint);
    }
}
