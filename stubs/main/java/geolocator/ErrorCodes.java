// Stand-in for the geolocation plugin's error codes (not served): the name and description of each
// code that the app passes.
package geolocator;

public class ErrorCodes {
    public static final int LOCATION_SERVICES_DISABLED = 3;

    public static String name(int code) {
        if (code == LOCATION_SERVICES_DISABLED) {
            return "LOCATION_SERVICES_DISABLED";
        }
        throw new IllegalArgumentException("Unknown error code: " + code);
    }

    public static String description(int code) {
        if (code == LOCATION_SERVICES_DISABLED) {
            return "Location services are disabled on this device.";
        }
        throw new IllegalArgumentException("Unknown error code: " + code);
    }
}
