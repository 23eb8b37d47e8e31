package dev.rios.gps_spoofer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;

import channels.MethodCall;

import embedding.FlutterEngine;

import host.ServiceHost;
import host.ShadowMockLocationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/**
 * The app as the tests drive it: MainActivity launched, calls sent on its channel as the Dart UI
 * sends them, and the service intents it starts handed to MockLocationService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMockLocationManager.class)
public abstract class RunningApp {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    /**
     * JUnit makes a new instance for each test, so each test starts with no service running.
     */
    final ServiceHost<MockLocationService> host = new ServiceHost<>(MockLocationService.class);
    LocationManager locationManager;
    ShadowMockLocationManager platform;

    @Before
    public void launch() {
        // The service's static state outlives a test in the shared sandbox.
        MockLocationService.isSpoofing = false;
        MockLocationService.lastLocationTime = 0;
        // setup() runs onCreate, which gives activity its flutterEngine before any send.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        locationManager = activity.getSystemService(LocationManager.class);
        // The shadow behind this LocationManager, so its testProviders show what the app
        // registered.
        platform = Shadow.extract(locationManager);
    }

    FlutterEngine.Reply send(String method, Object arguments) {
        FlutterEngine.Reply reply = activity.flutterEngine.send("mocklocation/native", method, arguments);
        // Runs the service intents the call started, so the service has handled them before the
        // test checks.
        host.deliver();
        return reply;
    }

    /** The calls the native side sent to Dart, as "method arguments". */
    List<String> sentToDart() {
        List<String> calls = new ArrayList<>();
        for (MethodCall call : activity.flutterEngine.sentToDart) {
            calls.add(call.method + " " + call.arguments);
        }
        return calls;
    }

    Location fix(String provider) {
        return locationManager.getLastKnownLocation(provider);
    }

    void denyMockLocation() {
        // With MODE_ERRORED, ShadowMockLocationManager throws SecurityException on the app's next
        // test-provider call.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
    }
}
