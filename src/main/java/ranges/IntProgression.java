/*
 * Describes the ints from first to last, moving by step. Each call to iterator starts a fresh
 * IntIterator, so the progression can be walked again.
 */
package ranges;

import java.util.Iterator;

/**
 * The ints from first to last, step apart.
 */
public final class IntProgression implements Iterable<Integer> {
    /**
     * With first 1 above last 0 and a positive step, this yields nothing.
     */
    public static final IntProgression EMPTY = new IntProgression(1, 0, 1);

    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntIterator(this.first, this.last, this.step);
    }
}
