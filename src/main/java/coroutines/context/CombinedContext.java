/*
 * Stores a coroutine context as a left-nested chain: each node pairs one element with the context
 * to its left, which is another node or, at the end, a single element. Lookups walk from the
 * newest element leftward. Removal rebuilds only the part that changes. plus and toString are
 * built from fold with FoldFunction. Equality ignores order and compares only the size and the
 * element found under each key.
 */
package coroutines.context;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class CombinedContext implements CoroutineContext, Serializable {
    public final CoroutineContext left;
    public final Element element;

    public CombinedContext(CoroutineContext coroutineContext, Element element) {
        // getClass() serves as a null check, so a null argument throws NullPointerException before
        // any field is set.
        coroutineContext.getClass();
        element.getClass();
        this.left = coroutineContext;
        this.element = element;
    }

    @Override
    public final Object fold(Object obj, Function2 operation) {
        // Folds the left side first, so the operation sees elements oldest to newest; for [A, B]
        // it computes op(op(initial, A), B).
        return operation.invoke(this.left.fold(obj, operation), this.element);
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        key.getClass();
        Element element = this.element;
        // If this node's element answers for the key, the node is dropped and the left context is
        // returned unchanged.
        Element element2 = element.get(key);
        CoroutineContext coroutineContext = this.left;
        if (element2 != null) {
            return coroutineContext;
        }
        CoroutineContext coroutineContext2 = this.left;
        CoroutineContext minusKey = coroutineContext2.minusKey(key);
        // If the left side had no such key, the same instance comes back and this node is reused.
        // If the left side became empty, the lone element remains. Otherwise a new node joins the
        // reduced left side with this element.
        return minusKey == coroutineContext2 ? this : minusKey == EmptyContext.EMPTY ? element : new CombinedContext(minusKey, element);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CombinedContext) {
                CombinedContext other = (CombinedContext) obj;
                // Counts start at 2 because a node holds its own element plus at least one on its
                // left; each further nested node adds one.
                int size = 2;
                CombinedContext otherNode = other;
                int otherSize = 2;
                while (true) {
                    CoroutineContext coroutineContext = otherNode.left;
                    otherNode = coroutineContext instanceof CombinedContext ? (CombinedContext) coroutineContext : null;
                    if (otherNode == null) {
                        break;
                    }
                    otherSize++;
                }
                CombinedContext node = this;
                while (true) {
                    CoroutineContext coroutineContext2 = node.left;
                    node = coroutineContext2 instanceof CombinedContext ? (CombinedContext) coroutineContext2 : null;
                    if (node == null) {
                        break;
                    }
                    size++;
                }
                // With equal sizes, each element of this chain, including the final left element,
                // must be found in other under its own key.
                if (otherSize == size) {
                    node = this;
                    while (true) {
                        Element element = node.element;
                        if (!Intrinsics.areEqual(other.get(element.getKey()), element)) {
                            return false;
                        }
                        CoroutineContext coroutineContext3 = node.left;
                        if (!(coroutineContext3 instanceof CombinedContext)) {
                            Element lastElement = (Element) coroutineContext3;
                            return Intrinsics.areEqual(other.get(lastElement.getKey()), lastElement);
                        }
                        node = (CombinedContext) coroutineContext3;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        coroutineContext.getClass();
        // Adding the empty context returns this unchanged. Otherwise each element of the argument
        // is folded onto this through FoldFunction(1), which replaces any element with the same
        // key.
        return coroutineContext == EmptyContext.EMPTY ? this : (CoroutineContext) coroutineContext.fold(this, new FoldFunction(1));
    }

    @Override
    public final String toString() {
        // Elements A then B print as [A, B], since FoldFunction(0) adds a comma only after the
        // first element.
        return '[' + ((String) fold("", new FoldFunction(0))) + ']';
    }

    @Override
    public final int hashCode() {
        // Recursing this way sums every element's hash, so the result does not depend on order,
        // which matches equals.
        return this.element.hashCode() + this.left.hashCode();
    }

    @Override
    public final Element get(Key key) {
        key.getClass();
        CombinedContext combinedContext = this;
        // Returns the first match from the newest element leftward; at the end of the chain it
        // asks the final left context, which may return null.
        while (true) {
            Element element = combinedContext.element.get(key);
            if (element != null) {
                return element;
            }
            CoroutineContext coroutineContext = combinedContext.left;
            if (!(coroutineContext instanceof CombinedContext)) {
                return coroutineContext.get(key);
            }
            combinedContext = (CombinedContext) coroutineContext;
        }
    }
}
