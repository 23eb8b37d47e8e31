package a;

import app.channel.ChannelResult;

/**
 * Base of a call wrapper: its result, transaction, arguments, method name and no-result flag.
 */
public abstract class a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    public abstract ChannelResult A();

    public abstract boolean C();

    public abstract Object x(String key);

    public abstract String y();

    /**
     * Whether the caller wants no result, read from the call's "noResult" argument.
     */
    public boolean z() {
        return Boolean.TRUE.equals(x("noResult"));
    }
}
