// Stand-in for Play services' task failure listener (not served).
package tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
