package app.coroutine2;

import coroutines.context.Continuation;

import java.io.Serializable;

/**
 * Base of the continuations that make up a chain of suspended calls; completion is the caller's.
 */
public abstract class AbstractContinuation implements Continuation, StackFrame, Serializable {
    public final Continuation completion;

    public AbstractContinuation(Continuation completion) {
        this.completion = completion;
    }

    @Override
    public StackFrame getCallerFrame() {
        // Only a completion that is itself a StackFrame counts as the caller. Any other
        // completion, null included, gives null.
        return this.completion instanceof StackFrame ? (StackFrame) this.completion : null;
    }

    /**
     * Releases what was intercepted for this continuation; there is nothing to release here.
     */
    public void releaseIntercepted() {
    }
}
