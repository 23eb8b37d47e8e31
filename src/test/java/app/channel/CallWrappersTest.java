package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import embedding.FlutterEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class CallWrappersTest {
    @Test
    public void mapMethodCallReadsItsMapAndAppendsItsReply() {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("method", "query");
        arguments.put("sql", "SELECT 1");
        MapMethodCall call = new MapMethodCall(arguments, false);
        assertEquals("query", call.y());
        assertEquals("SELECT 1", call.x("sql"));
        assertFalse(call.C());
        arguments.put("transactionId", null);
        assertTrue(call.C());

        List<Object> results = new ArrayList<>();
        call.A().success(7);
        call.addResultTo((ArrayList) results);
        call.A().error("E1", "broken");
        call.addErrorTo((ArrayList) results);
        Map<String, Object> error = new HashMap<>();
        error.put("code", "E1");
        error.put("message", "broken");
        error.put("data", null);
        assertEquals(List.of(Map.of("result", 7), Map.of("error", error)), results);

        MapMethodCall noResult = new MapMethodCall(arguments, true);
        assertTrue(noResult.z());
        noResult.addResultTo((ArrayList) results);
        noResult.addErrorTo((ArrayList) results);
        assertEquals(2, results.size());
    }

    @Test
    public void methodCallAdapterReadsTheCallAndAnswersThroughTheChannel() throws Exception {
        FlutterEngine.Reply reply = new FlutterEngine.Reply();
        MethodCallAdapter call = new MethodCallAdapter(new c1.a_2("execute", new JSONObject("{\"transactionId\":3,\"noResult\":true}")), reply);
        assertEquals("execute", call.y());
        assertEquals(3, call.x("transactionId"));
        assertTrue(call.C());
        assertTrue(call.z());
        call.A().success("done");
        assertEquals("done", reply.result);
        call.A().error("E2", "failed");
        assertEquals("E2", reply.errorCode);

        Map<String, Object> map = new HashMap<>();
        assertFalse(new MethodCallAdapter(new c1.a_2("execute", map), reply).C());
        map.put("transactionId", 1);
        assertTrue(new MethodCallAdapter(new c1.a_2("execute", map), reply).C());
        assertFalse(new MethodCallAdapter(new c1.a_2("execute", null), reply).C());
        assertFalse(new MethodCallAdapter(new c1.a_2("execute", null), reply).z());
        assertFalse(new MethodCallAdapter(new c1.a_2("execute", "text"), reply).C());
    }
}
