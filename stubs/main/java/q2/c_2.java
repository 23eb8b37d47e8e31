// Stand-in for Flutter's reply callback on a message channel (not served).
package q2;

public interface c_2 {
    void q(Object reply);
}
