/*
 * Robolectric tests of MockLocationService sessions started over the channel. They cover a static
 * session with jitter and a countdown, playback that interpolates between points and then holds or
 * loops, expiry, the three ways to stop a session, start errors, and the isRunning and remainingMs
 * queries. Each test reads fixes from the fake platform's test providers and advances the clock
 * with host.idleFor.
 */
package dev.rios.gps_spoofer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.service.quicksettings.Tile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MockLocationServiceTest extends RunningApp {
    /**
     * A 60 s static session with 1 s ticks and up to 10 m of jitter. It names no providers, and
     * the session registers gps and network.
     */
    static final String STATIC = "{\"static\":{\"lat\":48.8584,\"lng\":2.2945},\"intervalMs\":1000,\"durationMs\":60000,\"jitterMeters\":10}";
    /**
     * The %s slot takes extra options. The two points are 1 s apart, going from (0,0) to (1,2),
     * and the session ticks every 500 ms on gps only.
     */
    static final String PLAYBACK = "{\"mode\":\"playback\",\"providers\":[\"gps\"],\"intervalMs\":500,%s\"points\":[{\"tMs\":0,\"lat\":0,\"lng\":0},{\"tMs\":1000,\"lat\":1,\"lng\":2}]}";

    CharSequence notificationText() {
        // 42 is the notification id that the ticker posts under.
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(42);
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /**
     * Starts a playback session, then records the gps fix to two decimals after each wait.
     */
    List<String> playback(String options, long... waits) {
        send("startSession", String.format(PLAYBACK, options));
        List<String> fixes = new ArrayList<>();
        for (long wait : waits) {
            host.idleFor(wait);
            fixes.add(String.format("%.2f,%.2f", fix("gps").getLatitude(), fix("gps").getLongitude()));
        }
        return fixes;
    }

    @Test
    public void staticSessionFeedsJitteredFixesEveryIntervalWithACountdown() {
        assertEquals(true, send("startSession", STATIC).result);
        assertEquals(asList("gps", "network"), new ArrayList<>(platform.testProviders));
        Notification foreground = shadowOf(host.service()).getLastForegroundNotification();
        assertEquals("Revert now", foreground.actions[0].title.toString());

        // idleFor(0) runs the first tick at once. Its fix is mock and lies within 10 m, plus
        // rounding, of the center, and the countdown shows the full minute.
        host.idleFor(0);
        Location first = fix("network");
        assertTrue(first.isMock());
        assertTrue(first.distanceTo(at(48.8584, 2.2945)) <= 10.01);
        assertTrue(notificationText().toString().matches("Spoofing 48\\.858\\d\\d, 2\\.294\\d\\d \u00b7 1m 0s left"));
        // No new fix appears before a full interval has passed. At 1000 ms the fix is exactly 1e9
        // ns later and jittered differently, and the countdown reads 59s.
        host.idleFor(999);
        assertEquals(first.getElapsedRealtimeNanos(), fix("network").getElapsedRealtimeNanos());
        host.idleFor(1);
        assertEquals(first.getElapsedRealtimeNanos() + 1000_000_000, fix("network").getElapsedRealtimeNanos());
        assertNotEquals(first.getLatitude(), fix("network").getLatitude());
        assertTrue(notificationText().toString().endsWith(" 59s left"));
    }

    static Location at(double lat, double lng) {
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    @Test
    public void playbackMovesLinearlyBetweenPointsThenHoldsOrLoops() {
        // The waits give elapsed times of 0, 500, 1000 and 1500 ms. At 500 ms the fix is halfway,
        // and from 1000 ms on it holds the last point.
        assertEquals(asList("0.00,0.00", "0.50,1.00", "1.00,2.00", "1.00,2.00"), playback("", 0, 500, 500, 500));
        send("stopSession", null);
        // With looping, 1000 ms wraps to 0 and 1500 ms wraps to 500, so the fixes start over.
        assertEquals(asList("0.00,0.00", "0.50,1.00", "0.00,0.00", "0.50,1.00"), playback("\"loopPlayback\":true,", 0, 500, 500, 500));
    }

    @Test
    public void sessionExpiresAfterItsDuration() {
        send("startSession", "{\"durationMs\":2000,\"static\":{\"lat\":1,\"lng\":2}}");
        // Just before expiry the countdown still shows 1s. At 2000 ms the providers are removed,
        // Dart receives onExpired with reason expired, and the service is gone.
        host.idleFor(1999);
        assertTrue(notificationText().toString().endsWith(" 1s left"));
        host.idleFor(1);
        assertTrue(platform.testProviders.isEmpty());
        assertEquals(asList("onExpired {reason=expired}"), sentToDart());
        assertNull(host.service());
        assertFalse(MockLocationService.isSpoofing);
    }

    @Test
    public void stopSessionRevertNowAndTheTileEndTheSession() {
        send("startSession", STATIC);
        // stopSession, the notification's "Revert now" action and a tap on the tile each end a
        // session, and all three report the reason panic. The tile shows active while a session
        // runs and inactive after the tap.
        assertEquals(true, send("stopSession", null).result);
        assertTrue(platform.testProviders.isEmpty());

        send("startSession", STATIC);
        try {
            shadowOf(host.service()).getLastForegroundNotification().actions[0].actionIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        host.deliver();
        assertTrue(platform.testProviders.isEmpty());

        send("startSession", STATIC);
        PanicTileService tileService = Robolectric.buildService(PanicTileService.class).create().get();
        tileService.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tileService.getQsTile().getState());
        tileService.onClick();
        assertEquals(Tile.STATE_INACTIVE, tileService.getQsTile().getState());
        host.deliver();
        assertTrue(platform.testProviders.isEmpty());
        assertNull(host.service());
        assertEquals(Collections.nCopies(3, "onExpired {reason=panic}"), sentToDart());
    }

    @Test
    public void startErrorsEndTheServiceWithoutProviders() {
        // A START intent sent without session arguments ends the service.
        activity.startService(new Intent(activity, MockLocationService.class).setAction("example.app.gps_spoofer.START"));
        host.deliver();
        assertNull(host.service());

        // An empty provider list gives NO_PROVIDERS and denied mock location gives NOT_MOCK_APP.
        // Each is sent to Dart as onError, and neither leaves a service or a provider behind.
        send("startSession", "{\"providers\":[]}");
        assertNull(host.service());
        denyMockLocation();
        send("startSession", STATIC);
        assertNull(host.service());
        assertTrue(platform.testProviders.isEmpty());
        assertEquals(asList("onError {message=NO_PROVIDERS}", "onError {message=NOT_MOCK_APP}"), sentToDart());
        // Static mode without a static location is answered directly with a BAD_ARGS error.
        assertEquals("BAD_ARGS", send("startSession", Collections.singletonMap("mode", "static")).errorCode);
        assertFalse(MockLocationService.isSpoofing);
    }

    @Test
    public void isRunningAndRemainingMsFollowTheSession() {
        send("startSession", STATIC);
        // After 1500 ms of a 60000 ms session, 58500 ms remain; after a stop the session reports
        // not running with 0 ms left.
        host.idleFor(1500);
        assertEquals(true, send("isRunning", null).result);
        assertEquals(58500L, send("remainingMs", null).result);
        send("stopSession", null);
        assertEquals(false, send("isRunning", null).result);
        assertEquals(0L, send("remainingMs", null).result);
    }
}
