/*
 * Presents the clock styles as a single-choice list in a plain Dialog. A tap saves the chosen
 * index to the settings preferences, updates AnalogClock.styleId for the running app, and closes
 * the dialog. update marks the saved choice as checked.
 */
package preference;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.animation.SheetTask;

import autoscroll.ListAutoScroller;

import de.janhense.uhrplus.AnalogClock;
import de.janhense.uhrplus.R;

import fragment.BaseDialog;

import widget.HoverListView;

public final class PrefsDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    public static final String KEY = "clock_style";
    public HoverListView list;

    public static SharedPreferences settings(Context context) {
        // PrefsAdapter reads the same file, so both see one value under KEY.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    @Override
    public Dialog onCreateDialog(Bundle state) {
        list = new HoverListView(getActivity());
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice,
            getResources().getStringArray(R.array.clock_styles)));
        list.setOnItemClickListener(this);
        new ListAutoScroller(list);
        dialog = new Dialog(getActivity());
        dialog.setTitle(R.string.clock_style);
        dialog.setContentView(list);
        // Posted, so the task runs on a later pass of the UI thread, after the dialog's content is
        // set.
        list.post(new SheetTask(19, this));
        return dialog;
    }

    public void update() {
        list.setItemChecked(settings(getActivity()).getInt(KEY, 0), true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        // apply writes asynchronously; setting styleId directly keeps the in-memory style current
        // without rereading preferences.
        settings(getActivity()).edit().putInt(KEY, position).apply();
        AnalogClock.styleId = position;
        dismiss();
    }
}
