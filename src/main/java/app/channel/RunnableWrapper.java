/*
 * Holds one Runnable in a final field and adds no behaviour.
 */
package app.channel;

public final class RunnableWrapper {
    public final Runnable runnable;

    public RunnableWrapper(Runnable r) {
        this.runnable = r;
    }
}
