// Small stand-in for appcompat's Toolbar, written from the app's calls: the framework Toolbar.
package androidx.appcompat.widget;

import android.content.Context;

/**
 * Extends the framework Toolbar; appcompat's extends ViewGroup.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }
}
