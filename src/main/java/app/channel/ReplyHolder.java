package app.channel;

/**
 * Keeps a reply: the result, or the error's code, message and data.
 */
public final class ReplyHolder implements ChannelResult {
    public Object result;
    public Object errorCode;
    public Object errorMessage;
    public Object errorData;

    @Override
    public void error(Object code, String errorMessage) {
        // errorData is never set here, and an earlier result is not cleared.
        this.errorCode = code;
        this.errorMessage = errorMessage;
    }

    @Override
    public void success(Object result) {
        this.result = result;
    }
}
