/*
 * Base for continuations that hold their own coroutine context and cache an intercepted
 * continuation in intercepted. releaseIntercepted undoes that cache when it is a separate object:
 * it waits for the cached object's result slot to leave the undecided state, detaches a
 * cancellable continuation found there from its parent, and then replaces the cache with the unit
 * value.
 */
package app.coroutine2;

import coroutines.context.Continuation;
import coroutines.context.ContinuationInterceptor;
import coroutines.context.CoroutineContext;
import coroutines.context.Element;

import dispatchers.CancellableContinuation;
import dispatchers.CoroutineDispatcher;

import sync.SafeContinuation;
import sync.Undecided;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ContinuationImpl extends AbstractContinuation {
    /**
     * Null or this object means there is nothing to release; releaseIntercepted leaves the unit
     * value here afterwards.
     */
    public transient Continuation intercepted;
    public final CoroutineContext _context;

    public ContinuationImpl(Continuation continuation) {
        // Takes the completion's context; a null completion gives a null context, which getContext
        // then rejects.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = this._context;
        // Throws NullPointerException when no context was given.
        context.getClass();
        return context;
    }

    @Override
    public void releaseIntercepted() {
        Continuation continuation = this.intercepted;
        if (continuation != null && continuation != this) {
            // The context must hold an interceptor; the getClass call below throws on null.
            Element interceptor = getContext().get(ContinuationInterceptor.Key);
            interceptor.getClass();
            CoroutineDispatcher dispatcher = (CoroutineDispatcher) interceptor;
            SafeContinuation safeContinuation = (SafeContinuation) continuation;
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = SafeContinuation.resultUpdater;
            // Busy-wait while the state still holds the UNDECIDED marker.
            while (atomicReferenceFieldUpdater.get(safeContinuation) == Undecided.UNDECIDED) {
            }
            // Read again once the wait is over; only a CancellableContinuation state has a child
            // link to detach.
            Object state = atomicReferenceFieldUpdater.get(safeContinuation);
            CancellableContinuation cancellableContinuation = null;
            if (state instanceof CancellableContinuation) {
                cancellableContinuation = (CancellableContinuation) state;
            }
            if (cancellableContinuation != null) {
                cancellableContinuation.detachChild();
            }
        }
        this.intercepted = UnitValue.INSTANCE;
    }

    /**
     * Lets a subclass give a context other than the completion's.
     */
    public ContinuationImpl(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation);
        this._context = coroutineContext;
    }
}
