package coroutines.context;

/**
 * The context element that intercepts continuations, stored under its own Key.
 */
public interface ContinuationInterceptor extends Element {
    /**
     * There is a single shared instance, and lookups compare keys by identity.
     */
    Key Key = new Key();
}
