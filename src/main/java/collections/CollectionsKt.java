package collections;

import java.util.Collection;

public final class CollectionsKt {
    /**
     * The size of a collection, or 10 for any other iterable, as a capacity hint.
     */
    public static int collectionSizeOrDefault(Iterable<?> iterable) {
        // For example, a 3-element list gives 3, and a bare iterable gives 10.
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
