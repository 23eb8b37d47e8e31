/*
 * Tests the two call wrappers. MapMethodCall reads from a plain map and appends its replies to a
 * list, while MethodCallAdapter reads a MethodCall and answers through a FlutterEngine.Reply.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import channels.MethodCall;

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
        assertEquals("query", call.getMethod());
        assertEquals("SELECT 1", call.getArgument("sql"));
        // hasTransactionId tests whether the key is present, not its value, so a null entry still
        // counts.
        assertFalse(call.hasTransactionId());
        arguments.put("transactionId", null);
        assertTrue(call.hasTransactionId());

        List<Object> results = new ArrayList<>();
        call.getResult().success(7);
        // addResultTo appends a map holding "result". addErrorTo appends a map holding "error",
        // whose code, message and data are filled in, with data null.
        call.addResultTo((ArrayList) results);
        call.getResult().error("E1", "broken");
        call.addErrorTo((ArrayList) results);
        Map<String, Object> error = new HashMap<>();
        error.put("code", "E1");
        error.put("message", "broken");
        error.put("data", null);
        assertEquals(List.of(Map.of("result", 7), Map.of("error", error)), results);

        // The map has no "noResult" key, so the constructor flag is what makes getNoResult true.
        // With it set, neither add method appends anything and the list keeps its 2 entries.
        MapMethodCall noResult = new MapMethodCall(arguments, true);
        assertTrue(noResult.getNoResult());
        noResult.addResultTo((ArrayList) results);
        noResult.addErrorTo((ArrayList) results);
        assertEquals(2, results.size());
    }

    @Test
    public void methodCallAdapterReadsTheCallAndAnswersThroughTheChannel() throws Exception {
        FlutterEngine.Reply reply = new FlutterEngine.Reply();
        // JSON argument values come back as Java values, so transactionId reads as the Integer 3.
        MethodCallAdapter call = new MethodCallAdapter(new MethodCall("execute", new JSONObject("{\"transactionId\":3,\"noResult\":true}")), reply);
        assertEquals("execute", call.getMethod());
        assertEquals(3, call.getArgument("transactionId"));
        assertTrue(call.hasTransactionId());
        assertTrue(call.getNoResult());
        call.getResult().success("done");
        assertEquals("done", reply.result);
        call.getResult().error("E2", "failed");
        assertEquals("E2", reply.errorCode);

        Map<String, Object> map = new HashMap<>();
        // A missing key, null arguments or arguments that aren't a map all give no transactionId;
        // null arguments also give noResult false.
        assertFalse(new MethodCallAdapter(new MethodCall("execute", map), reply).hasTransactionId());
        map.put("transactionId", 1);
        assertTrue(new MethodCallAdapter(new MethodCall("execute", map), reply).hasTransactionId());
        assertFalse(new MethodCallAdapter(new MethodCall("execute", null), reply).hasTransactionId());
        assertFalse(new MethodCallAdapter(new MethodCall("execute", null), reply).getNoResult());
        assertFalse(new MethodCallAdapter(new MethodCall("execute", "text"), reply).hasTransactionId());
    }
}
