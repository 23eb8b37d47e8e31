// Stand-in for AndroidX's permission helpers (not served): check and request a runtime permission.
package compat;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public class CoroutineUtils {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
