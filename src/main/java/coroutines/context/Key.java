package coroutines.context;

/**
 * Identifies an element of a context; each key is its own instance.
 */
public class Key {
}
