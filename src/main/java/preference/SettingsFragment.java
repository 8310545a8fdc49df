/*
 * Shows the settings list. Tapping its row opens PrefsDialog with this fragment as the dismiss
 * listener, and each dismissal posts a task holding the adapter.
 */
package preference;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.SheetTask;

import list.ListLayout;

public final class SettingsFragment extends Fragment implements View.OnClickListener, DialogInterface.OnDismissListener {

    public RecyclerView listView;
    public PrefsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        listView = new RecyclerView(getActivity());
        listView.setFocusable(true);
        listView.setLayoutManager(new ListLayout());
        // Assigned inline so the list and onDismiss use the same adapter instance.
        listView.setAdapter(adapter = new PrefsAdapter(getActivity(), this));
        listView.post(new SheetTask(20, this));
        return listView;
    }

    @Override
    public void onClick(View row) {
        PrefsDialog dialog = new PrefsDialog();
        // Set before show so the listener is in place for any dismissal.
        dialog.dismissListener = this;
        dialog.show(getFragmentManager(), "clock_style");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listView.post(new SheetTask(21, adapter));
    }
}
