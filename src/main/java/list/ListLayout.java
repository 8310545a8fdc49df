/*
 * Stacks the children of recyclerView top to bottom at full width and returns their summed height.
 * The recyclerView field must be set before layout runs.
 */
package list;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ListLayout {

    public RecyclerView recyclerView;

    public boolean canScrollHorizontally() {
        return false;
    }

    public boolean canScrollVertically() {
        return true;
    }

    public int layout(int width) {
        int top = 0;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            top += place(recyclerView.getChildAt(i), 0, top, width);
        }
        return top;
    }

    public void onIdle() {
    }

    protected final int place(View v, int left, int top, int width) {
        Rect m = recyclerView.getItemDecorInsetsForChild(v);
        v.measure(View.MeasureSpec.makeMeasureSpec(width - m.left - m.right, View.MeasureSpec.EXACTLY),
            ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, v.getLayoutParams().height));
        int x = recyclerView.getPaddingLeft() + left + m.left;
        // Subtracting offset moves every row up by the list's scroll position.
        int y = recyclerView.getPaddingTop() + top + m.top - recyclerView.offset;
        v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        // Adds the vertical insets so the next row starts below them. For example, a 50 px child
        // with 2 px insets above and below returns 54.
        return v.getMeasuredHeight() + m.top + m.bottom;
    }
}
