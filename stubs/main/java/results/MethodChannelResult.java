// Stand-in for Flutter's method channel result (not served): how native code answers a Dart call.
package results;

public interface MethodChannelResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
