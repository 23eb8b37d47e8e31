// Stand-in for Flutter's method call handler (not served).
package channels;

import results.MethodChannelResult;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodChannelResult result);
}
