// Stand-in for Play services' task completion listener (not served).
package tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
