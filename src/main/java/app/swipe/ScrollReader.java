package app.swipe;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollReader {

    /** Whether the list is scrolled away from its top. */
    public static boolean read(RecyclerView list) {
        return list.canScrollVertically(-1);
    }
}
