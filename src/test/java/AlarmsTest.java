import android.app.*;
import android.content.*;
import android.graphics.*;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.*;
import app.swipe.*;
import de.janhense.uhrplus.alarms.*;
import java.util.*;
import list.*;
import model.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AlarmsTest extends Base {

    static final long DAY = 86_400_000L;

    HostFragment alarms() {
        start();
        return (HostFragment) clock.getFragmentManager().findFragmentById(de.janhense.uhrplus.R.id.page);
    }

    long next() {
        return clock.getSystemService(AlarmManager.class).getNextAlarmClock().getTriggerTime();
    }

    @Test
    public void listsSeededAlarmsOnce() {
        RecyclerView list = alarms().list;
        assertEquals(4, list.getChildCount());
        assertTrue(text(list.getChildAt(0)).startsWith("06:30\nnext: "));
        SwipeableEntry first = SwipeableEntry.load(clock).get(0);
        first.dismiss();
        SwipeableEntry.store(clock, List.of(first));
        assertEquals(1, SwipeableEntry.load(clock).size());
    }

    @Test
    public void swipeRightDismissesLeftSnoozesShortSpringsBack() {
        HostFragment page = alarms();
        long ring = SwipeableEntry.load(clock).get(0).nextRing;
        View row = page.list.getChildAt(0);
        drag(page.list, 20, 10, 100, 0, 0);
        assertEquals(ring, SwipeableEntry.load(clock).get(0).nextRing);
        assertEquals(0f, row.getTranslationX(), 0f);
        drag(page.list, 20, 10, 200, 0, 0);
        assertEquals(ring + DAY, SwipeableEntry.load(clock).get(0).nextRing);
        assertNotSame(row, page.list.getChildAt(0));
        assertTrue(text(page.list.getChildAt(0)).contains(String.format("%ta", ring + DAY)));
        long now = System.currentTimeMillis();
        drag(page.list, 200, 10, -150, 0, 0);
        long snoozed = SwipeableEntry.load(clock).get(0).nextRing;
        assertTrue(snoozed >= now + 600_000L && snoozed < now + 610_000L);
        assertEquals(snoozed, next());
        assertTrue(ShadowLog.getLogsForTag("AlarmClock").stream().anyMatch(l -> l.msg.startsWith("Dismissed")));
    }

    @Test
    public void swipePaintsBackdropTicksAndRestores() {
        HostFragment page = alarms();
        View row = page.list.getChildAt(0);
        SwipeActionCallback callback = new SwipeActionCallback(page);
        EntryViewHolder holder = (EntryViewHolder) page.list.holders.get(0);
        List<String> labels = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }
        };
        callback.d(canvas, page.list, holder, 150, 0, 1, true);
        callback.d(canvas, page.list, holder, -150, 0, 1, true);
        assertEquals(List.of("Dismiss", "Snooze"), labels);
        assertEquals(HapticFeedbackConstants.CLOCK_TICK, shadowOf(row).lastHapticFeedbackPerformed());
        assertTrue(callback.hapticTriggered);
        assertTrue(row.getElevation() > 0f);
        callback.clearView(holder);
        assertEquals(0f, row.getElevation(), 0f);
        assertEquals(0f, row.getTranslationX(), 0f);
        holder.entry = "not an alarm";
        assertEquals(0, callback.getMovementFlags(holder));
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void scrollShowsFadingScrollbarAndRaisesToolbar() {
        HostFragment page = alarms();
        ScrollbarFader fader = (ScrollbarFader) page.list.decorations.get(1);
        drag(page.list, 100, 150, 0, -100, 0);
        assertTrue(page.list.offset > 0);
        assertTrue(clock.toolbar.getElevation() > 0f);
        assertEquals(2, fader.animationState);
        idle(1000);
        assertEquals(0, fader.animationState);
        page.list.scrollBy(0, -1000);
        assertEquals(0f, clock.toolbar.getElevation(), 0f);
    }

    @Test
    public void scheduledAlarmRingsAndIsDismissedOrSnoozed() {
        AlarmActivity plain = Robolectric.setupActivity(AlarmActivity.class);
        List<SwipeableEntry> saved = SwipeableEntry.load(plain);
        assertEquals(saved.get(SwipeableEntry.next(saved)).hour, plain.alarm.hour);
        Intent scheduled = shadowOf(plain.getSystemService(AlarmManager.class).getNextAlarmClock().getShowIntent()).getSavedIntent();
        AlarmActivity ringing = Robolectric.buildActivity(AlarmActivity.class, scheduled.putExtra(SwipeableEntry.EXTRA_ALARM, 2)).setup().get();
        assertEquals(8, ringing.alarm.hour);
        ringing.dismiss.performClick();
        assertFalse(ringing.isFinishing());
        idle(1000);
        assertTrue(ringing.isFinishing());
        assertEquals(saved.get(2).nextRing + DAY, SwipeableEntry.load(ringing).get(2).nextRing);
    }
}
