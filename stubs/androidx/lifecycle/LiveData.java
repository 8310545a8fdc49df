// Small stand-in for androidx.lifecycle's LiveData, written from the app's calls: a value that any
// thread may post and the main thread receives, the last of a burst in one step.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import app.animation.SheetTask;

public class LiveData {

    public static final Object NOT_SET = new Object();
    public final Object dataLock = new Object();
    public Object pendingData = NOT_SET;
    Object value;

    /**
     * Stores without the main-thread check and observer dispatch of androidx's setValue.
     */
    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void postValue(Object value) {
        boolean post;
        synchronized (dataLock) {
            post = pendingData == NOT_SET;
            pendingData = value;
        }
        if (post) {
            new Handler(Looper.getMainLooper()).post(new SheetTask(7, this));
        }
    }
}
