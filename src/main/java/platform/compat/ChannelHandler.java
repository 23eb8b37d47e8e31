/*
 * Serves several callback roles, picked by which interface method is invoked, and each role reads
 * the captured object as a different type. The roles are a last-location failure handler, a
 * key-event reply unpacker, the method-channel handler for the mock-location screen, and a
 * location-settings completion handler. The kind field is stored but not read by these methods, so
 * whoever builds an instance must pair the captured object with the callback that will be used.
 * onMethodCall dispatches on the method name. Depending on the name, it reads session state from
 * MockLocationService statics, starts or stops that service with intents, probes mock-location
 * status through the engine's LocationManager, or opens a file picker or a settings screen.
 */
package platform.compat;

import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import dev.rios.gps_spoofer.MainActivity;
import dev.rios.gps_spoofer.MockLocationService;

import org.json.JSONException;
import org.json.JSONObject;

import platform.MockEngine;

import app.channel.ChannelResultAdapter;

import channels.MessageReply;
import channels.MethodCall;
import channels.MethodCallHandler;

import embedding.KeyEventResponseHandler;

import geolocator.ErrorCallback;
import geolocator.ErrorCodes;

import location.LocationSettingsResponse;
import location.LocationSettingsStates;

import results.MethodChannelResult;

import tasks.OnCompleteListener;
import tasks.OnFailureListener;
import tasks.Task;

public final class ChannelHandler implements OnFailureListener, OnCompleteListener, MethodCallHandler, MessageReply {
    public final int kind;
    /**
     * Read as an ErrorCallback in onFailure, another ChannelHandler in reply, a MainActivity in
     * onMethodCall and a ChannelResultAdapter in onComplete; any other type throws
     * ClassCastException.
     */
    public final Object captured;

    public ChannelHandler(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public void onFailure(Exception exc) {
        ErrorCallback callback = (ErrorCallback) this.captured;
        Log.e("Geolocator", "Error trying to get last the last known GPS location");
        // Every failure is reported as error code 2; the exception itself is neither logged nor
        // passed on.
        callback.onError(2);
    }

    @Override
    public void reply(Object obj) {
        boolean handled;
        // The captured object is another ChannelHandler whose own captured value is the
        // KeyEventResponseHandler, so the answer reaches it through two levels.
        ChannelHandler channelHandler = (ChannelHandler) this.captured;
        try {
            // A null message counts as not handled. A JSON object without a boolean "handled"
            // makes getBoolean throw JSONException, which also yields false.
            handled = obj == null ? false : ((JSONObject) obj).getBoolean("handled");
        } catch (JSONException e) {
            Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            handled = false;
        }
        ((KeyEventResponseHandler) channelHandler.captured).onFrameworkResponse(handled);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannelResult result) {
        // Stays null unless startSession receives a String argument.
        String config = null;
        final MainActivity mainActivity = (MainActivity) this.captured;
        final String method = (String) call.method;
        // The switch uses string hash codes, so every case still checks equals() before acting.
        // Any method that does not match ends in result.notImplemented().
        switch (method.hashCode()) {
            case -1603988932:
                if (method.equals("remainingMs")) {
                    boolean spoofing = MockLocationService.isSpoofing;
                    // Replies with the ms left until the session ends; 0 when stopped or when the
                    // session has no duration.
                    long endTimeMs = MockLocationService.endTimeMs;
                    // endTimeMs is compared with SystemClock.elapsedRealtime(), so it must be on
                    // that clock. With endTimeMs 10000 and elapsedRealtime 7500 the reply is 2500;
                    // once the clock has passed the end, max clamps it to 0.
                    result.success(spoofing && endTimeMs > 0 ? Math.max(0L, endTimeMs - SystemClock.elapsedRealtime()) : 0L);
                    return;
                }
                result.notImplemented();
                return;
            case -1467448438:
                if (method.equals("pickTextFile")) {
                    // mainActivity keeps a single pendingResult slot, so a second request while it
                    // is set is refused with BUSY.
                    if (mainActivity.pendingResult != null) {
                        result.error("BUSY", "A file pick is already in progress", null);
                        return;
                    }
                    // Set before launching; if launching throws, the catch clears it so later
                    // picks are not refused as BUSY.
                    mainActivity.pendingResult = result;
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    // Any MIME type is accepted; the OPENABLE category limits the picker to
                    // documents that can be opened as streams.
                    intent.setType("*/*");
                    try {
                        mainActivity.startActivityForResult(intent, mainActivity.pickFileRequestCode);
                        return;
                    } catch (Exception e) {
                        mainActivity.pendingResult = null;
                        result.error("NO_PICKER", "No file picker available: " + e.getMessage(), null);
                        return;
                    }
                }
                result.notImplemented();
                return;
            case -1436105594:
                if (method.equals("isMockTest")) {
                    MockEngine engine = mainActivity.engine;
                    // An engine that was never assigned throws
                    // UninitializedPropertyAccessException, so the throw null after it is never
                    // reached.
                    if (engine == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("engine");
                        throw null;
                    }
                    LocationManager locationManager = engine.locationManager;
                    Location location;
                    try {
                        // Tries GPS first, then network. A SecurityException from a missing
                        // location permission is treated as having no location.
                        location = locationManager.getLastKnownLocation("gps");
                        if (location == null) {
                            location = locationManager.getLastKnownLocation("network");
                        }
                    } catch (SecurityException unused) {
                        location = null;
                    }
                    if (location != null) {
                        // On API 31 (S) and above isMock() replaces the deprecated
                        // isFromMockProvider().
                        result.success(Boolean.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? location.isMock() : location.isFromMockProvider()));
                        return;
                    } else {
                        // With no last known location the reply is false, not an error.
                        result.success(Boolean.FALSE);
                        return;
                    }
                }
                result.notImplemented();
                return;
            case -1421114008:
                if (method.equals("isMockAppSelected")) {
                    MockEngine engine = mainActivity.engine;
                    if (engine == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("engine");
                        throw null;
                    }
                    LocationManager locationManager2 = engine.locationManager;
                    boolean allowed;
                    // Only a SecurityException from adding the probe provider means this app is not the selected mock app.
                    try {
                        locationManager2.addTestProvider("mocklocation_probe", false, false, false, false, true, true, true, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
                        try {
                            // The probe provider is removed at once; a failure to remove it is
                            // ignored and does not change the answer.
                            locationManager2.removeTestProvider("mocklocation_probe");
                        } catch (Exception unused4) {
                        }
                        allowed = true;
                    } catch (SecurityException unused2) {
                        allowed = false;
                    } catch (Exception unused3) {
                        // Any other exception from addTestProvider still counts as allowed.
                        allowed = true;
                    }
                    result.success(Boolean.valueOf(allowed));
                    return;
                }
                result.notImplemented();
                return;
            case -841789778:
                if (method.equals("openDevSettings")) {
                    mainActivity.getClass();
                    // Tries developer settings, then device info, then general settings, and stops
                    // at the first one that starts without throwing.
                    for (String action : collections.ArraysKt.listOf(new String[]{"android.settings.APPLICATION_DEVELOPMENT_SETTINGS", "android.settings.DEVICE_INFO_SETTINGS", "android.settings.SETTINGS"})) {
                        try {
                            mainActivity.startActivity(new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            break;
                        } catch (Exception unused5) {
                        }
                    }
                    // Replies true even when none of the three screens could be opened.
                    result.success(Boolean.TRUE);
                    return;
                }
                result.notImplemented();
                return;
            case 700214324:
                if (method.equals("stopSession")) {
                    Intent intent2 = new Intent(mainActivity, MockLocationService.class);
                    // The reply is sent right after the intent is handed off; it does not wait for
                    // the service to act on it.
                    intent2.setAction("example.app.gps_spoofer.STOP");
                    mainActivity.startService(intent2);
                    result.success(Boolean.TRUE);
                    return;
                }
                result.notImplemented();
                return;
            case 971005237:
                if (method.equals("isRunning")) {
                    result.success(Boolean.valueOf(MockLocationService.isSpoofing));
                    return;
                }
                result.notImplemented();
                return;
            case 1850541012:
                if (method.equals("startSession")) {
                    Object arguments = call.arguments;
                    // Only a String argument is accepted; a map or any other type leaves config
                    // null and ends in BAD_ARGS.
                    if (arguments instanceof String) {
                        config = (String) arguments;
                    }
                    if (config != null) {
                        Intent intent3 = new Intent(mainActivity, MockLocationService.class);
                        intent3.setAction("example.app.gps_spoofer.START");
                        // The JSON text is passed unparsed under the "config" extra.
                        intent3.putExtra("config", config);
                        // From API 26 (O) onward a service started from the background has to be
                        // started as a foreground service.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mainActivity.startForegroundService(intent3);
                        } else {
                            mainActivity.startService(intent3);
                        }
                        result.success(Boolean.TRUE);
                        return;
                    }
                    result.error("BAD_ARGS", "startSession expects a JSON string", null);
                    return;
                }
                result.notImplemented();
                return;
            default:
                result.notImplemented();
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        int gpsUsable;
        // The captured adapter supplies the channel result that this completion answers.
        MethodChannelResult methodChannelResult = ((ChannelResultAdapter) this.captured).result;
        // A failed task and a null response both produce the same error,
        // LOCATION_SERVICES_DISABLED.
        if (!task.isSuccessful()) {
            methodChannelResult.error(ErrorCodes.name(ErrorCodes.LOCATION_SERVICES_DISABLED), ErrorCodes.description(ErrorCodes.LOCATION_SERVICES_DISABLED), null);
            return;
        }
        LocationSettingsResponse response = (LocationSettingsResponse) task.getResult();
        if (response != null) {
            LocationSettingsStates states = response.getLocationSettingsStates();
            if (states == null) {
                gpsUsable = 0;
            } else {
                gpsUsable = 0;
                if (states.gpsUsable) {
                    gpsUsable = 1;
                }
            }
            int networkLocationUsable = 0;
            if (states != null && states.networkLocationUsable) {
                networkLocationUsable = 1;
            }
            // Replies true if GPS or network location is usable; if the states are null, the reply
            // is false.
            methodChannelResult.success(Boolean.valueOf(gpsUsable != 0 || networkLocationUsable != 0));
            return;
        }
        // Reached when the task succeeded but returned no response.
        methodChannelResult.error(ErrorCodes.name(ErrorCodes.LOCATION_SERVICES_DISABLED), ErrorCodes.description(ErrorCodes.LOCATION_SERVICES_DISABLED), null);
    }
}
