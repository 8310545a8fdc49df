// Small stand-in for androidx's StaggeredGridLayoutManager, written from the app's calls: items
// in columns, each into the shortest, kept there until a gap check finds the order broken.
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.View;

import app.animation.SheetTask;

import java.util.Arrays;
import java.util.WeakHashMap;

import list.ListLayout;

public class StaggeredGridLayoutManager extends ListLayout {

    final int spanCount;
    final WeakHashMap<View, Integer> spans = new WeakHashMap<>();

    /**
     * Takes only a span count; androidx's constructor also takes an orientation, and this grid is
     * always vertical.
     */
    public StaggeredGridLayoutManager(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public int layout(int width) {
        int[] tops = new int[spanCount];
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View v = recyclerView.getChildAt(i);
            Integer span = spans.get(v);
            int s = span != null ? span : shortest(tops);
            spans.put(v, s);
            tops[s] += place(v, s * width / spanCount, tops[s], width / spanCount);
        }
        return Arrays.stream(tops).max().getAsInt();
    }

    @Override
    public void onIdle() {
        recyclerView.post(new SheetTask(29, this));
    }

    /** A gap: an item not in the column that is shortest at its turn. Found, it lays out again. */
    public boolean checkForGaps() {
        int[] tops = new int[spanCount];
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View v = recyclerView.getChildAt(i);
            int s = shortest(tops);
            if (!Integer.valueOf(s).equals(spans.get(v))) {
                spans.clear();
                recyclerView.requestLayout();
                return true;
            }
            Rect m = recyclerView.getItemDecorInsetsForChild(v);
            tops[s] += v.getHeight() + m.top + m.bottom;
        }
        return false;
    }

    static int shortest(int[] tops) {
        int s = 0;
        for (int i = 1; i < tops.length; i++) {
            if (tops[i] < tops[s]) {
                s = i;
            }
        }
        return s;
    }
}
