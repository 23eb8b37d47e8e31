/*
 * Tests how contexts combine. plus adds an element or replaces one with the same key, get and
 * minusKey work by key, fold visits elements from left to right, equality ignores order, and a
 * dispatcher is kept as the outermost element.
 */
package coroutines.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import dispatchers.CoroutineDispatcher;

import org.junit.Test;

public class CoroutineContextTest {
    static final Key KEY_A = new Key();
    static final Key KEY_B = new Key();
    static final Key KEY_C = new Key();

    /**
     * An anonymous element named after its label, so that toString checks read simply.
     */
    static Element element(Key key, String name) {
        return new ContextElement(key) {
            @Override
            public String toString() {
                return name;
            }
        };
    }

    final Element a = element(KEY_A, "A");
    final Element b = element(KEY_B, "B");
    final Element c = element(KEY_C, "C");

    @Test
    public void plusGetAndMinusKey() {
        CoroutineContext ab = a.plus(b);
        assertSame(a, ab.get(KEY_A));
        assertSame(b, ab.get(KEY_B));
        assertNull(ab.get(KEY_C));
        // Adding EMPTY returns the same instance, and adding an element to EMPTY returns the
        // element itself.
        assertSame(ab, ab.plus(EmptyContext.EMPTY));
        assertSame(a, EmptyContext.EMPTY.plus(a));

        Element a2 = element(KEY_A, "A2");
        // Replacing A drops the old element and appends the new one at the end, which gives the
        // order B, A2.
        CoroutineContext replaced = ab.plus(a2);
        assertSame(a2, replaced.get(KEY_A));
        assertEquals("[B, A2]", replaced.toString());

        CoroutineContext abc = ab.plus(c);
        // Removing a key from a two-element context leaves the other element itself, an unknown
        // key returns the same instance, and removing every key yields EMPTY.
        assertSame(b, ab.minusKey(KEY_A));
        assertSame(abc, abc.minusKey(new Key()));
        assertEquals(a.plus(c), abc.minusKey(KEY_B));
        assertSame(EmptyContext.EMPTY, a.minusKey(KEY_A).minusKey(KEY_B));
    }

    @Test
    public void foldEqualsHashCodeAndToString() {
        CoroutineContext abc = a.plus(b).plus(c);
        assertEquals("ABC", abc.fold("", (acc, element) -> acc + element.toString()));
        assertEquals("[A, B, C]", abc.toString());
        assertEquals("EmptyCoroutineContext", EmptyContext.EMPTY.toString());

        CoroutineContext cba = c.plus(b).plus(a);
        // Contexts with the same elements are equal, with equal hashes, whatever order they were
        // added in; a different element under the same key makes them unequal.
        assertEquals(abc, cba);
        assertEquals(abc.hashCode(), cba.hashCode());
        assertNotEquals(abc, a.plus(b));
        assertNotEquals(a.plus(b), a.plus(element(KEY_B, "B2")));
    }

    @Test
    public void interceptorIsKeptOutermost() {
        CoroutineDispatcher dispatcher = new CoroutineDispatcher();
        // The interceptor stays the outer element even when added before others, so toString lists
        // it last.
        CombinedContext context = (CombinedContext) a.plus(dispatcher).plus(b);
        assertSame(dispatcher, context.element);
        assertEquals("[A, B, " + dispatcher + "]", context.toString());
        assertSame(dispatcher, ((CombinedContext) dispatcher.plus(a)).element);
        assertSame(dispatcher, context.get(ContinuationInterceptor.Key));
    }
}
