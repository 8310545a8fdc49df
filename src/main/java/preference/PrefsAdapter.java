/*
 * Shows one tappable row with the clock style label and the currently saved style name. syncItems
 * rereads the name whenever the setting may have changed.
 */
package preference;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.swipe.SwipeTarget;

import de.janhense.uhrplus.R;

public final class PrefsAdapter extends RecyclerView.Adapter {

    final Context context;
    final View.OnClickListener onTap;
    String value;

    public PrefsAdapter(Context context, View.OnClickListener onTap) {
        this.context = context;
        this.onTap = onTap;
        syncItems();
    }

    public void syncItems() {
        // The stored index is a position in the same clock_styles array that PrefsDialog lists. It
        // defaults to the first entry when nothing is saved.
        value = context.getResources().getStringArray(R.array.clock_styles)[PrefsDialog.settings(context).getInt(PrefsDialog.KEY, 0)];
        refresh();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView row = SwipeTarget.row(context);
        // Every row created shares the listener given at construction.
        row.setOnClickListener(onTap);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(context.getString(R.string.clock_style) + "\n" + value);
    }
}
