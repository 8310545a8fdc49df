package app.swipe;

import android.view.View;

import o0.e0_2;

public final class EntryViewHolder extends e0_2 {

    public Object entry;

    public EntryViewHolder(View c) {
        super(c);
    }
}
