package a2;

import app.channel.ChannelResult;

import results.MethodChannelResult;

/**
 * Answers through the channel result held in g.
 */
public final class k_2 implements ChannelResult {
    public final int kind;
    public final Object g;

    public k_2(int kind, Object g) {
        this.kind = kind;
        this.g = g;
    }

    @Override
    public void error(Object code, String errorMessage) {
        ((MethodChannelResult) this.g).error((String) code, errorMessage, null);
    }

    @Override
    public void success(Object result) {
        ((MethodChannelResult) this.g).success(result);
    }
}
