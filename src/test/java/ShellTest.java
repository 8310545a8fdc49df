import android.graphics.drawable.*;
import android.view.*;
import android.widget.*;
import androidx.appcompat.widget.*;
import app.animation.*;
import app.swipe.*;
import appbar.*;
import autoscroll.*;
import de.janhense.uhrplus.*;
import detail.*;
import org.junit.*;
import preference.*;
import widget.*;
import androidx.appcompat.widget.Toolbar;
import de.janhense.uhrplus.AnalogClock;
import de.janhense.uhrplus.R;
import static org.junit.Assert.*;

public class ShellTest extends Base {

    @Test
    public void menuIsBuiltByDeskClockAndOpensOverflow() {
        start();
        Menu menu = clock.menuBar.getMenu();
        assertEquals(5, menu.size());
        assertEquals("Screensaver", menu.getItem(4).getTitle());
        clock.openOptionsMenu();
        idle(100);
        assertTrue(clock.toolbar.isOverflowMenuShowing());
        ToolbarMenuBar declined = new ToolbarMenuBar(new Toolbar(clock), new PanelCallback() {
            public boolean onCreatePanelMenu(int id, Menu m) {
                m.add("half");
                return true;
            }

            public boolean onPreparePanel(int id, View v, Menu m) {
                return false;
            }

            public boolean onMenuItemSelected(int id, MenuItem item) {
                return false;
            }
        });
        new SheetTask(18, declined).run();
        assertEquals(0, declined.getMenu().size());
    }

    @Test
    public void pageSwitchFadesOutAndSettlesOneAtATime() {
        start();
        View alarms = clock.getFragmentManager().findFragmentById(R.id.page).getView();
        ListFragment page = page(1);
        assertEquals(0f, alarms.getAlpha(), 0f);
        assertNull(alarms.getParent());
        assertEquals(1, ((android.view.ViewGroup) clock.findViewById(R.id.page)).getChildCount());
        page.getView().setAlpha(0.5f);
        page.list.setAlpha(0.5f);
        clock.settle(page.getView());
        clock.settle(page.list);
        idle(1000);
        assertEquals(1f, page.getView().getAlpha(), 0f);
        assertEquals(0.5f, page.list.getAlpha(), 0f);
        assertFalse(clock.resetPending);
    }

    @Test
    public void backReturnsToPreviousPageThenFinishes() {
        start();
        assertTrue(page(2) instanceof DetailFragment);
        clock.onBackPressed();
        assertTrue(clock.getFragmentManager().findFragmentById(R.id.page) instanceof HostFragment);
        assertFalse(clock.isFinishing());
        clock.onBackPressed();
        assertTrue(clock.isFinishing());
    }

    SettingsFragment settings;

    PrefsDialog openStyles() {
        settings = page(3);
        settings.listView.getChildAt(0).performClick();
        idle(100);
        return (PrefsDialog) clock.getFragmentManager().findFragmentByTag("clock_style");
    }

    @Test
    public void pickedStyleIsSavedAndDeskClockRecreatedWithIt() {
        start();
        PrefsDialog dialog = openStyles();
        assertEquals("Clock style\nClassic", text(settings.listView.getChildAt(0)));
        assertEquals(0, dialog.list.getCheckedItemPosition());
        dialog.list.performItemClick(null, 2, 2);
        idle(1000);
        assertTrue(clock.isChangingConfigurations());
        AnalogClock.styleId = 0;
        start();
        assertEquals(2, AnalogClock.styleId);
        assertEquals("Clock style\nBold", text(((SettingsFragment) page(3)).listView.getChildAt(0)));
    }

    @Test
    public void choicesHighlightOnHoverAndScrollNearEdge() {
        start();
        HoverListView list = openStyles().list;
        list.getLayoutParams().height = 60;
        list.requestLayout();
        idle(100);
        list.onHoverEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 10, 10, 0));
        assertEquals(0x40FFFFFF, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        list.onHoverEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_EXIT, 10, 10, 0));
        assertNotNull(list.hoverRunnable);
        idle(100);
        assertNull(list.hoverRunnable);
        touch(list, MotionEvent.ACTION_DOWN, 50, 58);
        idle(500);
        assertTrue(list.getChildAt(0).getTop() < 0 || list.getFirstVisiblePosition() > 0);
    }

    @Test
    public void dismissedChoicesResyncSettingsRows() {
        start();
        PrefsDialog dialog = openStyles();
        View row = settings.listView.getChildAt(0);
        dialog.dialog.cancel();
        idle(100);
        assertFalse(clock.isChangingConfigurations());
        assertNotSame(row, settings.listView.getChildAt(0));
    }

    @Test
    public void rampRisesToPeakAndFallsAfterStop() {
        ScrollRamp ramp = new ScrollRamp();
        ramp.startTime = 1000;
        assertEquals(0f, ramp.valueAt(1000), 0f);
        assertEquals(0.25f, ramp.valueAt(1250), 1e-6f);
        assertEquals(0.5f, ramp.valueAt(9000), 0f);
        ramp.stopTime = 9000;
        ramp.stopValue = 0.5f;
        assertEquals(0.25f, ramp.valueAt(9250), 1e-6f);
        assertEquals(0f, ramp.valueAt(9500), 0f);
    }
}
