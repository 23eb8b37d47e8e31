/*
 * Wraps an argument map as a method call whose answer is stored in a ReplyHolder. The caller can
 * later append that stored answer to a list as a map keyed "error" or "result". The reply fields
 * are read when addErrorTo or addResultTo runs, so they reflect whatever was stored by then.
 */
package app.channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Call wrapper backed by a plain argument map: "method" holds the method name, other keys are read
 * through getArgument, and the answer is collected in its own reply holder.
 */
public final class MapMethodCall extends BaseMethodCall {
    public final Map arguments;
    public final ReplyHolder reply;
    public final boolean replyExpected;

    public MapMethodCall(Map map, boolean replyExpected) {
        super(4);
        this.arguments = map;
        this.replyExpected = replyExpected;
        this.reply = new ReplyHolder();
    }

    @Override
    public ChannelResult getResult() {
        return this.reply;
    }

    @Override
    public boolean hasTransactionId() {
        return this.arguments.containsKey("transactionId");
    }

    public void addErrorTo(ArrayList arrayList) {
        // When replyExpected is true nothing is appended; getNoResult reports the same flag.
        if (this.replyExpected) {
            return;
        }
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        ReplyHolder reply = this.reply;
        // errorCode and errorMessage are cast to String, so a stored value of another type throws
        // ClassCastException here.
        hashMap2.put("code", (String) reply.errorCode);
        hashMap2.put("message", (String) reply.errorMessage);
        hashMap2.put("data", reply.errorData);
        // The appended entry has the shape {error: {code, message, data}}.
        hashMap.put("error", hashMap2);
        arrayList.add(hashMap);
    }

    public void addResultTo(ArrayList arrayList) {
        // Same flag check as addErrorTo; otherwise appends {result: value}.
        if (this.replyExpected) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("result", this.reply.result);
        arrayList.add(hashMap);
    }

    @Override
    public Object getArgument(String str) {
        return this.arguments.get(str);
    }

    @Override
    public String getMethod() {
        return (String) this.arguments.get("method");
    }

    @Override
    public boolean getNoResult() {
        return this.replyExpected;
    }
}
