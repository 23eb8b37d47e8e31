/*
 * Robolectric tests of the activity's method channel, using RunningApp's activity, controller,
 * host and platform. They cover the permission request at launch, the channel's lifetime, the
 * mock-app checks, opening developer settings, the text file picker and unknown methods.
 */
package dev.rios.gps_spoofer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.os.SystemClock;

import embedding.FlutterEngine;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends RunningApp {
    @Test
    public void launchAsksForNotificationsAndOpensTheChannelUntilDestroyed() {
        // Launching the activity requests only the notification permission.
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(false, send("isRunning", null).result);
        assertNotNull(MockLocationService.channel);
        // Destroying the activity clears the service's static channel.
        controller.destroy();
        assertNull(MockLocationService.channel);
    }

    @Test
    public void mockAppSelectionAndMockFixesAreReported() {
        // A last known location from a real provider doesn't count as mock; isMockTest answers
        // true only after a session has pushed a fix.
        assertEquals(false, send("isMockTest", null).result);
        Location real = new Location("network");
        real.setTime(1);
        platform.setLastKnownLocation("network", real);
        assertEquals(false, send("isMockTest", null).result);
        // The check reports the app as selected, yet leaves no test provider registered behind it.
        assertEquals(true, send("isMockAppSelected", null).result);
        assertTrue(platform.testProviders.isEmpty());

        send("startSession", MockLocationServiceTest.STATIC);
        host.idleFor(0);
        assertEquals(true, send("isMockTest", null).result);
        // Once mock location is denied, the same check answers false.
        denyMockLocation();
        assertEquals(false, send("isMockAppSelected", null).result);
    }

    @Test
    public void openDevSettingsOpensTheFirstSettingsScreenThatResolves() {
        // With checkActivities on, an intent that nothing resolves isn't started, yet the call
        // still answers true; after a DEVICE_INFO_SETTINGS activity is registered, that screen is
        // the one opened.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        assertEquals(true, send("openDevSettings", null).result);
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        Intent deviceInfo = new Intent("android.settings.DEVICE_INFO_SETTINGS");
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new android.content.pm.ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "Settings";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(deviceInfo, settings);
        assertEquals(true, send("openDevSettings", null).result);
        assertEquals(deviceInfo.getAction(), shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
    }

    /**
     * Starts pickTextFile, checks that it opened an ACTION_OPEN_DOCUMENT picker and that a second
     * call while it waits gets BUSY. It then delivers the given result with content for the uri
     * and returns the first call's reply.
     */
    FlutterEngine.Reply pick(int resultCode, Uri uri, InputStream content) {
        FlutterEngine.Reply reply = send("pickTextFile", null);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals("BUSY", send("pickTextFile", null).errorCode);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, content);
        shadowOf(activity).receiveResult(picker.intent, resultCode, new Intent().setData(uri));
        return reply;
    }

    @Test
    public void pickTextFileAnswersTheTextNullOrAnError() {
        Uri uri = Uri.parse("content://files/route.json");
        // The file's bytes are decoded as UTF-8, so the two-byte é comes back whole.
        assertEquals("caf\u00e9", pick(Activity.RESULT_OK, uri, new ByteArrayInputStream("caf\u00e9".getBytes(StandardCharsets.UTF_8))).result);
        // A cancelled pick is still answered, with null as its result.
        FlutterEngine.Reply cancelled = pick(Activity.RESULT_CANCELED, uri, null);
        assertTrue(cancelled.answered);
        assertNull(cancelled.result);
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("disk gone");
            }
        };
        // A read failure becomes an error whose message is "Could not read file: " followed by the
        // exception's message.
        assertEquals("Could not read file: disk gone", pick(Activity.RESULT_OK, Uri.parse("content://files/broken"), broken).errorMessage);

        // When no picker resolves, the call answers NO_PICKER. A second call gets the same answer
        // rather than BUSY, so the failed launch doesn't leave a pick pending.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("NO_PICKER", send("pickTextFile", null).errorCode);
        assertEquals("NO_PICKER", send("pickTextFile", null).errorCode);
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        // A method name the channel doesn't handle is answered as not implemented.
        assertTrue(send("teleport", null).notImplemented);
    }
}
