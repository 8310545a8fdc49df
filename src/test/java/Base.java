import android.app.*;
import android.view.*;
import android.widget.*;
import de.janhense.uhrplus.*;
import java.time.*;
import org.junit.runner.*;
import org.robolectric.*;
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

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Holds the point at (x, y), moves it by dx, dy in two steps and lets go after the given frames. */
    static void drag(View v, float x, float y, float dx, float dy, int frames) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + dx / 4, y + dy / 4);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        for (int i = 0; i < frames; i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle(1000);
    }
}
