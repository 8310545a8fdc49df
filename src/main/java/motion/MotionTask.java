/*
 * Runs one settle step for a side sheet held by a SheetSettler, reposting through the settler
 * until the drag helper stops settling.
 */
package motion;

import app.animation.SheetSettler;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Kind 3, the only one: the side sheet's settle step, as SheetTask case 0 is the bottom sheet's. */
public final class MotionTask implements Runnable {

    public final int kind;
    public final Object target;

    public MotionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        SheetSettler settler = (SheetSettler) target;
        // Cleared first so that postState called inside this run can post again.
        settler.posted = false;
        SideSheetBehavior sheet = (SideSheetBehavior) settler.sheet;
        if (sheet.dragHelper.continueSettling()) {
            settler.postState(settler.pendingState);
        } else if (sheet.state == 2) {
            sheet.setStateInternal(settler.pendingState);
        }
    }
}
