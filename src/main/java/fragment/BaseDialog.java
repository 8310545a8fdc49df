/*
 * Dialog fragment base that, after dismissal, posts a SheetTask with 4 to the main thread when a
 * dismiss listener is set. With no listener, nothing is posted.
 */
package fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import app.animation.SheetTask;

public abstract class BaseDialog extends DialogFragment {

    public Dialog dialog;
    public DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onDismiss(DialogInterface d) {
        super.onDismiss(d);
        if (dismissListener != null) {
            // Posting lets the current dismissal finish before the task runs.
            new Handler(Looper.getMainLooper()).post(new SheetTask(4, this));
        }
    }
}
