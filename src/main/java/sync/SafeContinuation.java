package sync;

import coroutines.context.Continuation;
import coroutines.context.CoroutineContext;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Wraps a continuation with a result that starts as Undecided.UNDECIDED and is set once;
 * resultUpdater reads and sets it atomically.
 */
public final class SafeContinuation implements Continuation {
    /**
     * The "result" name must match the volatile field below, or newUpdater throws.
     */
    public static final AtomicReferenceFieldUpdater<SafeContinuation, Object> resultUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");

    public final Continuation delegate;
    public volatile Object result;

    /**
     * The starting value comes from the caller, normally Undecided.UNDECIDED.
     */
    public SafeContinuation(Continuation delegate, Object result) {
        this.delegate = delegate;
        this.result = result;
    }

    @Override
    public CoroutineContext getContext() {
        return this.delegate.getContext();
    }
}
