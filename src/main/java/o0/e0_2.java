package o0;

import android.view.View;

public class e0_2 {

    public final View c;
    public long g = -1;

    public e0_2(View c) {
        this.c = c;
    }
}
