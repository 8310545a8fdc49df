/*
 * Checks library behaviour the app relies on: sheets ending in the last requested state, LiveData
 * posts from another thread, restored password visibility, deferred keyboard showing, drag-to-edge
 * scrolling in ItemDragHelper, and TagLogger output.
 */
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
import org.junit.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LibraryTest extends Base {

    @Test
    public void sheetsSlideToLastAskedStateOrRecordIt() {
        FrameLayout parent = new FrameLayout(start());
        View sheet = new View(clock);
        clock.setContentView(parent);
        parent.addView(sheet, 100, 100);
        idle(100);
        BottomSheetBehavior b = new BottomSheetBehavior(sheet);
        // Two requests arrive before settling; the later one wins, leaving the sheet idle with its
        // top at the parent's bottom edge.
        b.setState(3);
        b.setState(5);
        idle(1000);
        assertEquals(5, b.state);
        assertEquals(0, b.dragHelper.dragState);
        assertEquals(parent.getHeight(), sheet.getTop());
        SideSheetBehavior s = new SideSheetBehavior(sheet);
        s.setState(3);
        idle(1000);
        assertEquals(3, s.state);
        // State 3 for the side sheet puts its right edge flush with the parent's right edge.
        assertEquals(parent.getWidth() - 100, sheet.getLeft());
        SheetSettler settler = new SheetSettler(b);
        // With the view reference cleared, postState records nothing and pendingState stays 0.
        b.viewRef.clear();
        settler.postState(3);
        assertEquals(0, settler.pendingState);
        b = new BottomSheetBehavior(null);
        b.setState(3);
        assertEquals(3, b.state);
    }

    @Test
    public void valuesPostedFromAnotherThreadArriveLastWinning() throws Exception {
        LiveData live = new LiveData();
        Thread t = new Thread(() -> {
            live.postValue("a");
            live.postValue("b");
        });
        t.start();
        t.join();
        // Posts from another thread reach the value only after the main looper runs, and only the
        // last one lands.
        assertNull(live.getValue());
        idle(0);
        assertEquals("b", live.getValue());
        assertSame(LiveData.NOT_SET, live.pendingData);
    }

    @Test
    public void restoredPasswordAndAskedKeyboardShowOnNextFrame() {
        start();
        TextInputLayout field = new TextInputLayout(clock);
        field.setId(7);
        // Toggles password visibility so that it becomes part of the saved state.
        field.endLayout.endIconView.performClick();
        SparseArray<android.os.Parcelable> state = new SparseArray<>();
        field.saveHierarchyState(state);
        clock.setContentView(field = new TextInputLayout(clock));
        // Hierarchy state is matched by id, so the new field gets the same id before restoring.
        field.setId(7);
        field.restoreHierarchyState(state);
        SearchView.SearchAutoComplete search = new SearchView.SearchAutoComplete(clock);
        field.addView(search);
        search.setImeVisibility(true);
        idle(100);
        assertNull(field.editText.getTransformationMethod());
        // setImeVisibility defers showing to a later frame. After idling, nothing is pending and
        // the keyboard is visible.
        assertFalse(search.showImePending);
        assertTrue(shadowOf(clock.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    @Config(qualifiers = "h240dp")
    public void heldItemPastEdgeScrollsListAndMovesOverOthers() {
        RecyclerView list = alarms().list;
        List<Long> moves = new ArrayList<>();
        new list.ItemDragHelper(new list.ItemDragHelper.Callback() {
            public int getMovementFlags(RecyclerView.ViewHolder h) {
                return 3 << 16;
            }

            public void clearView(RecyclerView.ViewHolder h) {
            }

            public void onSwiped(RecyclerView.ViewHolder h, int direction) {
            }

            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // ArrayList.add always returns true, so every proposed move is accepted and
                // recorded.
                return moves.add(to.itemId);
            }
        }, list);
        // Holding a row while dragging 150 px down over 20 stepped frames must scroll the list and
        // move the row over others.
        drag(list, 100, 10, 0, 150, 20);
        assertTrue(list.offset > 0);
        assertFalse(moves.isEmpty());
    }

    @Test
    public void loggersPrintUnderTheirTagKeepingPercent() {
        // Verbose logging must be enabled for tag T, or the verbose line would not be recorded.
        ShadowLog.setLoggable("T", Log.VERBOSE);
        TagLogger log = new TagLogger("T");
        log.debug("%d%%", 5);
        log.info("5%");
        log.verbose("v");
        log.error("e");
        log.errorWithThrowable("t", null);
        AlarmLog.wtf("w %s", "x");
        List<String> lines = new ArrayList<>();
        ShadowLog.getLogsForTag("T").forEach(l -> lines.add(l.type + l.msg));
        ShadowLog.getLogsForTag("AlarmClock").forEach(l -> lines.add(l.type + l.msg));
        // Each line is the android.util.Log priority followed by the message: debug 3, info 4,
        // verbose 2, error 6 and assert 7. A %% formats to one percent sign, and a plain 5% is
        // kept as is.
        assertEquals(List.of("35%", "45%", "2v", "6e", "6t", "7w x"), lines);
    }
}
