// Stand-in for Flutter's key-event answer (not served): whether the framework handled the event.
package embedding;

public interface KeyEventResponseHandler {
    void onFrameworkResponse(boolean handled);
}
