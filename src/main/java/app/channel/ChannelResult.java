/*
 * Callback through which a method call reports either an error or a success value.
 */
package app.channel;

public interface ChannelResult {
    void error(Object code, String errorMessage);

    void success(Object result);
}
