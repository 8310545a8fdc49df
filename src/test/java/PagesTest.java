/*
 * Robolectric tests drive the main activity's clock and stopwatch pages and the screensaver, then
 * call TimerStore directly to check its rules. They rely on Base helpers and on two shared
 * statics. AnalogClock.styleId is put back to 0 by the first test. The TimerStore singleton is
 * paused and reset by stopwatch() before start(), so laps or running time from earlier tests never
 * carry over.
 */
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import androidx.recyclerview.widget.*;
import app.animation.SheetTask;
import app.swipe.ListFragment;
import clock.SecondsClockView;
import de.janhense.uhrplus.*;
import detail.DetailFragment;
import java.util.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import timer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PagesTest extends Base {

    @Test
    public void clockPageTicksAnalogClockInItsStyleOverWorldClocksRefreshedEachMinute() {
        start();
        ListFragment page = page(1);
        View row = page.list.getChildAt(0);
        assertTrue(text(row).startsWith("Berlin\n"));
        // The tick must rebuild the rows and give the face a new time object once the looper runs;
        // both are checked by identity, so an in-place update would fail.
        clock.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        AnalogClock face = (AnalogClock) ((ViewGroup) page.getView()).getChildAt(0);
        Object time = face.time;
        idle(1000);
        assertNotSame(row, page.list.getChildAt(0));
        assertNotSame(time, face.time);
        page.list.scrollBy(0, 50);
        assertTrue(clock.toolbar.getElevation() > 0f);
        int[] lines = {0};
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float x, float y, float x2, float y2, Paint p) {
                lines[0]++;
            }
        };
        AnalogClock.styleId = 1;
        face.draw(canvas);
        // The counter is never reset, so style 0 accounts for 17 minus 2, that is 15 lines.
        assertEquals(2, lines[0]);
        AnalogClock.styleId = 0;
        face.draw(canvas);
        assertEquals(17, lines[0]);
        ((ViewGroup) page.getView()).removeView(face);
        assertFalse(face.running);
    }

    @Test
    public void gridRelaysOutOnGapWhenListStops() {
        start();
        RecyclerView list = ((ListFragment) page(1)).list;
        // The stub grid remembers each view's column, so after the first item grows to 400 the
        // third stays at left 0. An UP with no active touch listener calls onIdle, whose posted
        // gap check clears the columns and lays out again.
        list.getChildAt(0).getLayoutParams().height = 400;
        list.getChildAt(0).requestLayout();
        idle(100);
        assertEquals(0, list.getChildAt(2).getLeft());
        touch(list, MotionEvent.ACTION_UP, 10, 10);
        idle(100);
        assertTrue(list.getChildAt(2).getLeft() > 0);
        assertFalse(((StaggeredGridLayoutManager) list.getLayoutManager()).checkForGaps());
    }

    @Test
    public void screensaverKeepsClockOnScreenAndRedrawsOnChange() {
        ScreensaverActivity saver = Robolectric.setupActivity(ScreensaverActivity.class);
        Set<Float> places = new HashSet<>();
        View c = saver.contentView;
        for (int i = 0; i < 20; i++, idle(10)) {
            saver.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            places.add(c.getX());
            // The moved clock, translation included, must stay wholly inside saverView on every
            // tick.
            assertTrue(c.getX() >= 0 && c.getY() >= 0 && c.getRight() + c.getTranslationX() <= saver.saverView.getWidth()
                && c.getBottom() + c.getTranslationY() <= saver.saverView.getHeight());
        }
        assertTrue(places.size() > 1);
        SecondsClockView v = saver.clockView;
        // With second and hour matching what the view reads now, the run must not redraw; a stored
        // hour of -1 then forces a mismatch.
        v.lastSecond = v.currentSecond();
        v.lastHour = v.time.getHour();
        shadowOf(v).clearWasInvalidated();
        new SheetTask(17, v).run();
        assertFalse(shadowOf(v).wasInvalidated());
        v.lastHour = -1;
        new SheetTask(17, v).run();
        assertTrue(shadowOf(v).wasInvalidated());
    }

    static TimerStore reset() {
        TimerStore t = TimerStore.instance;
        // Pausing first matters: stopwatchRules shows reset is ignored while the watch runs.
        t.pause(0);
        t.reset();
        return t;
    }

    DetailFragment stopwatch() {
        reset();
        start();
        return page(2);
    }

    @Test
    public void stopwatchStartsLapsNewestFirstPausesAndResets() {
        DetailFragment page = stopwatch();
        page.primaryButton.performClick();
        page.timeText.setText("");
        idle(100);
        assertEquals("00:00", text(page.timeText));
        for (int i = 0; i < 8; i++) {
            page.secondaryButton.performClick();
        }
        idle(100);
        // Laps list newest first, so after 8 laps the top row is #8.
        assertTrue(text(page.list.getChildAt(0)).startsWith("#8 "));
        page.list.scrollBy(0, 100);
        assertTrue(clock.toolbar.getElevation() > 0f);
        page.primaryButton.performClick();
        page.secondaryButton.performClick();
        assertEquals(0, page.list.getChildCount());
        idle(1000);
        // Once reset, a cleared text must stay empty, so the idle watch no longer rewrites it.
        page.timeText.setText("");
        idle(1000);
        assertEquals("", text(page.timeText));
    }

    @Test
    public void pausedTimeBlinksUnlessPressed() {
        DetailFragment page = stopwatch();
        page.primaryButton.performClick();
        page.primaryButton.performClick();
        SheetTask tick = new SheetTask(23, page);
        long t;
        // Repeats until one tick starts and ends in the same half second, so t names the half the
        // tick saw: t 1200 expects alpha 0, t 1700 expects 1.
        do {
            t = System.currentTimeMillis();
            tick.run();
        } while (t / 500 != System.currentTimeMillis() / 500);
        assertEquals(t % 1000 < 500 ? 0f : 1f, page.timeText.getAlpha(), 0f);
        page.primaryButton.setPressed(true);
        tick.run();
        assertEquals(1f, page.secondsText.getAlpha(), 0f);
    }

    @Test
    public void stopwatchRules() {
        TimerStore t = reset();
        TimerState s = t.getState();
        // A lap before any start is dropped.
        t.lap(0);
        t.start(1000);
        // This reset comes while running and is ignored: the lap at 1500 counts from the start at
        // 1000, giving 500.
        t.reset();
        t.lap(1500);
        t.pause(2000);
        t.lap(2500);
        assertEquals(List.of(500L), s.laps);
        t.start(10000);
        // 1000 ms run before the pause plus 500 since restarting gives 1500.
        assertEquals(1500L, s.elapsed(10500));
        t.pause(11000);
        t.reset();
        assertTrue(s.isIdle() && s.laps.isEmpty() && s.elapsed(20000) == 0L);
    }
}
