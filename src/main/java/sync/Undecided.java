package sync;

/**
 * The result of a SafeContinuation that is not set yet.
 */
public enum Undecided {
    /**
     * Marks a result that has not been set yet.
     */
    UNDECIDED
}
