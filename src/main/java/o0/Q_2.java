package o0;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Q_2 {

    public abstract void b(RecyclerView rv, int dx, int dy);
}
