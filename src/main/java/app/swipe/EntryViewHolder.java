/*
 * Row holder whose entry field keeps the item last bound to it by SwipeTarget.rows.
 */
package app.swipe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class EntryViewHolder extends ViewHolder {

    public Object entry;

    public EntryViewHolder(View itemView) {
        super(itemView);
    }
}
