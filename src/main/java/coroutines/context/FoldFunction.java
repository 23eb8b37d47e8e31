/*
 * Provides two fold operations picked by kind. Kind 0 builds the comma-separated text used by
 * toString. Any other kind merges one element into an accumulated context and is used by plus.
 * Both null-check their arguments through getClass().
 */
package coroutines.context;

import kotlin.jvm.functions.Function2;

public final class FoldFunction implements Function2 {
    public final int kind;

    public FoldFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                Element element = (Element) obj2;
                str.getClass();
                element.getClass();
                // The first element is taken as is and later ones follow ", ": "" then A gives
                // "A", then B gives "A, B".
                return (str.length() == 0) ? element.toString() : str + ", " + element;
            default:
                CoroutineContext coroutineContext = (CoroutineContext) obj;
                Element element2 = (Element) obj2;
                coroutineContext.getClass();
                element2.getClass();
                // Any element with the same key is removed first, so the new element replaces it
                // rather than sitting beside it.
                CoroutineContext minusKey = coroutineContext.minusKey(element2.getKey());
                EmptyContext emptyContext = EmptyContext.EMPTY;
                if (minusKey == emptyContext) {
                    return element2;
                }
                Key interceptorKey = ContinuationInterceptor.Key;
                ContinuationInterceptor interceptor = (ContinuationInterceptor) minusKey.get(interceptorKey);
                // An interceptor found in the accumulated context is moved to the outermost node,
                // so it stays the newest element and get finds it first.
                return interceptor == null ? new CombinedContext(minusKey, element2) : minusKey.minusKey(interceptorKey) == emptyContext ? new CombinedContext(element2, interceptor) : new CombinedContext(new CombinedContext(minusKey.minusKey(interceptorKey), element2), interceptor);
        }
    }
}
