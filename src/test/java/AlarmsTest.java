/*
 * Drives the alarm page under Robolectric. It covers scrolling with the fading scrollbar and
 * toolbar elevation, swipes that dismiss, snooze or spring back, the swipe callback's drawing, and
 * the scheduled alarm opening AlarmActivity.
 */
import android.app.AlarmManager;
import android.content.Intent;
import android.graphics.*;
import android.view.HapticFeedbackConstants;
import androidx.recyclerview.widget.RecyclerView;
import app.swipe.*;
import de.janhense.uhrplus.alarms.AlarmActivity;
import java.util.*;
import list.ScrollbarFader;
import model.SwipeableEntry;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AlarmsTest extends Base {

    static final long DAY = 86_400_000L;

    @Test
    @Config(qualifiers = "h240dp")
    public void listsSeededAlarmsScrollsWithFadingBarAndSwipesDismissSnoozeOrSpringBack() {
        RecyclerView list = alarms().list;
        // The fader is the list's second decoration.
        ScrollbarFader fader = (ScrollbarFader) list.decorations.get(1);
        // Dragging the finger up 100 px scrolls down. The drag's 1000 ms idle outlasts the 150 ms
        // fade-in, so the bar is fully shown.
        drag(list, 100, 150, 0, -100, 0);
        assertTrue(clock.toolbar.getElevation() > 0f);
        assertEquals(2, fader.animationState);
        // Another second passes the 1200 ms hide delay since the last scroll, so the bar ends
        // hidden.
        idle(1000);
        assertEquals(0, fader.animationState);
        // Scrolling back to the top removes the toolbar's elevation.
        list.scrollBy(0, -1000);
        assertEquals(0f, clock.toolbar.getElevation(), 0f);
        assertTrue(text(list.getChildAt(3)).startsWith("09:30\nnext: "));
        long ring = SwipeableEntry.load(clock).get(0).nextRing;
        // A 100 px swipe is too short to act and springs back, leaving the ring unchanged; a 200
        // px swipe dismisses.
        drag(list, 20, 10, 100, 0, 0);
        assertEquals(ring, SwipeableEntry.load(clock).get(0).nextRing);
        drag(list, 20, 10, 200, 0, 0);
        assertEquals(ring + DAY, SwipeableEntry.load(clock).get(0).nextRing);
        // The rebound row now shows the new weekday.
        assertTrue(text(list.getChildAt(0)).contains(String.format("%ta", ring + DAY)));
        // Swiping left snoozes. Because the snoozed ring is the earliest, it is the one store
        // schedules with AlarmManager.
        drag(list, 200, 10, -150, 0, 0);
        long snoozed = SwipeableEntry.load(clock).get(0).nextRing;
        assertEquals(System.currentTimeMillis() + 600_000L, snoozed, 5000);
        assertEquals(snoozed, clock.getSystemService(AlarmManager.class).getNextAlarmClock().getTriggerTime());
        assertTrue(ShadowLog.getLogsForTag("AlarmClock").stream().anyMatch(l -> l.msg.startsWith("Dismissed")));
        SwipeableEntry.store(clock, SwipeableEntry.load(clock).subList(0, 1));
        assertEquals(1, SwipeableEntry.load(clock).size());
    }

    @Test
    public void swipePaintsBackdropTicksAndRestores() {
        HostFragment page = alarms();
        SwipeActionCallback callback = new SwipeActionCallback(page);
        EntryViewHolder holder = (EntryViewHolder) page.list.holders.get(0);
        List<String> labels = new ArrayList<>();
        // Records drawn labels instead of drawing them.
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }
        };
        // A right swipe draws the dismiss label and a left swipe the snooze label, in that order.
        callback.onChildDraw(canvas, page.list, holder, 150, 0, 1, true);
        callback.onChildDraw(canvas, page.list, holder, -150, 0, 1, true);
        assertEquals(List.of("Dismiss", "Snooze"), labels);
        assertEquals(HapticFeedbackConstants.CLOCK_TICK, shadowOf(holder.itemView).lastHapticFeedbackPerformed());
        assertTrue(holder.itemView.getElevation() > 0f);
        callback.clearView(holder);
        assertEquals(0f, holder.itemView.getElevation() + holder.itemView.getTranslationX(), 0f);
        holder.entry = "";
        assertEquals(0, callback.getMovementFlags(holder));
    }

    @Test
    public void scheduledAlarmRingsAndIsDismissed() {
        // Launched without an extra, the activity shows the earliest alarm, and the scheduled
        // intent carries that alarm's index.
        AlarmActivity plain = Robolectric.setupActivity(AlarmActivity.class);
        List<SwipeableEntry> saved = SwipeableEntry.load(plain);
        int next = SwipeableEntry.next(saved);
        assertEquals(saved.get(next).hour, plain.alarm.hour);
        Intent scheduled = shadowOf(plain.getSystemService(AlarmManager.class).getNextAlarmClock().getShowIntent()).getSavedIntent();
        assertEquals(next, scheduled.getIntExtra(SwipeableEntry.EXTRA_ALARM, -1));
        // Relaunched for alarm 2, the dismiss button waits before finishing and advances that
        // alarm by one day.
        AlarmActivity ringing = Robolectric.buildActivity(AlarmActivity.class, scheduled.putExtra(SwipeableEntry.EXTRA_ALARM, 2)).setup().get();
        ringing.dismiss.performClick();
        assertFalse(ringing.isFinishing());
        idle(1000);
        assertTrue(ringing.isFinishing());
        assertEquals(saved.get(2).nextRing + DAY, SwipeableEntry.load(ringing).get(2).nextRing);
    }
}
