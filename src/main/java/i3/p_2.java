package i3;

/**
 * A fold step: combines the accumulated value with one context element.
 */
public interface p_2 {
    Object g(Object acc, Object element);
}
