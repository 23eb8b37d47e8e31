// Stand-in for Play services' task failure listener (not served).
package z1;

public interface a_2 {
    void a(Exception exception);
}
