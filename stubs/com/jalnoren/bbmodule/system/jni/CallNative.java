/*
 * Stand-in for the JNI bridge into the game's native library (libgame, not available here). Each
 * call is logged and recorded as "method(arguments)".
 */
package com.jalnoren.bbmodule.system.jni;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CallNative {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String call) {
        Log.i("CallNative", call);
        calls.add(call);
    }

    public static void setUserDefault(String key, String value) {
        record("setUserDefault(" + key + "," + value + ")");
    }

    public static void postNotification(String name) {
        record("postNotification(" + name + ")");
    }

    public static void postNotificationWithKeyAndValue(String name, String key, String value) {
        record("postNotificationWithKeyAndValue(" + name + "," + key + "," + value + ")");
    }

    public static void gamePause() {
        record("gamePause()");
    }

    public static void gameResume() {
        record("gameResume()");
    }
}
