// Stand-in for AndroidX's ServiceCompat (not served): puts a service in the foreground as a location
// service, with notification id 42.
package androidx.lifecycle;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public class s_2 {
    public static void t(Service service, Notification notification) {
        service.startForeground(42, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
    }
}
