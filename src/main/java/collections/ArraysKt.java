package collections;

import java.util.Arrays;
import java.util.List;

public final class ArraysKt {
    /**
     * A fixed-size list view of the array.
     */
    public static <T> List<T> listOf(T[] elements) {
        // Writes go through to the array, and add or remove throws.
        return Arrays.asList(elements);
    }
}
