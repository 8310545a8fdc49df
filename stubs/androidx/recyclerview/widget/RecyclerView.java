// Small stand-in for androidx's RecyclerView, written from the app's calls: a vertical list whose
// ListLayout places the items, with adapter, decorations, touch and scroll listeners. No
// recycling and no item animations.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import list.ListLayout;

public class RecyclerView extends ViewGroup {

    public static final long NO_ID = -1;

    public int offset, contentHeight;
    public final List<ViewHolder> holders = new ArrayList<>();
    final List<OnScrollListener> scrollListeners = new ArrayList<>();
    public final List<ItemDecoration> decorations = new ArrayList<>();
    final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    OnItemTouchListener active;
    ListLayout layout;
    Adapter adapter;
    float lastY;

    public RecyclerView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public ListLayout getLayoutManager() {
        return layout;
    }

    public void setLayoutManager(ListLayout layout) {
        this.layout = layout;
        layout.recyclerView = this;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.owner = this;
        adapter.refresh();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /**
     * Returns the child's margins; RecyclerView sums each decoration's getItemOffsets instead, so
     * decorations add no insets here.
     */
    public Rect getItemDecorInsetsForChild(View child) {
        MarginLayoutParams p = (MarginLayoutParams) child.getLayoutParams();
        return new Rect(p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin);
    }

    public ViewHolder findHolderUnder(float x, float y) {
        for (ViewHolder h : holders) {
            if (x >= h.itemView.getLeft() && x < h.itemView.getRight() && y >= h.itemView.getTop() && y < h.itemView.getBottom()) {
                return h;
            }
        }
        return null;
    }

    @Override
    public void scrollBy(int dx, int dy) {
        int to = Math.max(0, Math.min(offset + dy, contentHeight - getHeight()));
        int moved = to - offset;
        if (moved == 0) {
            return;
        }
        offset = to;
        for (ViewHolder h : holders) {
            h.itemView.offsetTopAndBottom(-moved);
        }
        invalidate();
        for (OnScrollListener l : scrollListeners) {
            l.onScrolled(this, 0, moved);
        }
    }

    void rebuild() {
        removeAllViews();
        holders.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder h = adapter.onCreateViewHolder(this);
            // The id is the position; RecyclerView takes it from the adapter's getItemId when ids
            // are stable, else NO_ID.
            h.itemId = i;
            adapter.onBindViewHolder(h, i);
            holders.add(h);
            addView(h.itemView);
        }
        if (layout != null) {
            layout.onIdle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        contentHeight = layout.layout(getWidth() - getPaddingLeft() - getPaddingRight()) + getPaddingTop() + getPaddingBottom();
        int max = Math.max(0, contentHeight - getHeight());
        if (offset > max) {
            scrollBy(0, max - offset);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onDraw(Canvas c) {
        for (ItemDecoration d : decorations) {
            d.onDraw(c, this);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration d : decorations) {
            d.onDrawOver(c, this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            active = null;
            lastY = e.getY();
        }
        for (int i = 0; active == null && i < touchListeners.size(); i++) {
            if (touchListeners.get(i).onInterceptTouchEvent(this, e)) {
                active = touchListeners.get(i);
            }
        }
        return active != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (active != null || action != MotionEvent.ACTION_DOWN && onInterceptTouchEvent(e)) {
            active.onTouchEvent(this, e);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Scrolls by the finger's move alone, with no fling after release as RecyclerView has.
            scrollBy(0, (int) (lastY - e.getY()));
        } else if (action == MotionEvent.ACTION_UP) {
            layout.onIdle();
        }
        lastY = e.getY();
        return true;
    }

    public abstract static class Adapter {
        RecyclerView owner;

        public abstract int getItemCount();

        /**
         * Takes no view type, unlike RecyclerView's onCreateViewHolder(parent, viewType).
         */
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        /**
         * Rebuilds every row at once, in place of RecyclerView's notify calls.
         */
        public void refresh() {
            if (owner != null) {
                owner.rebuild();
            }
        }
    }

    public abstract static class OnScrollListener {
        public abstract void onScrolled(RecyclerView rv, int dx, int dy);
    }

    public static class ViewHolder {
        public final View itemView;
        public long itemId = NO_ID;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent) {
        }
    }

    /**
     * Lacks onRequestDisallowInterceptTouchEvent, which RecyclerView's OnItemTouchListener
     * declares.
     */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);
    }
}
