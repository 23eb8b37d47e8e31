// Stand-in for the geolocation plugin's error callback (not served).
package geolocator;

public interface ErrorCallback {
    void onError(int errorCode);
}
