package dispatchers;

import coroutines.context.ContextElement;
import coroutines.context.ContinuationInterceptor;

/**
 * The interceptor element of a context, stored under ContinuationInterceptor.Key.
 */
public class CoroutineDispatcher extends ContextElement implements ContinuationInterceptor {
    public CoroutineDispatcher() {
        // Registering under ContinuationInterceptor.Key is what lets
        // get(ContinuationInterceptor.Key) find this dispatcher.
        super(ContinuationInterceptor.Key);
    }
}
