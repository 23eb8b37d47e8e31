/*
 * Checks that ChannelHandler passes each kind of event to the callback it wraps: a failure goes to
 * an ErrorCallback as a code, a JSON reply goes to a KeyEventResponseHandler as a handled flag,
 * and a settings task goes to a FlutterEngine.Reply through ChannelResultAdapter. Each test
 * records what the callback received and compares it with the expected values.
 */
package platform.compat;

import static org.junit.Assert.assertEquals;

import app.channel.ChannelResultAdapter;

import embedding.FlutterEngine;
import embedding.KeyEventResponseHandler;

import geolocator.ErrorCallback;

import java.util.ArrayList;
import java.util.List;

import location.LocationSettingsResponse;
import location.LocationSettingsStates;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tasks.Task;

@RunWith(RobolectricTestRunner.class)
public class ChannelHandlerCallbacksTest {
    /**
     * Builds a Task with a fixed outcome and result, so a test can hand finished tasks straight to
     * onComplete.
     */
    static Task task(boolean success, Object response) {
        return new Task() {
            @Override
            public Object getResult() {
                return response;
            }

            @Override
            public boolean isSuccessful() {
                return success;
            }
        };
    }

    /**
     * Runs one task through a handler that wraps a ChannelResultAdapter over a fresh Reply, and
     * returns the Reply's text, such as "success true". The asserts read the text right away, so
     * the answer must arrive during onComplete; otherwise the text is "(no reply yet)".
     */
    static String settings(Task task) {
        FlutterEngine.Reply reply = new FlutterEngine.Reply();
        new ChannelHandler(0, new ChannelResultAdapter(5, reply)).onComplete(task);
        return reply.toString();
    }

    @Test
    public void lastLocationFailureReachesTheErrorCallback() {
        List<Integer> codes = new ArrayList<>();
        // Any exception is expected to give exactly one code, 2.
        new ChannelHandler(0, (ErrorCallback) codes::add).onFailure(new IllegalStateException());
        assertEquals(List.of(2), codes);
    }

    @Test
    public void keyEventReplyPassesItsHandledFlag() throws Exception {
        List<Boolean> handled = new ArrayList<>();
        // The outer handler wraps another ChannelHandler, which wraps the recording list; each
        // reply must reach the list through both handlers.
        ChannelHandler handler = new ChannelHandler(0, new ChannelHandler(0, (KeyEventResponseHandler) handled::add));
        handler.reply(new JSONObject("{\"handled\":true}"));
        // A handled value that is not a boolean, and a null reply, are both expected to count as
        // false.
        handler.reply(new JSONObject("{\"handled\":\"maybe\"}"));
        handler.reply(null);
        assertEquals(List.of(true, false, false), handled);
    }

    @Test
    public void locationSettingsTaskAnswersWhetherLocationIsUsable() {
        // A usable GPS or a usable network location is each expected to answer true; neither of
        // them, or no states at all, answers false.
        assertEquals("success true", settings(task(true, new LocationSettingsResponse(new LocationSettingsStates(false, true)))));
        assertEquals("success true", settings(task(true, new LocationSettingsResponse(new LocationSettingsStates(true, false)))));
        assertEquals("success false", settings(task(true, new LocationSettingsResponse(new LocationSettingsStates(false, false)))));
        assertEquals("success false", settings(task(true, new LocationSettingsResponse(null))));
        // The name and description of ErrorCodes.LOCATION_SERVICES_DISABLED, in the form
        // Reply.toString gives an error.
        String disabled = "error LOCATION_SERVICES_DISABLED: Location services are disabled on this device.";
        assertEquals(disabled, settings(task(false, null)));
        // A successful task with a null result is expected to report the disabled error, not
        // false.
        assertEquals(disabled, settings(task(true, null)));
    }
}
