/*
 * Speed envelope read by the auto-scroll frame task; a stopTime of -1 means the ramp-down has not
 * begun.
 */
package autoscroll;

/** v rises to 0.5, where SheetTask's step factor 4v - 4v² peaks, then falls from stopValue to 0. */
public final class ScrollRamp {

    public static final long RAMP_UP = 500L;

    public long startTime, stopTime = -1, deltaTime, rampDownDuration = 500L;
    public float stopValue, velocityY;

    public float valueAt(long now) {
        if (stopTime < 0 || now < stopTime) {
            // 250 ms after the start this gives 0.25; from 500 ms on it holds at 0.5.
            return 0.5f * Math.max(0f, Math.min(1f, (now - startTime) / (float) RAMP_UP));
        }
        // With stopValue 0.5, 250 ms into a 500 ms ramp-down this gives 0.25.
        return stopValue * (1f - Math.min(1f, (now - stopTime) / (float) rampDownDuration));
    }
}
