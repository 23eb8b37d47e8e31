// Stand-in for Play services' task (not served): a() is its result, b() whether it succeeded.
package z1;

public interface h_2 {
    Object a();

    boolean b();
}
