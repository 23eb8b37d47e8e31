package coroutines.context;

/**
 * A suspended computation and the context it runs in.
 */
public interface Continuation {
    /**
     * Only the context is exposed; resuming is not part of this interface.
     */
    CoroutineContext getContext();
}
