package o0;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.swipe.R;

public abstract class q_2 {

    /** Largest auto-scroll step in px; -1 until measured. */
    public int a = -1;

    /** Swipe directions (left 4, right 8) in bits 8 to 15, drag directions (up 1, down 2) in 16 to 23. */
    public abstract int getMovementFlags(ViewHolder holder);

    public abstract void clearView(ViewHolder holder);

    public abstract void onSwiped(ViewHolder holder, int direction);

    public boolean onMove(RecyclerView rv, ViewHolder from, ViewHolder to) {
        return false;
    }

    public void d(Canvas canvas, RecyclerView rv, ViewHolder holder, float dX, float dY,
                  int actionState, boolean isCurrentlyActive) {
        View v = holder.itemView;
        if (isCurrentlyActive && v.getTag(R.id.swipe_saved_elevation_tag) == null) {
            v.setTag(R.id.swipe_saved_elevation_tag, v.getElevation());
            v.setElevation(v.getElevation() + 8f * v.getResources().getDisplayMetrics().density);
        }
        v.setTranslationX(dX);
        v.setTranslationY(dY);
    }

    /** Grows with how far out the item is and over two seconds, up to a, and is at least 1 px. */
    public int interpolateScroll(RecyclerView rv, int viewSize, int outOfBounds, long msSinceStart) {
        if (a == -1) {
            a = (int) (20 * rv.getResources().getDisplayMetrics().density);
        }
        float out = Math.min(1f, Math.abs(outOfBounds) / (float) viewSize);
        int step = (int) (a * out * Math.min(1f, msSinceStart / 2000f));
        return (int) Math.signum(outOfBounds) * Math.max(1, step);
    }
}
