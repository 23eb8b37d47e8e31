// Stand-in for the geolocation plugin's error codes (not served): the name and description of each
// code that the app passes.
package androidx.datastore.preferences.protobuf;

public class e_2 {
    private static final int LOCATION_SERVICES_DISABLED = 3;

    public static String e(int code) {
        if (code == LOCATION_SERVICES_DISABLED) {
            return "LOCATION_SERVICES_DISABLED";
        }
        throw new IllegalArgumentException("Unknown error code: " + code);
    }

    public static String d(int code) {
        if (code == LOCATION_SERVICES_DISABLED) {
            return "Location services are disabled on this device.";
        }
        throw new IllegalArgumentException("Unknown error code: " + code);
    }
}
