/*
 * Keeps one shared stopwatch state and changes it only from the allowed modes, so calls made out
 * of order do nothing.
 */
package timer;

public final class TimerStore {

    public static final TimerStore instance = new TimerStore();
    final TimerState state = new TimerState();

    public TimerState getState() {
        return state;
    }

    public void start(long now) {
        if (state.mode != 1) {
            // Resuming from pause resets only startedAt; accumulated keeps the earlier runs.
            state.startedAt = now;
            state.mode = 1;
        }
    }

    public void pause(long now) {
        if (state.mode == 1) {
            state.accumulated = state.elapsed(now);
            state.mode = 3;
        }
    }

    public void lap(long now) {
        if (state.mode == 1) {
            // Puts the newest lap first; each holds total elapsed time, not the split.
            state.laps.add(0, state.elapsed(now));
        }
    }

    public void reset() {
        if (state.mode == 3) {
            state.mode = 0;
            state.accumulated = 0L;
            state.laps.clear();
        }
    }
}
