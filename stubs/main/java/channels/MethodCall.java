// Stand-in for Flutter's method call (not served): the method name and its arguments.
package channels;

import java.util.Map;

import org.json.JSONObject;

public class MethodCall {
    public final Object method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * One argument by key, from a Map or JSONObject argument; null when there are no arguments.
     */
    public Object argument(String key) {
        if (this.arguments == null) {
            return null;
        }
        if (this.arguments instanceof Map) {
            return ((Map<?, ?>) this.arguments).get(key);
        }
        if (this.arguments instanceof JSONObject) {
            return ((JSONObject) this.arguments).opt(key);
        }
        throw new ClassCastException();
    }
}
