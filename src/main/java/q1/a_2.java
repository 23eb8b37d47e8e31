package q1;

import coroutines.context.CoroutineContext;
import coroutines.context.Element;
import coroutines.context.EmptyContext;
import coroutines.context.Key;

/**
 * get and minusKey of a single element, which is a context holding only itself.
 */
public final class a_2 {
    public static Element r(Element element, Key key) {
        return element.getKey() == key ? element : null;
    }

    public static CoroutineContext z(Element element, Key key) {
        return element.getKey() == key ? EmptyContext.EMPTY : element;
    }
}
