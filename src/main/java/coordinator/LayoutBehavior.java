/*
 * Holds a sheet view weakly, together with its DragHelper, and tracks the sheet's state. setState
 * slides a live sheet and marks it settling while the settler posts the target state.
 */
package coordinator;

import android.view.View;

import app.animation.SheetSettler;

import drag.DragHelper;

import java.lang.ref.WeakReference;

/** The base of the two sheet behaviours: state 2 is settling; each sheet slides its own way. */
public abstract class LayoutBehavior {

    public WeakReference<View> viewRef;
    public DragHelper dragHelper;
    public int state;
    protected SheetSettler settler;

    protected LayoutBehavior(View sheet, int state) {
        this.state = state;
        if (sheet != null) {
            viewRef = new WeakReference<>(sheet);
            dragHelper = new DragHelper(sheet);
        }
    }

    public void setState(int state) {
        // With no sheet, or once the sheet has been collected, the state is stored without any
        // motion.
        View v = viewRef == null ? null : viewRef.get();
        if (v == null) {
            this.state = state;
            return;
        }
        slideTo(v, state);
        this.state = 2;
        // A subclass must set settler before this runs with a live view.
        settler.postState(state);
    }

    protected abstract void slideTo(View sheet, int state);

    /**
     * Sets the state without sliding.
     */
    public void setStateInternal(int state) {
        this.state = state;
    }
}
