/*
 * Base for the Robolectric tests. It launches DeskClock, advances the paused main looper, switches
 * pages through the menu bar and feeds synthetic touches.
 */
import android.app.Fragment;
import android.view.*;
import android.widget.TextView;
import app.swipe.HostFragment;
import de.janhense.uhrplus.DeskClock;
import de.janhense.uhrplus.R;
import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public abstract class Base {

    DeskClock clock;

    static void idle(long ms) {
        // Runs every main-looper task due within ms, advancing the looper's clock.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    DeskClock start() {
        clock = Robolectric.setupActivity(DeskClock.class);
        idle(100);
        return clock;
    }

    <T extends Fragment> T page(int item) {
        // Waits a second so the page switch finishes before the fragment in R.id.page is read.
        clock.menuBar.getMenu().performIdentifierAction(item, 0);
        idle(1000);
        return (T) clock.getFragmentManager().findFragmentById(R.id.page);
    }

    HostFragment alarms() {
        start();
        // The alarm page is the one shown right after start.
        return (HostFragment) clock.getFragmentManager().findFragmentById(R.id.page);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static void touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and the coordinates are local to v.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Frames are stepped: a held item asks for frame after frame. */
    static void drag(View v, float x, float y, float dx, float dy, int frames) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        // A move at a quarter of the distance comes before the full move, so the gesture arrives
        // in two steps.
        touch(v, MotionEvent.ACTION_MOVE, x + dx / 4, y + dy / 4);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        for (int i = 0; i < frames; i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle(1000);
    }
}
