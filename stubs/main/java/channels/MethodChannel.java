// Stand-in for Flutter's method channel (not served): a named channel between native code and Dart.
package channels;

import embedding.FlutterEngine;

import results.MethodChannelResult;

public class MethodChannel {
    public final FlutterEngine engine;
    public final String name;
    public MethodCallHandler handler;

    public MethodChannel(FlutterEngine engine, String name) {
        this.engine = engine;
        this.name = name;
        engine.channels.put(name, this);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    /**
     * Sends a call to Dart; no Dart code runs here to answer it.
     */
    public void invokeMethod(String method, Object arguments, MethodChannelResult callback) {
        // The callback is never called, unlike Flutter.
        this.engine.sentToDart.add(new MethodCall(method, arguments));
    }
}
