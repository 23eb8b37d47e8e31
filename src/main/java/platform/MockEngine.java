package platform;

import android.content.Context;
import android.location.LocationManager;

import java.util.ArrayList;

/**
 * Holds the LocationManager and the test providers registered through it, so that they can all be
 * removed again.
 */
public final class MockEngine {
    public final LocationManager locationManager;
    public final ArrayList<String> testProviders = new ArrayList<>();

    public MockEngine(Context context) {
        // The LocationManager is fetched once and shared with the ticker through this engine.
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Removes every registered test provider, ignoring failures, and empties the list in place.
     */
    public void removeTestProviders() {
        // Each removal has its own try, so one failure does not stop the others.
        for (String provider : this.testProviders) {
            try {
                this.locationManager.removeTestProvider(provider);
            } catch (Exception unused) {
            }
        }
        // Clearing after the loop avoids ConcurrentModificationException. Clearing in place means
        // holders of this list, like the ticker, see it empty.
        this.testProviders.clear();
    }
}
