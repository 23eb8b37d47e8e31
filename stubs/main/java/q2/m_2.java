// Stand-in for Flutter's method call handler (not served).
package q2;

import results.MethodChannelResult;

public interface m_2 {
    void j(c1.a_2 call, MethodChannelResult result);
}
