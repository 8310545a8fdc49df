// Small stand-in for material's BottomSheetBehavior, written from the app's calls: state 2
// settling, 3 expanded, 4 collapsed, 5 hidden.
package com.google.android.material.bottomsheet;

import android.view.View;

import app.animation.SheetSettler;

import coordinator.LayoutBehavior;

import drag.DragHelper;

import java.lang.ref.WeakReference;

public class BottomSheetBehavior extends LayoutBehavior {

    public WeakReference<View> viewRef;
    public DragHelper dragHelper;
    public int state = 4;
    final SheetSettler settler = new SheetSettler(this);

    public BottomSheetBehavior(View sheet) {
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
        int h = ((View) v.getParent()).getHeight();
        dragHelper.smoothSlideViewTo(v.getLeft(), h - (state == 3 ? v.getHeight() : state == 5 ? 0 : v.getHeight() / 2));
        this.state = 2;
        settler.postState(state);
    }

    public void setStateInternal(int state) {
        this.state = state;
    }
}
