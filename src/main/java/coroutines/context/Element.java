package coroutines.context;

/**
 * A context element, which is also a context holding only itself.
 */
public interface Element extends CoroutineContext {
    /**
     * Elements are matched by their key, not by equals.
     */
    Key getKey();
}
