/*
 * Robolectric tests on the main activity's shell: its menu, the fading page switch and back stack,
 * the clock style dialog with its hover list, and ScrollRamp's timing. openStyles needs start()
 * first and keeps the settings page in a field that the tests read after the dialog acts.
 */
import android.graphics.drawable.ColorDrawable;
import android.view.*;
import android.view.animation.OvershootInterpolator;
import androidx.appcompat.widget.Toolbar;
import app.animation.SheetTask;
import app.swipe.*;
import appbar.*;
import autoscroll.ScrollRamp;
import de.janhense.uhrplus.AnalogClock;
import de.janhense.uhrplus.R;
import de.janhense.uhrplus.ScreensaverActivity;
import java.lang.reflect.Proxy;
import org.junit.Test;
import preference.*;
import widget.HoverListView;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShellTest extends Base {

    @Test
    public void menuIsBuiltByDeskClockOpensOverflowAndScreensaver() {
        Menu menu = start().menuBar.getMenu();
        menu.performIdentifierAction(4, 0);
        // The next started activity must be the screensaver, so this menu action launches it.
        assertEquals(ScreensaverActivity.class.getName(), shadowOf(clock).getNextStartedActivity().getComponent().getClassName());
        clock.openOptionsMenu();
        idle(100);
        assertTrue(clock.toolbar.isOverflowMenuShowing());
        // A proxy callback whose onCreatePanelMenu adds one item and answers true while every
        // other method answers false; the bar is then expected to leave its menu empty.
        PanelCallback declines = (PanelCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {PanelCallback.class},
            (p, m, a) -> m.getName().equals("onCreatePanelMenu") && ((Menu) a[1]).add("half") != null);
        ToolbarMenuBar bar = new ToolbarMenuBar(new Toolbar(clock), declines);
        new SheetTask(18, bar).run();
        assertEquals(0, bar.getMenu().size());
    }

    @Test
    public void pageSwitchFadesOutSettlesOneAtATimeAndBackReturns() {
        View alarms = alarms().getView();
        ListFragment page = page(1);
        // The old page has faded fully and left the window.
        assertEquals(0f, alarms.getAlpha(), 0f);
        assertFalse(alarms.isAttachedToWindow());
        assertTrue(page.getView().animate().getInterpolator() instanceof OvershootInterpolator);
        page.getView().setAlpha(0.5f);
        page.list.setAlpha(0.5f);
        // Both views start at half alpha, yet only the first settles to 1, so the second settle is
        // not carried out while the first is still running.
        clock.settle(page.getView());
        clock.settle(page.list);
        idle(1000);
        assertEquals(1f, page.getView().getAlpha(), 0f);
        assertEquals(0.5f, page.list.getAlpha(), 0f);
        assertFalse(clock.resetPending);
        // The first back returns to the host page without finishing; the second finishes.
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
        // Picking row 2 recreates the activity with that style.
        dialog.list.performItemClick(null, 2, 2);
        idle(1000);
        assertTrue(clock.isChangingConfigurations());
        // Zeroing the static first means the 2 read after start() must come from the saved choice.
        AnalogClock.styleId = 0;
        start();
        assertEquals(2, AnalogClock.styleId);
        assertEquals("Clock style\nBold", text(((SettingsFragment) page(3)).listView.getChildAt(0)));
    }

    @Test
    public void choicesHighlightOnHoverScrollNearEdgeAndCancelResyncsRows() {
        start();
        PrefsDialog dialog = openStyles();
        HoverListView list = dialog.list;
        // A 60 px list is short enough to scroll.
        list.getLayoutParams().height = 60;
        list.requestLayout();
        idle(100);
        list.onHoverEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 10, 10, 0));
        assertEquals(0x40FFFFFF, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        list.onHoverEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_EXIT, 10, 10, 0));
        // Leaving schedules a runnable that clears itself within 100 ms.
        assertNotNull(list.hoverRunnable);
        idle(100);
        assertNull(list.hoverRunnable);
        // A press at y 58, 2 px from the bottom, must scroll the list within 500 ms.
        touch(list, MotionEvent.ACTION_DOWN, 50, 58);
        idle(500);
        assertTrue(list.getChildAt(0).getTop() < 0 || list.getFirstVisiblePosition() > 0);
        View row = settings.listView.getChildAt(0);
        dialog.dialog.cancel();
        idle(100);
        // Cancelling must rebuild the settings row.
        assertNotSame(row, settings.listView.getChildAt(0));
    }

    @Test
    public void rampRisesToPeakAndFallsAfterStop() {
        ScrollRamp ramp = new ScrollRamp();
        ramp.startTime = 1000;
        // 250 ms after start gives 0.25, a rise of 1 per second, capped at the 0.5 peak.
        assertEquals(0.25f, ramp.valueAt(1250), 1e-6f);
        assertEquals(0.5f, ramp.valueAt(9000), 0f);
        ramp.stopTime = 9000;
        ramp.stopValue = 0.5f;
        // After stopping at 0.5 it falls at the same rate: 0.25 at 250 ms, 0 at 500 ms.
        assertEquals(0.25f, ramp.valueAt(9250), 1e-6f);
        assertEquals(0f, ramp.valueAt(9500), 0f);
    }
}
