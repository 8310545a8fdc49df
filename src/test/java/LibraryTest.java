import android.util.Log;
import android.util.SparseArray;
import android.view.*;
import android.view.inputmethod.*;
import android.widget.FrameLayout;
import androidx.appcompat.widget.*;
import androidx.lifecycle.*;
import androidx.recyclerview.widget.*;
import app.animation.*;
import app.swipe.*;
import com.google.android.material.bottomsheet.*;
import com.google.android.material.sidesheet.*;
import com.google.android.material.textfield.*;
import java.util.*;
import o0.*;
import org.junit.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LibraryTest extends Base {

    FrameLayout parent;

    View sheet() {
        start().setContentView(parent = new FrameLayout(clock));
        View sheet = new View(clock);
        parent.addView(sheet, 100, 100);
        idle(100);
        return sheet;
    }

    @Test
    public void bottomSheetSlidesToLastAskedStateOrRecordsIt() {
        View sheet = sheet();
        BottomSheetBehavior b = new BottomSheetBehavior(sheet);
        b.setState(3);
        b.setState(5);
        assertEquals(2, b.L);
        idle(1000);
        assertEquals(5, b.L);
        assertEquals(0, b.M.dragState);
        assertEquals(parent.getHeight(), sheet.getTop());
        SheetSettler settler = new SheetSettler(b);
        b.U.clear();
        settler.postState(3);
        assertEquals(0, settler.pendingState);
        b = new BottomSheetBehavior(null);
        b.setState(3);
        assertEquals(3, b.L);
    }

    @Test
    public void sideSheetSlidesIn() {
        View sheet = sheet();
        SideSheetBehavior s = new SideSheetBehavior(sheet);
        s.setState(3);
        idle(1000);
        assertEquals(3, s.state);
        assertEquals(parent.getWidth() - 100, sheet.getLeft());
    }

    @Test
    public void valuesPostedFromAnotherThreadArriveLastWinning() throws Exception {
        x_2 live = new x_2();
        Thread t = new Thread(() -> {
            live.postValue("a");
            live.postValue("b");
        });
        t.start();
        t.join();
        assertNull(live.getValue());
        idle(0);
        assertEquals("b", live.getValue());
        assertSame(x_2.k, live.f);
    }

    @Test
    public void shownPasswordIsShownAgainAfterRestore() {
        start();
        TextInputLayout field = new TextInputLayout(clock);
        field.setId(7);
        field.e.i.performClick();
        SparseArray<android.os.Parcelable> state = new SparseArray<>();
        field.saveHierarchyState(state);
        clock.setContentView(field = new TextInputLayout(clock));
        field.setId(7);
        field.restoreHierarchyState(state);
        idle(100);
        assertNull(field.editText.getTransformationMethod());
    }

    @Test
    public void searchFieldShowsKeyboardOnce() {
        start();
        SearchView$SearchAutoComplete field = new SearchView$SearchAutoComplete(clock);
        clock.setContentView(field);
        field.setImeVisibility(true);
        idle(100);
        assertFalse(field.i);
        assertTrue(shadowOf(clock.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void heldItemPastEdgeScrollsListAndMovesOverOthers() {
        start();
        RecyclerView list = ((HostFragment) clock.getFragmentManager().findFragmentById(de.janhense.uhrplus.R.id.page)).list;
        List<Long> moves = new ArrayList<>();
        new list.ItemDragHelper(new q_2() {
            public int getMovementFlags(e0_2 h) {
                return 3 << 16;
            }

            public void clearView(e0_2 h) {
            }

            public void onSwiped(e0_2 h, int direction) {
            }

            public boolean onMove(RecyclerView rv, e0_2 from, e0_2 to) {
                return moves.add(to.g);
            }
        }, list);
        drag(list, 100, 10, 0, 150, 20);
        assertTrue(list.offset > 0);
        assertFalse(moves.isEmpty());
    }

    @Test
    public void loggersPrintUnderTheirTagKeepingPercent() {
        ShadowLog.setLoggable("T", Log.VERBOSE);
        TagLogger log = new TagLogger("T");
        log.debug("%d%%", 5);
        log.info("5%");
        log.verbose("v");
        log.error("e");
        log.errorWithThrowable("t", null);
        AlarmLog.wtf("w %s", "x");
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
            if (l.tag.equals("T") || l.tag.equals("AlarmClock")) {
                lines.add(l.type + l.tag + l.msg);
            }
        }
        assertEquals(List.of("3T5%", "4T5%", "2Tv", "6Te", "6Tt", "7AlarmClockw x"), lines);
    }
}
