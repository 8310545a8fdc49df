/*
 * elapsed adds the live span only while running: accumulated 5000, startedAt 1000 and now 3000
 * give 7000.
 */
package timer;

import java.util.ArrayList;
import java.util.List;

/** mode: 0 reset, 1 running, 3 paused. */
public final class TimerState {

    public int mode;
    public long accumulated, startedAt;
    public final List<Long> laps = new ArrayList<>();

    public boolean isIdle() {
        return mode == 0;
    }

    public long elapsed(long now) {
        return accumulated + (mode == 1 ? now - startedAt : 0L);
    }
}
