/*
 * Static one-call helpers that apply fixed settings to text views, a Flutter view, notification
 * channels, locations and a colour space. Each wraps a single platform call with its constants
 * built in, so callers pass only the target and any variable values. No helper keeps state.
 */
package platform.compat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.ColorSpace;
import android.location.Location;
import android.util.TypedValue;
import android.view.View;

import embedding.FlutterView;

import widget.AppCompatTextView;

public abstract class PlatformCompat {
    public static void setFontVariation(AppCompatTextView textView, String settings) {
        textView.setFontVariationSettings(settings);
    }

    public static void setAutoSizePresets(AppCompatTextView textView, int[] presetSizes) {
        // The trailing argument is the size unit: pixels.
        textView.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void setAutoSizeUniform(AppCompatTextView textView, int minTextSize, int maxTextSize, int stepGranularity) {
        // Sizes are read as pixels, so 12, 48, 2 lets the text size range from 12 px to 48 px in 2
        // px steps.
        textView.setAutoSizeTextTypeUniformWithConfiguration(minTextSize, maxTextSize, stepGranularity, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void setImportantForAutofill(FlutterView view) {
        // YES marks the view as important for autofill, so the autofill framework includes it when
        // filling.
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    public static void hideBadge(NotificationChannel notificationChannel) {
        // Turns off the launcher badge for notifications posted on this channel.
        notificationChannel.setShowBadge(false);
    }

    public static void setLockscreenVisibilityPublic(NotificationChannel notificationChannel) {
        // VISIBILITY_PUBLIC shows the full notification content on the lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static NotificationChannel createMockLocationChannel() {
        // Low importance: this channel shows no sound or heads-up alert. The channel id must match
        // the one used when posting its notifications.
        return new NotificationChannel("mock_location_channel", "Mock location", NotificationManager.IMPORTANCE_LOW);
    }

    public static void setChannelDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Active while your GPS is being spoofed.");
    }

    public static void setBearingAccuracy(Location location) {
        // Both accuracy setters use a fixed 1.0: degrees here and metres per second in
        // setSpeedAccuracy.
        location.setBearingAccuracyDegrees(1.0f);
    }

    public static void setSpeedAccuracy(Location location) {
        location.setSpeedAccuracyMetersPerSecond(1.0f);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null when no channel with that id exists.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createGeolocatorChannel(String channelName) {
        // Notifications on this channel are blocked until the user changes the setting.
        return new NotificationChannel("geolocator_channel_01", channelName, NotificationManager.IMPORTANCE_NONE);
    }

    public static ColorSpace srgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static void noop() {
    }
}
