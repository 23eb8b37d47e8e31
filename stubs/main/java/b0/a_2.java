// Stand-in for AndroidX's ContextCompat (not served): starts a foreground service.
package b0;

import android.content.Context;
import android.content.Intent;

public class a_2 {
    public static void r(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
