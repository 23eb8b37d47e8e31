package b0;

import app.channel.ChannelResult;

/**
 * Keeps a reply: the result in f_3, or the error's code, message and data in g, h and i.
 */
public final class n_2 implements ChannelResult {
    public Object f_3;
    public Object g;
    public Object h;
    public Object i;

    @Override
    public void error(Object code, String errorMessage) {
        this.g = code;
        this.h = errorMessage;
    }

    @Override
    public void success(Object result) {
        this.f_3 = result;
    }
}
