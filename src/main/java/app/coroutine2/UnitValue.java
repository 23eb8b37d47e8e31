package app.coroutine2;

import coroutines.context.Continuation;
import coroutines.context.CoroutineContext;

/**
 * Marks a continuation whose intercepted form was released; it has no context any more.
 */
public final class UnitValue implements Continuation {
    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public CoroutineContext getContext() {
        // Any read of a released continuation's context fails at once rather than going on with a
        // stale context.
        throw new IllegalStateException("This continuation is already complete");
    }
}
