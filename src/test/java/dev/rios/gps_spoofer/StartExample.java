package dev.rios.gps_spoofer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.location.Location;
import android.location.LocationManager;

import channels.MethodCall;

import embedding.FlutterEngine;

import host.ServiceHost;
import host.ShadowMockLocationManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/**
 * The start: launches MainActivity under Robolectric with the host's mock-location service, then
 * runs the calls file named by -Dcalls, a call a line. "METHOD [JSON]" sends METHOD over
 * mocklocation/native with the JSON text as its argument, as the Dart UI does; "wait MS" lets the
 * main looper run for MS ms and prints each test provider's last fix and the notification text.
 * Not part of the plain test run: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMockLocationManager.class)
public class StartExample {
    @Test
    public void run() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceHost<MockLocationService> host = new ServiceHost<>(MockLocationService.class);
        LocationManager locationManager = activity.getSystemService(LocationManager.class);
        ShadowMockLocationManager platform = Shadow.extract(locationManager);
        NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
        List<MethodCall> sentToDart = activity.flutterEngine.sentToDart;
        // Count of sentToDart entries already printed, so each line prints only the calls it
        // caused.
        int printed = 0;
        // The path is relative to the working directory; static-session.txt is used when -Dcalls
        // is unset.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "src/test/calls/static-session.txt")))) {
            // Limit 2 keeps JSON with spaces as one word; a blank line gives one empty word.
            String[] words = line.trim().split("\\s+", 2);
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            if (words[0].equals("wait")) {
                host.idleFor(Long.parseLong(words[1]));
                for (String provider : platform.testProviders) {
                    Location fix = locationManager.getLastKnownLocation(provider);
                    System.out.println("  " + provider + ": " + (fix == null ? "no fix" : String.format("%.5f, %.5f", fix.getLatitude(), fix.getLongitude())));
                }
                // Only the notification posted with id 42 is shown.
                Notification notification = shadowOf(notificationManager).getNotification(42);
                System.out.println("  notification: " + (notification == null ? "none" : notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
            } else {
                // The JSON goes as its raw text, a String; with no second word the argument is
                // null.
                FlutterEngine.Reply reply = activity.flutterEngine.send(activity.channelName, words[0], words.length > 1 ? words[1] : null);
                host.deliver();
                // Prints "(no reply yet)" when the handler answers only later.
                System.out.println("  reply: " + reply);
            }
            // Also covers calls made while a wait ran the looper.
            for (; printed < sentToDart.size(); printed++) {
                System.out.println("  to Dart: " + sentToDart.get(printed).method + " " + sentToDart.get(printed).arguments);
            }
        }
    }
}
