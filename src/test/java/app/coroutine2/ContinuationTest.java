/*
 * Tests that ContinuationImpl takes its context either from itself or from its completion. It also
 * tests that releaseIntercepted swaps the intercepted continuation for UnitValue.INSTANCE, and
 * that SuspendLambda reports its arity and prints its function type when it has no completion.
 */
package app.coroutine2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import coroutines.context.Continuation;
import coroutines.context.CoroutineContext;

import dispatchers.CancellableContinuation;
import dispatchers.CoroutineDispatcher;

import kotlin.jvm.functions.Function2;

import org.junit.Test;

import sync.SafeContinuation;

public class ContinuationTest {
    /**
     * The arity 2 passed to super is what getArity reports.
     */
    static class Lambda extends SuspendLambda implements Function2<String, Continuation, Object> {
        Lambda(Continuation completion) {
            super(2, completion);
        }

        @Override
        public Object invoke(String value, Continuation continuation) {
            return value;
        }
    }

    final CoroutineContext context = new CoroutineDispatcher();
    /**
     * Only the parent is given a context; a child built from it inherits that context through its
     * completion.
     */
    final ContinuationImpl parent = new ContinuationImpl(null, context) {
    };

    @Test
    public void continuationImplTakesItsContextAndReleasesTheInterceptedChild() {
        ContinuationImpl child = new ContinuationImpl(parent) {
        };
        assertSame(context, child.getContext());
        assertSame(parent, child.getCallerFrame());

        CancellableContinuation cancellable = new CancellableContinuation();
        // When the intercepted SafeContinuation holds a CancellableContinuation, releasing it
        // detaches that continuation from its parent job.
        child.intercepted = new SafeContinuation(parent, cancellable);
        child.releaseIntercepted();
        assertFalse(cancellable.attached);
        assertSame(UnitValue.INSTANCE, child.intercepted);

        // Any other result, or a continuation intercepted as itself, is only replaced by the
        // marker.
        child.intercepted = new SafeContinuation(parent, "done");
        child.releaseIntercepted();
        assertSame(UnitValue.INSTANCE, child.intercepted);
        child.intercepted = child;
        child.releaseIntercepted();
        assertSame(UnitValue.INSTANCE, child.intercepted);
    }

    @Test(expected = NullPointerException.class)
    public void continuationImplWithoutAContextFailsFast() {
        // With neither a completion nor a context, getContext throws NullPointerException.
        new ContinuationImpl(null) {
        }.getContext();
    }

    @Test
    public void suspendLambdaReportsItsArityAndFunctionType() {
        Lambda unbound = new Lambda(null);
        assertEquals(2, unbound.getArity());
        // An unbound lambda prints its generic function type; one with a completion falls back to
        // Object's default toString.
        assertEquals("Function2<java.lang.String, coroutines.context.Continuation, java.lang.Object>", unbound.toString());
        assertTrue(new Lambda(parent).toString().startsWith(Lambda.class.getName() + "@"));
    }
}
