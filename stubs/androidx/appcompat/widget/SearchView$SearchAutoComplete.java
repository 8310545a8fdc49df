// Small stand-in for appcompat's SearchView.SearchAutoComplete, written from the app's calls: a
// text field that shows the keyboard once on the next frame when asked; i = keyboard wanted.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

import app.animation.SheetTask;

public class SearchView$SearchAutoComplete extends AutoCompleteTextView {

    public boolean i;

    public SearchView$SearchAutoComplete(Context context) {
        super(context);
    }

    public void setImeVisibility(boolean visible) {
        i = visible;
        if (visible) {
            post(new SheetTask(25, this));
        }
    }
}
