import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import de.janhense.uhrplus.DeskClock;
import de.janhense.uhrplus.R;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Starts DeskClock as the app does and drives it. */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {

    DeskClock clock;

    static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    DeskClock start() {
        clock = Robolectric.setupActivity(DeskClock.class);
        idle(100);
        return clock;
    }

    /** Picks a menu item and lets the switch run; returns the page shown. */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T page(int item) {
        clock.menuBar.getMenu().performIdentifierAction(item, 0);
        idle(1000);
        return (T) clock.getFragmentManager().findFragmentById(R.id.page);
    }

    static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Holds the point at (x, y), moves it by dx, dy in two steps and lets go after waiting ms. */
    static void drag(View v, float x, float y, float dx, float dy, long ms) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + dx / 4, y + dy / 4);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        idle(ms);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle(1000);
    }
}
