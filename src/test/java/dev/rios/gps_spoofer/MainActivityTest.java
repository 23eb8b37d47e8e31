package dev.rios.gps_spoofer;

import static org.junit.Assert.assertEquals;

import embedding.FlutterEngine;

import host.ShadowMockLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMockLocationManager.class)
public class MainActivityTest {
    @Test
    public void launchedActivityAnswersIsRunning() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterEngine.Reply reply = activity.flutterEngine.send("mocklocation/native", "isRunning", null);
        assertEquals(Boolean.FALSE, reply.result);
    }
}
