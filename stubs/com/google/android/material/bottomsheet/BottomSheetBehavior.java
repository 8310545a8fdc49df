// Small stand-in for material's BottomSheetBehavior, written from the app's calls: state 3
// expanded, 4 collapsed, 5 hidden.
package com.google.android.material.bottomsheet;

import android.view.View;

import app.animation.SheetSettler;

import coordinator.LayoutBehavior;

public class BottomSheetBehavior extends LayoutBehavior {

    public BottomSheetBehavior(View sheet) {
        super(sheet, 4);
        settler = new SheetSettler(this);
    }

    @Override
    protected void slideTo(View sheet, int state) {
        int h = ((View) sheet.getParent()).getHeight();
        // Collapsed leaves half the sheet showing, where material uses a peek height.
        dragHelper.smoothSlideViewTo(sheet.getLeft(), h - (state == 3 ? sheet.getHeight() : state == 5 ? 0 : sheet.getHeight() / 2));
    }
}
