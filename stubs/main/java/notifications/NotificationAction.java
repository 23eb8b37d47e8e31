// Stand-in for AndroidX's notification action (not served).
package notifications;

import android.app.PendingIntent;

/**
 * Holds only an icon, a title and an intent; AndroidX's action also carries extras.
 */
public class NotificationAction {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;

    public NotificationAction(int icon, CharSequence title, PendingIntent actionIntent) {
        this.icon = icon;
        this.title = title;
        this.actionIntent = actionIntent;
    }
}
