package app.channel;

/**
 * Called for call arguments that can carry no transactionId; it only returns.
 */
public final class UnsupportedArguments {
    /**
     * Does nothing, so callers carry on as if no transactionId were present.
     */
    public static void ignore() {
    }
}
