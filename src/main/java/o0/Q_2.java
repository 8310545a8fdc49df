package o0;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told each time a list scrolls, with the distance.
 */
public abstract class Q_2 {

    public abstract void b(RecyclerView rv, int dx, int dy);
}
