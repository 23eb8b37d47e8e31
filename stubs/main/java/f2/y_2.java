// Stand-in for Flutter's key-event answer (not served): whether the framework handled the event.
package f2;

public interface y_2 {
    void a(boolean handled);
}
