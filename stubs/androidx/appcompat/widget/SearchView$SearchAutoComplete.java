// Small stand-in for appcompat's SearchView.SearchAutoComplete, written from the app's calls: a
// text field that shows the keyboard once on the next frame when asked.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

import app.animation.SheetTask;

public class SearchView$SearchAutoComplete extends AutoCompleteTextView {

    public boolean showImePending;

    public SearchView$SearchAutoComplete(Context context) {
        super(context);
    }

    public void setImeVisibility(boolean visible) {
        showImePending = visible;
        if (visible) {
            post(new SheetTask(25, this));
        }
    }
}
