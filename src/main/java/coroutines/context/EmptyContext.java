/*
 * Represents the context with no elements as the shared EMPTY instance, which other context code
 * compares by identity. Folding returns the initial value unchanged and lookups return null.
 * Removal returns itself, and adding returns the other context as it is.
 */
package coroutines.context;

import kotlin.jvm.functions.Function2;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext EMPTY = new EmptyContext();

    @Override
    public final Object fold(Object obj, Function2 operation) {
        return obj;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        // getClass() only rejects a null key; removing from an empty context changes nothing.
        key.getClass();
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        coroutineContext.getClass();
        return coroutineContext;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public final Element get(Key key) {
        key.getClass();
        return null;
    }
}
