package platform.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.ColorSpace;
import android.location.Location;

import embedding.FlutterView;

import widget.AppCompatTextView;

/**
 * Thin wrappers around platform calls available only on newer API levels. Callers are expected to
 * check the SDK level before calling them.
 */
public abstract class PlatformCompat {
    public static void setFontVariation(AppCompatTextView textView, String settings) {
        textView.setFontVariationSettings(settings);
    }

    public static void setAutoSizePresets(AppCompatTextView textView, int[] presetSizes) {
        // The trailing 0 is the size unit argument; in the platform's TypedValue units, 0 means
        // pixels.
        textView.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, 0);
    }

    public static void setAutoSizeUniform(AppCompatTextView textView, int minTextSize, int maxTextSize, int stepGranularity) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(minTextSize, maxTextSize, stepGranularity, 0);
    }

    public static void setImportantForAutofill(FlutterView view) {
        // 1 is the platform constant for IMPORTANT_FOR_AUTOFILL_YES.
        view.setImportantForAutofill(1);
    }

    public static void hideBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    public static void setLockscreenVisibilityPublic(NotificationChannel notificationChannel) {
        // 1 is the platform constant VISIBILITY_PUBLIC.
        notificationChannel.setLockscreenVisibility(1);
    }

    public static NotificationChannel createMockLocationChannel() {
        // Importance 2 is IMPORTANCE_LOW, so this channel shows no sound or heads-up alert. The
        // channel id must match the one used when posting its notifications.
        return new NotificationChannel("mock_location_channel", "Mock location", 2);
    }

    public static void setChannelDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Active while your GPS is being spoofed.");
    }

    public static void setBearingAccuracy(Location location) {
        // 1.0 is a fixed placeholder accuracy value for bearing, measured in degrees.
        location.setBearingAccuracyDegrees(1.0f);
    }

    public static void setSpeedAccuracy(Location location) {
        // 1.0 is a fixed placeholder accuracy value for speed, in meters per second.
        location.setSpeedAccuracyMetersPerSecond(1.0f);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null if no channel with this id exists.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createGeolocatorChannel(String channelName) {
        // Importance 0 is IMPORTANCE_NONE, so notifications on this channel are blocked until the
        // user changes the setting.
        return new NotificationChannel("geolocator_channel_01", channelName, 0);
    }

    public static ColorSpace srgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static void noop() {
    }
}
