/*
 * Host activity that opens the native method channel, shares it with MockLocationService for
 * status reports to Dart, and answers one outstanding file pick with the file's text.
 * pendingResult holds the pick's result; onActivityResult takes and clears it, then completes it
 * once with the text, with null, or with a READ_FAIL error. On API 33 and later it asks for
 * notification permission at start, and onDestroy clears the shared channel.
 */
package dev.rios.gps_spoofer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import kotlin.io.CloseableKt;

import embedding.FlutterActivity;
import embedding.FlutterEngine;

import channels.MethodChannel;

import kotlin.text.Charsets;

import results.MethodChannelResult;

import platform.MockEngine;
import platform.compat.ChannelHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

public final class MainActivity extends FlutterActivity {
    public static final int NO_RESULT;
    public MockEngine engine;

    public final String channelName;
    /**
     * Identifies the pick in onActivityResult; results with other codes go to the superclass.
     */
    public final int pickFileRequestCode;
    public MethodChannelResult pendingResult;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        if (requestCode == this.pickFileRequestCode) {
            MethodChannelResult result = this.pendingResult;
            // Cleared before answering, so a second delivery finds nothing to answer.
            this.pendingResult = null;
            if (result != null) {
                if (data != null) {
                    uri = data.getData();
                } else {
                    uri = null;
                }
                // A cancelled pick or a missing URI answers null instead of an error.
                if (resultCode != RESULT_OK || uri == null) {
                    result.success(null);
                    return;
                }
                try {
                    // openInputStream can throw for an unreadable URI; the outer catch turns that
                    // into READ_FAIL.
                    InputStream openInputStream = getContentResolver().openInputStream(uri);
                    if (openInputStream != null) {
                        InputStreamReader inputStreamReader = new InputStreamReader(openInputStream, Charsets.UTF_8);
                        // Decodes as UTF-8 and reads in 8192-char chunks into a StringWriter until
                        // read returns -1.
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                        String text;
                        try {
                            StringWriter stringWriter = new StringWriter();
                            char[] buffer = new char[8192];
                            int read = bufferedReader.read(buffer);
                            while (read >= 0) {
                                stringWriter.write(buffer, 0, read);
                                read = bufferedReader.read(buffer);
                            }
                            text = stringWriter.toString();
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                CloseableKt.closeFinally(bufferedReader, th);
                                throw th2;
                            }
                        }
                        bufferedReader.close();
                        result.success(text);
                        return;
                    }
                    // A null stream from the resolver answers null, as a cancelled pick does.
                    result.success(null);
                } catch (Exception e) {
                    result.error("READ_FAIL", "Could not read file: " + e.getMessage(), null);
                    return;
                }
            }
            // With no pending result nothing is answered, and the result is not passed to the
            // superclass either.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        // Opens the native channel and hands it to the service, which reports to Dart through it.
        this.engine = new MockEngine(this);
        MethodChannel methodChannel = new MethodChannel(flutterEngine, this.channelName);
        methodChannel.setMethodCallHandler(new ChannelHandler(0, this));
        // Static field, so the service reports through the channel of the activity configured
        // last.
        MockLocationService.channel = methodChannel;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // POST_NOTIFICATIONS is a runtime permission only from API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
            if (checkSelfPermission(POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{POST_NOTIFICATIONS}, 1001);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Cleared before super.onDestroy; the service checks for null before each report.
        MockLocationService.channel = null;
        super.onDestroy();
    }

    static {
        NO_RESULT = 0;
    }

    public MainActivity() {
        channelName = "mocklocation/native";
        pickFileRequestCode = 2002;
    }
}
