package app.channel;

import a2.k_2;

import java.util.Map;

import org.json.JSONObject;

import results.MethodChannelResult;

/**
 * Adapts a c1.a_2 call to the same base type, sending replies through a k_2 wrapped around the
 * given result.
 */
public final class MethodCallAdapter extends a.a_2 {
    public final c1.a_2 call;
    public final k_2 adapter;

    public MethodCallAdapter(c1.a_2 call, MethodChannelResult result) {
        super(4);
        this.call = call;
        this.adapter = new k_2(5, result);
    }

    @Override
    public ChannelResult A() {
        return this.adapter;
    }

    @Override
    public boolean C() {
        // The arguments may be null, a Map or a JSONObject; any other type reports false after
        // calling f.z_2.a().
        Object obj = this.call.h;
        if (obj == null) {
            return false;
        }
        if (obj instanceof Map) {
            return ((Map) obj).containsKey("transactionId");
        }
        if (obj instanceof JSONObject) {
            return ((JSONObject) obj).has("transactionId");
        }
        f.z_2.a();
        return false;
    }

    @Override
    public Object x(String str) {
        return this.call.A(str);
    }

    @Override
    public String y() {
        // Throws ClassCastException if the method name is not a String.
        return (String) this.call.g;
    }
}
