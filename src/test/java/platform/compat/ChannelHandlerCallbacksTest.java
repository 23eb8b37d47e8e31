package platform.compat;

import static org.junit.Assert.assertEquals;

import app.channel.ChannelResultAdapter;

import embedding.FlutterEngine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelHandlerCallbacksTest {
    static z1.h_2 task(boolean success, Object response) {
        return new z1.h_2() {
            @Override
            public Object a() {
                return response;
            }

            @Override
            public boolean b() {
                return success;
            }
        };
    }

    static String settings(z1.h_2 task) {
        FlutterEngine.Reply reply = new FlutterEngine.Reply();
        new ChannelHandler(0, new ChannelResultAdapter(5, reply)).p(task);
        return reply.toString();
    }

    @Test
    public void lastLocationFailureReachesTheErrorCallback() {
        List<Integer> codes = new ArrayList<>();
        new ChannelHandler(0, (a1.g_2) codes::add).a(new IllegalStateException());
        assertEquals(List.of(2), codes);
    }

    @Test
    public void keyEventReplyPassesItsHandledFlag() throws Exception {
        List<Boolean> handled = new ArrayList<>();
        ChannelHandler handler = new ChannelHandler(0, new ChannelHandler(0, (f2.y_2) handled::add));
        handler.q(new JSONObject("{\"handled\":true}"));
        handler.q(new JSONObject("{\"handled\":\"maybe\"}"));
        handler.q(null);
        assertEquals(List.of(true, false, false), handled);
    }

    @Test
    public void locationSettingsTaskAnswersWhetherLocationIsUsable() {
        assertEquals("success true", settings(task(true, new w1.d_2(new w1.f_2(false, true)))));
        assertEquals("success true", settings(task(true, new w1.d_2(new w1.f_2(true, false)))));
        assertEquals("success false", settings(task(true, new w1.d_2(new w1.f_2(false, false)))));
        assertEquals("success false", settings(task(true, new w1.d_2(null))));
        String disabled = "error LOCATION_SERVICES_DISABLED: Location services are disabled on this device.";
        assertEquals(disabled, settings(task(false, null)));
        assertEquals(disabled, settings(task(true, null)));
    }
}
