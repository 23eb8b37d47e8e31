/*
 * Adapts the ChannelResult interface to a MethodChannelResult, passing successes through unchanged
 * and errors on with no details.
 */
package app.channel;

import results.MethodChannelResult;

/**
 * Answers through the channel result that it holds.
 */
public final class ChannelResultAdapter implements ChannelResult {
    public final int kind;
    public final MethodChannelResult result;

    public ChannelResultAdapter(int kind, MethodChannelResult result) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void error(Object code, String errorMessage) {
        // The code must be a String or null, or the cast throws ClassCastException; the details
        // argument is always null.
        this.result.error((String) code, errorMessage, null);
    }

    @Override
    public void success(Object result) {
        this.result.success(result);
    }
}
