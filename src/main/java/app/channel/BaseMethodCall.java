package app.channel;

/**
 * Base of a call wrapper: its result, transaction, arguments, method name and no-result flag.
 */
public abstract class BaseMethodCall {
    public final int kind;

    public BaseMethodCall(int kind) {
        this.kind = kind;
    }

    public abstract ChannelResult getResult();

    public abstract boolean hasTransactionId();

    public abstract Object getArgument(String key);

    public abstract String getMethod();

    /**
     * Whether the caller wants no result, read from the call's "noResult" argument.
     */
    public boolean getNoResult() {
        // Boolean.TRUE.equals makes a missing key, a null value or any non-Boolean value read as
        // false.
        return Boolean.TRUE.equals(getArgument("noResult"));
    }
}
