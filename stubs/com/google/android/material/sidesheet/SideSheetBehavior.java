// Small stand-in for material's SideSheetBehavior, written from the app's calls: the sheet at
// the right edge, state 3 expanded, 5 hidden.
package com.google.android.material.sidesheet;

import android.view.View;

import app.animation.SheetSettler;

import coordinator.LayoutBehavior;

public class SideSheetBehavior extends LayoutBehavior {

    /**
     * Takes the sheet view; material's constructors take none or a Context and attributes.
     */
    public SideSheetBehavior(View sheet) {
        super(sheet, 5);
        settler = new SheetSettler(this);
    }

    @Override
    protected void slideTo(View sheet, int state) {
        int w = ((View) sheet.getParent()).getWidth();
        dragHelper.smoothSlideViewTo(w - (state == 3 ? sheet.getWidth() : 0), sheet.getTop());
    }
}
