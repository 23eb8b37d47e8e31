package app.location.mock;

/**
 * A playback point: the fix to reach tMs milliseconds after the session started.
 */
public final class TimedPoint {
    /**
     * playbackFix expects the points in ascending tMs.
     */
    public final long tMs;
    public final FixParams fix;

    public TimedPoint(long tMs, FixParams fix) {
        this.tMs = tMs;
        this.fix = fix;
    }
}
