package app.channel;

import channels.MethodCall;

import java.util.Map;

import org.json.JSONObject;

import results.MethodChannelResult;

/**
 * Adapts a MethodCall to the same base type, sending replies through a ChannelResultAdapter
 * wrapped around the given result.
 */
public final class MethodCallAdapter extends BaseMethodCall {
    public final MethodCall call;
    public final ChannelResultAdapter adapter;

    public MethodCallAdapter(MethodCall call, MethodChannelResult result) {
        super(4);
        this.call = call;
        this.adapter = new ChannelResultAdapter(5, result);
    }

    @Override
    public ChannelResult getResult() {
        return this.adapter;
    }

    @Override
    public boolean hasTransactionId() {
        // The arguments may be null, a Map or a JSONObject; any other type reports false after
        // calling UnsupportedArguments.ignore().
        Object obj = this.call.arguments;
        if (obj == null) {
            return false;
        }
        if (obj instanceof Map) {
            return ((Map) obj).containsKey("transactionId");
        }
        if (obj instanceof JSONObject) {
            return ((JSONObject) obj).has("transactionId");
        }
        UnsupportedArguments.ignore();
        return false;
    }

    @Override
    public Object getArgument(String str) {
        return this.call.argument(str);
    }

    @Override
    public String getMethod() {
        // Throws ClassCastException if the method name is not a String.
        return (String) this.call.method;
    }
}
