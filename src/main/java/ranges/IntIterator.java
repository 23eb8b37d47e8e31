/*
 * Iterates an arithmetic int sequence. It keeps the next value ready, and a flag that turns false
 * once another step would pass last.
 */
package ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an IntProgression; hasNext tells whether nextInt has a value left.
 */
public final class IntIterator implements Iterator<Integer> {
    private final int last;
    private final int step;
    private int next;
    public boolean hasNext;

    public IntIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        this.next = first;
        // A range whose first value already lies past last in the step's direction starts empty;
        // for example, 1..0 with step 1.
        this.hasNext = step > 0 ? first <= last : first >= last;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public Integer next() {
        return nextInt();
    }

    public int nextInt() {
        if (!this.hasNext) {
            throw new NoSuchElementException();
        }
        int value = this.next;
        // The addition is done in long so that value + step can't wrap around; when last is
        // Integer.MAX_VALUE, the sequence stops instead of overflowing.
        long following = (long) value + this.step;
        if (this.step > 0 ? following > this.last : following < this.last) {
            this.hasNext = false;
        } else {
            this.next = (int) following;
        }
        return value;
    }
}
