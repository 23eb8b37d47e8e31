package coroutines.context;

/**
 * get and minusKey of a single element, which is a context holding only itself.
 */
public final class ElementDefaults {
    public static Element get(Element element, Key key) {
        // Keys are compared by identity, so a different Key instance never matches.
        return element.getKey() == key ? element : null;
    }

    public static CoroutineContext minusKey(Element element, Key key) {
        // Removing the element's own key leaves the empty context, and any other key leaves the
        // element unchanged.
        return element.getKey() == key ? EmptyContext.EMPTY : element;
    }
}
