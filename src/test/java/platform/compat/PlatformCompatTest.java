/*
 * Calls each PlatformCompat wrapper once under Robolectric and reads the value back through the
 * platform API. The checks cover notification channels, Location accuracy fields, TextView font
 * and auto-size settings, autofill importance and the sRGB color space. All checks sit in one
 * test, so the first failing assert hides the ones after it.
 */
package platform.compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.ColorSpace;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import embedding.FlutterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import widget.AppCompatTextView;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformCompatTest {
    @Test
    public void wrappersMakeTheirChannelsAndSetTheirValues() {
        Context context = RuntimeEnvironment.getApplication();
        // The id, name and low importance are checked after the three setters run, so those
        // setters must leave them unchanged.
        NotificationChannel mock = PlatformCompat.createMockLocationChannel();
        PlatformCompat.setChannelDescription(mock);
        PlatformCompat.hideBadge(mock);
        PlatformCompat.setLockscreenVisibilityPublic(mock);
        assertEquals("mock_location_channel", mock.getId());
        assertEquals("Mock location", mock.getName());
        assertEquals(NotificationManager.IMPORTANCE_LOW, mock.getImportance());
        assertEquals("Active while your GPS is being spoofed.", mock.getDescription());
        assertFalse(mock.canShowBadge());
        assertEquals(Notification.VISIBILITY_PUBLIC, mock.getLockscreenVisibility());

        NotificationChannel geolocator = PlatformCompat.createGeolocatorChannel("Background location");
        assertEquals("geolocator_channel_01", geolocator.getId());
        assertEquals(NotificationManager.IMPORTANCE_NONE, geolocator.getImportance());
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // With no channel under the availability id yet, the lookup is expected to give null
        // rather than throw; the next line creates that channel so the lookup can find it.
        assertNull(PlatformCompat.getAvailabilityChannel(notificationManager));
        notificationManager.createNotificationChannel(new NotificationChannel("com.google.android.gms.availability", "Availability", 3));
        assertEquals("Availability", PlatformCompat.getAvailabilityChannel(notificationManager).getName());

        Location location = new Location("gps");
        // These setters take no value, so both accuracies are expected to be set to 1.0; a delta
        // of 0 demands an exact match.
        PlatformCompat.setBearingAccuracy(location);
        PlatformCompat.setSpeedAccuracy(location);
        assertEquals(1.0f, location.getBearingAccuracyDegrees(), 0f);
        assertEquals(1.0f, location.getSpeedAccuracyMetersPerSecond(), 0f);

        // AppCompatTextView here is the stub subclass of TextView, so the reads below check the
        // platform TextView's own state.
        AppCompatTextView text = new AppCompatTextView(context);
        PlatformCompat.setFontVariation(text, "'wght' 700");
        assertEquals("'wght' 700", text.getFontVariationSettings());
        PlatformCompat.setAutoSizePresets(text, new int[]{12, 16});
        assertArrayEquals(new int[]{12, 16}, text.getAutoSizeTextAvailableSizes());
        // Uniform auto-size with a minimum of 10 and a maximum of 20; the step of 5 is passed but
        // not read back.
        PlatformCompat.setAutoSizeUniform(text, 10, 20, 5);
        assertEquals(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM, text.getAutoSizeTextType());
        assertEquals(10, text.getAutoSizeMinTextSize());
        assertEquals(20, text.getAutoSizeMaxTextSize());
        FlutterView view = new FlutterView(context);
        PlatformCompat.setImportantForAutofill(view);
        assertEquals(View.IMPORTANT_FOR_AUTOFILL_YES, view.getImportantForAutofill());
        // assertSame works because ColorSpace.get returns one shared instance for each named
        // space.
        assertSame(ColorSpace.get(ColorSpace.Named.SRGB), PlatformCompat.srgbColorSpace());
    }
}
