// Stand-in for the Flutter engine (not served): the Dart end of the method channels. It holds each
// channel by name, sends calls to it as the Dart UI does, and keeps the calls native code sent to Dart.
package embedding;

import channels.MethodCall;
import channels.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import results.MethodChannelResult;

public class FlutterEngine {
    public final Map<String, MethodChannel> channels = new HashMap<>();
    public final List<MethodCall> sentToDart = new ArrayList<>();

    /**
     * Sends a call from Dart; the reply may come later. A channel without a handler answers
     * notImplemented, as Flutter does.
     */
    public Reply send(String channelName, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel channel = this.channels.get(channelName);
        if (channel == null || channel.handler == null) {
            reply.notImplemented();
        } else {
            channel.handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
        return reply;
    }

    /**
     * What Dart received for one call.
     */
    public static final class Reply implements MethodChannelResult {
        /**
         * A second answer overwrites the first here, where Flutter throws on a reply already
         * submitted; errorDetails is dropped.
         */
        public boolean answered;
        public boolean notImplemented;
        public Object result;
        public String errorCode;
        public String errorMessage;

        @Override
        public void success(Object result) {
            this.answered = true;
            this.result = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            this.answered = true;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        @Override
        public void notImplemented() {
            this.answered = true;
            this.notImplemented = true;
        }

        @Override
        public String toString() {
            return !this.answered ? "(no reply yet)" : this.notImplemented ? "notImplemented" : this.errorCode != null ? "error " + this.errorCode + ": " + this.errorMessage : "success " + this.result;
        }
    }
}
