// Stand-in for the geolocation plugin's error callback (not served).
package a1;

public interface g_2 {
    void onError(int errorCode);
}
