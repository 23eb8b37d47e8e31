package dispatchers;

/**
 * A continuation that stays attached to its parent job as a child until detachChild.
 */
public class CancellableContinuation {
    /**
     * Starts attached.
     */
    public boolean attached = true;

    public void detachChild() {
        this.attached = false;
    }
}
