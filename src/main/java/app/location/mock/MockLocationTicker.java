/*
 * Drives a mock-location session one tick at a time. Each run either stops the service once the
 * session's duration is used up, or takes a fix from the static location or from the playback
 * points, moves it by random jitter and pushes it to every test provider in the service's engine.
 * It then refreshes notification 42 with the time left and posts itself again on the service
 * handler after intervalMs, so ticks continue until the session ends.
 */
package app.location.mock;

import android.app.NotificationManager;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;

import dev.rios.gps_spoofer.MockLocationService;

import platform.compat.PlatformCompat;

import java.util.List;

/**
 * The service's tick: ends the session once its duration has passed, else sets the fix for now on
 * every registered test provider, updates the notification and posts itself again.
 */
public final class MockLocationTicker implements Runnable {
    /**
     * The mean Earth radius, which jitter uses to turn meters into an angle in radians.
     */
    private static final double EARTH_RADIUS_METERS = 6371000.0;

    public final int kind;
    public final MockLocationService service;

    public MockLocationTicker(int kind, MockLocationService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void run() {
        MockLocationService service = this.service;
        // Measured with elapsedRealtime, so changes to the wall clock don't stretch or shorten the
        // session; startTimeMs must come from the same clock.
        long elapsed = SystemClock.elapsedRealtime() - service.startTimeMs;
        // A durationMs of zero or less means no limit. Returning here skips the repost, so no
        // further tick runs; with a duration of 2000 ms the stop happens on the first tick at or
        // after 2000 ms.
        if (service.durationMs > 0 && elapsed >= service.durationMs) {
            service.stopSpoofing("expired");
            return;
        }
        // Any mode other than "static" plays the points back. A null fix, from an empty point
        // list, sets no location, but the notification is still updated and the tick is posted
        // again.
        FixParams fix = "static".equals(service.mode) ? service.staticLocation : playbackFix(elapsed);
        if (fix != null) {
            fix = jitter(fix);
            // Both timestamps are read once, so every provider gets the same fix time.
            long now = System.currentTimeMillis();
            long nowNanos = SystemClock.elapsedRealtimeNanos();
            for (String provider : service.engine.testProviders) {
                Location location = new Location(provider);
                location.setLatitude(fix.lat);
                location.setLongitude(fix.lng);
                location.setAltitude(fix.altitude);
                location.setBearing((float) fix.bearing);
                location.setSpeed((float) fix.speed);
                location.setAccuracy((float) fix.accuracy);
                location.setTime(now);
                location.setElapsedRealtimeNanos(nowNanos);
                // The bearing and speed accuracy setters exist only from API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PlatformCompat.setBearingAccuracy(location);
                    PlatformCompat.setSpeedAccuracy(location);
                }
                service.engine.locationManager.setTestProviderLocation(provider, location);
            }
            // Records the wall time of the most recent pushed fix; it is set only when a fix was
            // actually pushed.
            MockLocationService.lastLocationTime = now;
        }
        // Zero when the session has no limit; otherwise the milliseconds left, for the
        // notification's countdown.
        long remaining = service.durationMs > 0 ? service.durationMs - elapsed : 0;
        service.getSystemService(NotificationManager.class).notify(42, service.buildNotification(remaining, fix));
        // Reposting keeps the ticks going at a fixed gap of intervalMs after each run finishes.
        service.handler.postDelayed(this, service.intervalMs);
    }

    /**
     * The playback position after elapsed ms: linear between the two points around it, the first
     * point before it starts, the last one after it ends, or wrapped at the last point's time when
     * the playback loops.
     */
    private FixParams playbackFix(long elapsed) {
        // The loop below relies on the points being in ascending tMs order.
        List<TimedPoint> points = (List<TimedPoint>) this.service.points;
        if (points.isEmpty()) {
            return null;
        }
        TimedPoint last = points.get(points.size() - 1);
        // Looping wraps the elapsed time at the last point's time, and the tMs > 0 guard avoids a
        // modulo by zero. For example, with the last point at 1000 ms, an elapsed time of 1500
        // becomes 500.
        if (this.service.loopPlayback && last.tMs > 0) {
            elapsed %= last.tMs;
        }
        TimedPoint before = points.get(0);
        for (TimedPoint after : points) {
            // Finds the first point later than elapsed. If that is the first point itself, the
            // playback hasn't reached its start yet, so the first fix is held.
            if (after.tMs > elapsed) {
                if (after == before) {
                    return before.fix;
                }
                // f runs from 0 up to but not including 1. With points at 0 ms (0,0) and 1000 ms
                // (1,2), an elapsed time of 500 gives f = 0.5 and the fix (0.5, 1). Bearing is
                // taken from the earlier point and is not interpolated.
                double f = (double) (elapsed - before.tMs) / (after.tMs - before.tMs);
                FixParams a = before.fix;
                FixParams b = after.fix;
                return new FixParams(a.lat + (b.lat - a.lat) * f, a.lng + (b.lng - a.lng) * f, a.altitude + (b.altitude - a.altitude) * f, a.bearing, a.speed + (b.speed - a.speed) * f, a.accuracy + (b.accuracy - a.accuracy) * f);
            }
            before = after;
        }
        // Reached when elapsed is at or past the last point's time, so the last fix is held.
        return last.fix;
    }

    /**
     * Moves the fix up to jitterMeters away in a random direction.
     */
    private FixParams jitter(FixParams fix) {
        double jitterMeters = this.service.jitterMeters;
        if (jitterMeters <= 0) {
            return fix;
        }
        // The offset distance is uniform in [0, jitterMeters), expressed as an angle; 10 m gives
        // up to about 1.57e-6 radians.
        double distance = this.service.random.nextDouble() * jitterMeters / EARTH_RADIUS_METERS;
        double direction = this.service.random.nextDouble() * 2 * Math.PI;
        double lat = fix.lat + Math.toDegrees(distance * Math.cos(direction));
        // Dividing by cos(lat) widens the longitude offset because degrees of longitude shrink
        // away from the equator; near a pole the offset grows very large.
        double lng = fix.lng + Math.toDegrees(distance * Math.sin(direction) / Math.cos(Math.toRadians(fix.lat)));
        return new FixParams(lat, lng, fix.altitude, fix.bearing, fix.speed, fix.accuracy);
    }
}
