package norvirex.uk.daduncs.utils;

// Wall-clock stopwatch: starts when created, restarts on reset().
public final class TimerUtils {
    private long start = System.currentTimeMillis();

    public void reset() {
        start = System.currentTimeMillis();
    }

    public boolean hasReached(double ms) {
        return System.currentTimeMillis() - start >= ms;
    }

    public boolean delay(long ms) {
        return hasReached(ms);
    }
}
