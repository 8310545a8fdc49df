// Small stand-in for appcompat's SearchView, written from the app's calls: only its text field,
// which shows the keyboard once on the next frame when asked.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

import app.animation.SheetTask;

/**
 * Unlike appcompat's SearchView, a LinearLayoutCompat, this class is no view.
 */
public class SearchView {

    public static class SearchAutoComplete extends AutoCompleteTextView {

        public boolean showImePending;

        public SearchAutoComplete(Context context) {
            super(context);
        }

        public void setImeVisibility(boolean visible) {
            showImePending = visible;
            if (visible) {
                post(new SheetTask(25, this));
            }
        }
    }
}
