// Small stand-in for androidx.lifecycle's LiveData, written from the app's calls: a value that
// any thread may post and the main thread receives, the last of a burst in one step.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import app.animation.SheetTask;

public class x_2 {

    public static final Object k = new Object();
    public final Object a = new Object();
    public Object f = k;
    Object value;

    public void h(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void postValue(Object value) {
        boolean post;
        synchronized (a) {
            post = f == k;
            f = value;
        }
        if (post) {
            new Handler(Looper.getMainLooper()).post(new SheetTask(7, this));
        }
    }
}
