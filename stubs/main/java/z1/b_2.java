// Stand-in for Play services' task completion listener (not served).
package z1;

public interface b_2 {
    void p(h_2 task);
}
