/*
 * Base for a context made of one element with a fixed key. fold applies the operation once, with
 * this element as the second argument. plus merges another context in through FoldFunction(1),
 * replacing same-key elements. get and minusKey defer to ElementDefaults.
 */
package coroutines.context;

import kotlin.jvm.functions.Function2;

public abstract class ContextElement implements Element {
    public final Key key;

    public ContextElement(Key key) {
        this.key = key;
    }

    @Override
    public final Object fold(Object obj, Function2 operation) {
        return operation.invoke(obj, this);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return ElementDefaults.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        coroutineContext.getClass();
        return coroutineContext == EmptyContext.EMPTY ? this : (CoroutineContext) coroutineContext.fold(this, new FoldFunction(1));
    }

    @Override
    public final Key getKey() {
        return this.key;
    }

    @Override
    public Element get(Key key) {
        return ElementDefaults.get(this, key);
    }
}
