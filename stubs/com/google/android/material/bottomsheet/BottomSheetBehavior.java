// Small stand-in for material's BottomSheetBehavior, written from the app's calls: U the sheet
// view, M its DragHelper, L its state (2 settling, 3 expanded, 4 collapsed, 5 hidden).
package com.google.android.material.bottomsheet;

import android.view.View;

import app.animation.SheetSettler;

import coordinator.LayoutBehavior;

import drag.DragHelper;

import java.lang.ref.WeakReference;

public class BottomSheetBehavior extends LayoutBehavior {

    public WeakReference<View> U;
    public DragHelper M;
    public int L = 4;
    final SheetSettler settler = new SheetSettler(this);

    public BottomSheetBehavior(View sheet) {
        if (sheet != null) {
            U = new WeakReference<>(sheet);
            M = new DragHelper(sheet);
        }
    }

    public void setState(int state) {
        View v = U == null ? null : U.get();
        if (v == null) {
            L = state;
            return;
        }
        int h = ((View) v.getParent()).getHeight();
        M.smoothSlideViewTo(v.getLeft(), h - (state == 3 ? v.getHeight() : state == 5 ? 0 : v.getHeight() / 2));
        L = 2;
        settler.postState(state);
    }

    public void l(int state) {
        L = state;
    }
}
