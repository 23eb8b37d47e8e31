// Stand-in for AndroidX's notification builder (not served): builds a platform Notification.
package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

import java.util.ArrayList;

public class NotificationBuilder {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    /**
     * Assigning contentTitle or contentText directly skips the length limit that AndroidX's
     * setContentTitle and setContentText apply.
     */
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int priority;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitCharSequenceLength(CharSequence text) {
        return text != null && text.length() > MAX_CHARSEQUENCE_LENGTH ? text.subSequence(0, MAX_CHARSEQUENCE_LENGTH) : text;
    }

    public void setFlag(int mask, boolean value) {
        this.notification.flags = value ? this.notification.flags | mask : this.notification.flags & ~mask;
    }

    public Notification build() {
        Notification.Builder builder = new Notification.Builder(this.context, this.channelId)
                .setContentTitle(this.contentTitle)
                .setContentText(this.contentText)
                .setSmallIcon(this.notification.icon)
                .setContentIntent(this.contentIntent)
                .setPriority(this.priority);
        for (NotificationAction action : this.actions) {
            builder.addAction(new Notification.Action.Builder(Icon.createWithResource(this.context, action.icon), action.title, action.actionIntent).build());
        }
        // Only the icon and flags of the notification field reach the result; AndroidX's builder
        // also copies its other fields, such as when.
        Notification built = builder.build();
        built.flags |= this.notification.flags;
        return built;
    }
}
