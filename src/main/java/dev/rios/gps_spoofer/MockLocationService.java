/*
 * Foreground service that feeds fake positions to the system location manager through test
 * providers. A START intent carries a JSON config with mode, tick interval, duration, looping,
 * jitter, providers, a static fix and timed track points; the service then shows an ongoing
 * notification, registers the providers through MockEngine, takes a partial wake lock and posts
 * tickRunnable on a main-thread handler. A STOP intent, from the notification action or the tile,
 * ends the session through stopSpoofing, which undoes those steps and reports onExpired to Dart.
 * Static fields share state with other components, such as isSpoofing read by the tile.
 */
package dev.rios.gps_spoofer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Criteria;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import channels.MethodChannel;

import platform.MockEngine;
import platform.compat.PlatformCompat;

import app.location.mock.FixParams;
import app.location.mock.MockLocationTicker;
import app.location.mock.TimedPoint;

import kotlin.jvm.internal.Intrinsics;

import ranges.IntIterator;
import ranges.IntProgression;

import notifications.NotificationAction;
import notifications.NotificationBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import collections.ArraysKt;
import collections.CollectionsKt;
import collections.CollectionsUtil;

public final class MockLocationService extends Service {
    /**
     * Set true only after providers and the wake lock are in place; PanicTileService reads it.
     */
    public static volatile boolean isSpoofing = false;
    /**
     * Reset to 0 when a session stops.
     */
    public static volatile long lastLocationTime = 0;
    /** The elapsed-realtime ms at which the session ends; 0 when it has no duration. */
    public static volatile long endTimeMs = 0;
    /**
     * Set and cleared by MainActivity; every send here checks for null and swallows failures.
     */
    public static MethodChannel channel;
    /**
     * Bound to the main looper, so each tick runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Random random = new Random();
    public MockEngine engine;
    public PowerManager.WakeLock wakeLock;
    public String mode = "static";
    public List providers = ArraysKt.listOf(new String[]{"gps", "network"});
    public long intervalMs = 1000;
    public FixParams staticLocation;
    /**
     * Track points from the config; an empty collection when the config has none.
     */
    public Object points = CollectionsUtil.EMPTY;
    public boolean loopPlayback = false;
    /**
     * 0 means no time limit, matching endTimeMs.
     */
    public long durationMs = 0;
    public long startTimeMs = 0;
    public double jitterMeters = 0.0;
    /**
     * One runnable instance, so removeCallbacks can cancel a tick already posted.
     */
    public final MockLocationTicker tickRunnable = new MockLocationTicker(0, this);

    /**
     * lat and lng are required and throw JSONException when missing; altitude, bearing and speed
     * default to 0, accuracy to 5.
     */
    public static FixParams parseLocation(JSONObject json) throws JSONException {
        return new FixParams(json.getDouble("lat"), json.getDouble("lng"), json.optDouble("altitude", 0.0d), json.optDouble("bearing", 0.0d), json.optDouble("speed", 0.0d), json.optDouble("accuracy", 5.0d));
    }

    /**
     * Text shows the position to five decimals and, when remainingMs is positive, the time left.
     * Example: 125000 ms gives 125 s, i.e. 2 minutes and 5 seconds, shown as "2m 5s left"; 45000
     * ms drops the minutes part and shows "45s left". A null fix shows an ellipsis, and zero or
     * less shows no time.
     */
    public final Notification buildNotification(long remainingMs, FixParams fixParams) {
        String text;
        String position;
        Intent intent = new Intent(this, MockLocationService.class);
        intent.setAction("example.app.gps_spoofer.STOP");
        // Used by the "Revert now" action to send STOP back to this service; request code 1 keeps
        // it apart from the launch PendingIntent with code 0.
        PendingIntent service = PendingIntent.getService(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent activity = null;
        // Without a launch intent the notification has no tap action.
        if (launchIntentForPackage != null) {
            activity = PendingIntent.getActivity(this, 0, launchIntentForPackage, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        if (fixParams != null) {
            position = String.format("%.5f, %.5f", fixParams.lat, fixParams.lng);
        } else {
            position = "\u2026";
        }
        StringBuilder sb = new StringBuilder();
        if (remainingMs > 0) {
            long totalSeconds = remainingMs / 1000;
            long minutes = totalSeconds / 60;
            long seconds = totalSeconds % 60;
            if (minutes > 0) {
                sb = new StringBuilder();
                sb.append(minutes);
                sb.append("m ");
            }
            text = "Spoofing " + position + " \u00b7 " + sb.append(seconds).append("s").toString() + " left";
        } else {
            text = "Spoofing ".concat(position);
        }
        NotificationBuilder nb = new NotificationBuilder(this, "mock_location_channel");
        nb.contentTitle = NotificationBuilder.limitCharSequenceLength("GPS Spoofer active");
        nb.contentText = NotificationBuilder.limitCharSequenceLength(text);
        nb.notification.icon = R.drawable.ic_stat_mock;
        // Ongoing and alert-once, so it stays put and later updates do not alert again.
        nb.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        nb.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        nb.contentIntent = activity;
        NotificationAction action = new NotificationAction(R.drawable.ic_panic, "Revert now", service);
        nb.actions.add(action);
        nb.priority = Notification.PRIORITY_LOW;
        return nb.build();
    }

    /**
     * Releases a held lock, ignores any exception from release, and drops the reference either
     * way, so the next session makes a new lock.
     */
    public final void releaseWakeLock() {
        try {
            PowerManager.WakeLock wakeLock = this.wakeLock;
            if (wakeLock != null) {
                if (wakeLock.isHeld()) {
                    PowerManager.WakeLock wakeLock2 = this.wakeLock;
                    if (wakeLock2 != null) {
                        wakeLock2.release();
                    }
                }
            }
        } catch (Exception unused) {
        }
        this.wakeLock = null;
    }

    public final void stopSpoofing(String reason) {
        // Cancelled first so no tick runs after the providers are removed.
        this.handler.removeCallbacks(this.tickRunnable);
        MockEngine mockEngine = this.engine;
        if (mockEngine == null) {
            // engine is set in onCreate; reaching here without it throws.
            Intrinsics.throwUninitializedPropertyAccessException("engine");
            throw null;
        }
        mockEngine.removeTestProviders();
        releaseWakeLock();
        isSpoofing = false;
        lastLocationTime = 0;
        Map<String, Object> arguments = Collections.singletonMap("reason", reason);
        try {
            MethodChannel methodChannel = channel;
            if (methodChannel != null) {
                // Reporting failures are swallowed so the teardown always finishes.
                methodChannel.invokeMethod("onExpired", arguments, null);
            }
        } catch (Exception unused) {
        }
        // Removes the notification as the service leaves the foreground.
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Created before any command arrives, so onStartCommand and both teardowns find it.
        this.engine = new MockEngine(this);
        // Notification channels exist from API 26 on and must be created before posting there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PlatformCompat.noop();
            NotificationChannel notificationChannel = PlatformCompat.createMockLocationChannel();
            PlatformCompat.setChannelDescription(notificationChannel);
            PlatformCompat.hideBadge(notificationChannel);
            getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public final void onDestroy() {
        // Same teardown as stopSpoofing, but without a report to Dart or a reset of
        // lastLocationTime.
        this.handler.removeCallbacks(this.tickRunnable);
        MockEngine mockEngine = this.engine;
        if (mockEngine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("engine");
            throw null;
        }
        mockEngine.removeTestProviders();
        releaseWakeLock();
        isSpoofing = false;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            List providerList;
            // A null intent or action does nothing.
            String action = intent != null ? intent.getAction() : null;
            if (action != null) {
                switch (action) {
                    case "example.app.gps_spoofer.STOP":
                        stopSpoofing("panic");
                        // The system will not restart the service with a null intent.
                        return START_NOT_STICKY;
                    case "example.app.gps_spoofer.START":
                        String config = intent.getStringExtra("config");
                        if (config == null) {
                            // A START without config stops the service at once.
                            stopSelf();
                            return START_NOT_STICKY;
                        }
                        JSONObject json = new JSONObject(config);
                        this.mode = json.optString("mode", "static");
                        long interval = json.optLong("intervalMs", 1000);
                        // Clamped to at least 200 ms: 50 becomes 200, 1000 stays.
                        if (interval < 200) {
                            interval = 200;
                        }
                        this.intervalMs = interval;
                        this.durationMs = json.optLong("durationMs", 0L);
                        this.loopPlayback = json.optBoolean("loopPlayback", false);
                        this.jitterMeters = json.optDouble("jitterMeters", 0.0d);
                        JSONArray providerArray = json.optJSONArray("providers");
                        if (providerArray != null) {
                            int length = providerArray.length();
                            // Copies entries 0 to length - 1 as strings; an empty array gives an
                            // empty list, which later ends in NO_PROVIDERS.
                            IntProgression indices = length <= Integer.MIN_VALUE ? IntProgression.EMPTY : new IntProgression(0, length - 1, 1);
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices));
                            Iterator it = indices.iterator();
                            while (true) {
                                IntIterator intIterator = (IntIterator) it;
                                if (!intIterator.hasNext) {
                                    break;
                                } else {
                                    arrayList.add(providerArray.getString(intIterator.nextInt()));
                                }
                            }
                            providerList = arrayList;
                        } else {
                            // A missing providers key falls back to the two default providers.
                            providerList = ArraysKt.listOf(new String[]{"gps", "network"});
                        }
                        this.providers = providerList;
                        JSONObject staticJson = json.optJSONObject("static");
                        // Without a static object the fix stays null and the notification shows an
                        // ellipsis.
                        this.staticLocation = staticJson != null ? parseLocation(staticJson) : null;
                        JSONArray pointArray = json.optJSONArray("points");
                        Object pointList = CollectionsUtil.EMPTY;
                        if (pointArray != null) {
                            int length2 = pointArray.length();
                            IntProgression indices2 = length2 <= Integer.MIN_VALUE ? IntProgression.EMPTY : new IntProgression(0, length2 - 1, 1);
                            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices2));
                            Iterator it2 = indices2.iterator();
                            while (true) {
                                IntIterator intIterator2 = (IntIterator) it2;
                                if (!intIterator2.hasNext) {
                                    break;
                                } else {
                                    JSONObject pointJson = pointArray.getJSONObject(intIterator2.nextInt());
                                    // tMs defaults to 0; a point without lat or lng throws out of
                                    // onStartCommand through the catch at its end.
                                    arrayList3.add(new TimedPoint(pointJson.optLong("tMs", 0L), parseLocation(pointJson)));
                                }
                            }
                            pointList = arrayList3;
                        }
                        this.points = pointList;
                        // Enters the foreground before provider setup, showing the full duration
                        // as time left.
                        Notification notification = buildNotification(this.durationMs, this.staticLocation);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // From API 29 the location service type is passed explicitly.
                            startForeground(42, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
                        } else {
                            startForeground(42, notification);
                        }
                        MockEngine mockEngine = this.engine;
                        // Starts as NO_PROVIDERS and is cleared only when at least one provider
                        // registered.
                        String error = "NO_PROVIDERS";
                        if (mockEngine == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("engine");
                            throw null;
                        }
                        List list = this.providers;
                        // Aliases the engine's testProviders list, which the loop below fills with
                        // each registered name.
                        ArrayList providers = mockEngine.testProviders;
                        mockEngine.removeTestProviders();
                        Iterator it3 = list.iterator();
                        while (true) {
                            if (!it3.hasNext()) {
                                if (!providers.isEmpty()) {
                                    error = null;
                                }
                                break;
                            }
                            String provider = (String) it3.next();
                            try {
                                // Flags: no network, satellite or cell needed, no cost, altitude,
                                // speed and bearing supported, low power, fine accuracy. An
                                // IllegalArgumentException for one name only skips that name.
                                mockEngine.locationManager.addTestProvider(provider, false, false, false, false, true, true, true, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
                                mockEngine.locationManager.setTestProviderEnabled(provider, true);
                                providers.add(provider);
                            } catch (SecurityException unused) {
                                // Only fail when no provider could be registered at all.
                                if (!providers.isEmpty()) {
                                    continue;
                                }
                                // A SecurityException comes when the app may not mock locations.
                                // Example: on the first provider the loop stops with NOT_MOCK_APP;
                                // on the second, after gps registered, only that one is skipped.
                                mockEngine.removeTestProviders();
                                error = "NOT_MOCK_APP";
                                break;
                            } catch (IllegalArgumentException unused2) {
                            }
                        }
                        if (error != null) {
                            // The error code goes to Dart as onError, then the service leaves the
                            // foreground and stops without a wake lock or tick.
                            Map<String, Object> arguments = Collections.singletonMap("message", error);
                                                try {
                                MethodChannel channel2 = channel;
                                if (channel2 != null) {
                                    channel2.invokeMethod("onError", arguments, null);
                                }
                            } catch (Exception unused3) {
                            }
                            stopForeground(STOP_FOREGROUND_REMOVE);
                            stopSelf();
                            return START_NOT_STICKY;
                        }
                        // Drops the lock of an earlier START before making a new one.
                        releaseWakeLock();
                        Object systemService = getSystemService("power");
                        PowerManager.WakeLock newWakeLock = ((PowerManager) systemService).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "gps_spoofer:mock");
                        // Not reference counted, so one release frees it however many times it was
                        // acquired.
                        newWakeLock.setReferenceCounted(false);
                        // Times out after 360 minutes, six hours, even if never released.
                        newWakeLock.acquire(360L * 60 * 1000);
                        this.wakeLock = newWakeLock;
                        isSpoofing = true;
                        this.startTimeMs = SystemClock.elapsedRealtime();
                        // Example: start 10000 ms and duration 60000 ms give endTimeMs 70000; no
                        // duration gives 0.
                        endTimeMs = this.durationMs > 0 ? this.startTimeMs + this.durationMs : 0;
                        // Removing first keeps a repeated START from running two tick chains.
                        this.handler.removeCallbacks(this.tickRunnable);
                        this.handler.post(this.tickRunnable);
                        return START_NOT_STICKY;
                    default:
                        return START_NOT_STICKY;
                }
            }
            return START_NOT_STICKY;
        } catch (Throwable thrown) {
            // Checked exceptions such as JSONException pass through unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public MockLocationService() {
    }
}
