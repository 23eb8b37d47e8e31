// Stand-in for the part of the Android host that Robolectric records but does not run: it hands each
// service intent that the app started to the service, keeping one instance while it runs, and
// destroys the service once it stopped itself, as Android does.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

public final class ServiceHost<T extends Service> {
    private final Class<T> serviceClass;
    private ServiceController<T> controller;
    private int startId;

    public ServiceHost(Class<T> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /**
     * The running service, or null.
     */
    public T service() {
        return this.controller == null ? null : this.controller.get();
    }

    /**
     * Lets the main looper run for ms, then delivers what the app started meanwhile.
     */
    public void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        deliver();
    }

    public void deliver() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent = application.getNextStartedService(); intent != null; intent = application.getNextStartedService()) {
            if (this.controller == null) {
                this.controller = Robolectric.buildService(this.serviceClass, intent).create();
            }
            this.controller.withIntent(intent).startCommand(0, ++this.startId);
            destroyIfStopped();
        }
        destroyIfStopped();
    }

    private void destroyIfStopped() {
        // Only stopSelf ends the service here; Android also destroys it after stopService.
        if (this.controller != null && shadowOf(this.controller.get()).isStoppedBySelf()) {
            this.controller.destroy();
            this.controller = null;
        }
    }
}
