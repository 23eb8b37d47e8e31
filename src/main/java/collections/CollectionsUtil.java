/*
 * Holds one shared, immutable empty list.
 */
package collections;

import java.util.Collections;
import java.util.List;

public final class CollectionsUtil {
    public static final List EMPTY = Collections.emptyList();
}
