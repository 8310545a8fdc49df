/*
 * Coalesces settle requests for a bottom or side sheet into one callback per animation frame.
 * postState records the latest target state and posts the callback on the sheet's view at most
 * once until something clears posted. For the bottom sheet, SheetTask kind 0 clears the flag,
 * keeps the drag settling by calling postState again, and applies pendingState at the end.
 */
package app.animation;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import coordinator.LayoutBehavior;

import java.lang.ref.Reference;

import motion.MotionTask;

public final class SheetSettler {

    /**
     * 0 from the bottom-sheet constructor and 1 from the side-sheet one; postState treats any
     * value other than 0 as a side sheet.
     */
    public final int sheetType;
    public final LayoutBehavior sheet;
    /**
     * Each call overwrites this, so only the most recent request is applied when the callback
     * runs.
     */
    public int pendingState;
    /**
     * Guards against queuing the callback twice; it stays true until the callback resets it.
     */
    public boolean posted;
    public final Runnable callback;

    public SheetSettler(final SideSheetBehavior sheet) {
        sheetType = 1;
        this.sheet = sheet;
        callback = new MotionTask(3, this);
    }

    public SheetSettler(final BottomSheetBehavior sheet) {
        sheetType = 0;
        this.sheet = sheet;
        callback = new SheetTask(0, this);
    }

    public final void postState(final int pendingState) {
        switch (sheetType) {
            case 0:
                final BottomSheetBehavior bh = (BottomSheetBehavior) sheet;
                final Reference reference = bh.viewRef;
                // With no view reference, or a cleared one, the request is dropped and
                // pendingState is not updated.
                if (reference != null) {
                    if (reference.get() == null) {
                        return;
                    } else {
                        this.pendingState = pendingState;
                        if (!this.posted) {
                            bh.viewRef.get().postOnAnimation(callback);
                            this.posted = true;
                        }
                    }
                    return;
                }
                return;
            default:
                final SideSheetBehavior side = (SideSheetBehavior) sheet;
                final Reference ref = side.viewRef;
                if (ref != null) {
                    if (ref.get() == null) {
                        return;
                    } else {
                        this.pendingState = pendingState;
                        if (!this.posted) {
                            side.viewRef.get().postOnAnimation(callback);
                            this.posted = true;
                        }
                    }
                }
        }
    }
}
