// Stand-in for Flutter's method call (not served): g is the method name, h the arguments.
package c1;

import java.util.Map;

import org.json.JSONObject;

public class a_2 {
    public final Object g;
    public final Object h;

    public a_2(String method, Object arguments) {
        this.g = method;
        this.h = arguments;
    }

    /**
     * One argument by key, from a Map or JSONObject argument; null when there are no arguments.
     */
    public Object A(String key) {
        if (this.h == null) {
            return null;
        }
        if (this.h instanceof Map) {
            return ((Map<?, ?>) this.h).get(key);
        }
        if (this.h instanceof JSONObject) {
            return ((JSONObject) this.h).opt(key);
        }
        throw new ClassCastException();
    }
}
