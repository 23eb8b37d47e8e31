// Stand-in for Play services' location settings states (not served): f is GPS usable, g network
// location usable.
package w1;

public class f_2 {
    public final boolean f;
    public final boolean g;

    public f_2(boolean gpsUsable, boolean networkLocationUsable) {
        this.f = gpsUsable;
        this.g = networkLocationUsable;
    }
}
