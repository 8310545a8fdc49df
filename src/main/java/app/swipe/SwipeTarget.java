/*
 * Base for the pages shown in DeskClock. It builds each page's RecyclerView with a
 * LayoutChangeListener, styles plain text rows, and wraps any list in an adapter that shows
 * String.valueOf of each item. onListScrolled lifts the toolbar while the list is scrolled.
 */
package app.swipe;

import android.app.Fragment;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.janhense.uhrplus.DeskClock;

import java.util.List;

import list.ListLayout;

public abstract class SwipeTarget extends Fragment {

    public RecyclerView list;

    /**
     * Needs a DeskClock host. Elevation is 8 dp when scrolled, for example 16 px at density 2, and
     * 0 otherwise.
     */
    public void onListScrolled(boolean scrolled) {
        ((DeskClock) getActivity()).toolbar.setElevation(scrolled ? 8f * getResources().getDisplayMetrics().density : 0f);
    }

    /**
     * The same listener serves as both scroll and layout-change listener and receives kind. The
     * list field is replaced on every call.
     */
    protected final RecyclerView newList(ListLayout layout, int kind) {
        list = new RecyclerView(getActivity());
        list.setLayoutManager(layout);
        LayoutChangeListener l = new LayoutChangeListener(this, kind);
        list.addOnScrollListener(l);
        list.addOnLayoutChangeListener(l);
        return list;
    }

    public static TextView row(Context context) {
        TextView v = new TextView(context);
        // 16 dp of padding on every side, rounded down to whole pixels.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        v.setTextSize(18f);
        v.setBackgroundColor(0xFF303036);
        return v;
    }

    public static RecyclerView.Adapter rows(List<?> items) {
        return new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new EntryViewHolder(row(parent.getContext()));
            }

            // Keeps the item on the holder for the swipe code and shows its text; a null item
            // shows as "null".
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((EntryViewHolder) holder).entry = items.get(position);
                ((TextView) holder.itemView).setText(String.valueOf(items.get(position)));
            }
        };
    }
}
