// Stand-in for the Android host's mock-location service, which Robolectric lacks: keeps this app's
// test providers and their last location in Robolectric's simulated providers, and refuses an app
// that is not allowed the MOCK_LOCATION app-op, as the platform does when another app is the
// selected mock location app. Tests and the start register it with @Config(shadows = ...).
package host;

import android.app.AppOpsManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;

import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

@Implements(LocationManager.class)
public class ShadowMockLocationManager extends ShadowLocationManager {
    public final Set<String> testProviders = new LinkedHashSet<>();

    /**
     * properties and extraAttributionTags are ignored here; the platform applies them to the new
     * provider.
     */
    @Implementation
    protected void addTestProvider(String provider, android.location.provider.ProviderProperties properties, Set<String> extraAttributionTags) {
        checkMockLocationApp();
        this.testProviders.add(provider);
    }

    @Implementation
    protected void setTestProviderEnabled(String provider, boolean enabled) {
        checkTestProvider(provider);
        setProviderEnabled(provider, enabled);
    }

    @Implementation
    protected void setTestProviderLocation(String provider, Location location) {
        checkTestProvider(provider);
        if (!location.isComplete()) {
            throw new IllegalArgumentException("Incomplete location object, missing timestamp or accuracy? " + location);
        }
        Location mock = new Location(location);
        mock.setProvider(provider);
        mock.setMock(true);
        simulateLocation(mock);
    }

    @Implementation
    protected void removeTestProvider(String provider) {
        checkTestProvider(provider);
        this.testProviders.remove(provider);
        removeProvider(provider);
    }

    private void checkTestProvider(String provider) {
        checkMockLocationApp();
        if (!this.testProviders.contains(provider)) {
            throw new IllegalArgumentException("Provider \"" + provider + "\" unknown");
        }
    }

    private static void checkMockLocationApp() {
        Context context = RuntimeEnvironment.getApplication();
        int mode = context.getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), context.getPackageName());
        if (mode != AppOpsManager.MODE_ALLOWED) {
            throw new SecurityException(context.getPackageName() + " is not the selected mock location app");
        }
    }
}
