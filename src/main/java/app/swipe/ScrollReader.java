/*
 * Reports whether the list's offset field is above zero.
 */
package app.swipe;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollReader {

    public static boolean read(RecyclerView list) {
        return list.offset > 0;
    }
}
