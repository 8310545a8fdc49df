// Small stand-in for material's SideSheetBehavior, written from the app's calls: the sheet at
// the right edge, state 2 settling, 3 expanded, 5 hidden.
package com.google.android.material.sidesheet;

import android.view.View;

import app.animation.SheetSettler;

import coordinator.LayoutBehavior;

import drag.DragHelper;

import java.lang.ref.WeakReference;

public class SideSheetBehavior extends LayoutBehavior {

    public WeakReference<View> viewRef;
    public DragHelper dragHelper;
    public int state = 5;
    final SheetSettler settler = new SheetSettler(this);

    public SideSheetBehavior(View sheet) {
        if (sheet != null) {
            viewRef = new WeakReference<>(sheet);
            dragHelper = new DragHelper(sheet);
        }
    }

    public void setState(int state) {
        View v = viewRef == null ? null : viewRef.get();
        if (v == null) {
            this.state = state;
            return;
        }
        int w = ((View) v.getParent()).getWidth();
        dragHelper.smoothSlideViewTo(w - (state == 3 ? v.getWidth() : 0), v.getTop());
        this.state = 2;
        settler.postState(state);
    }

    public void setStateInternal(int state) {
        this.state = state;
    }
}
