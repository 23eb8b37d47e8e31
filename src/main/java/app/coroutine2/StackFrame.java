package app.coroutine2;

/**
 * A frame in a chain of suspended calls.
 */
public interface StackFrame {

    /**
     * Returns the frame of the caller.
     */
    public StackFrame getCallerFrame();
}
