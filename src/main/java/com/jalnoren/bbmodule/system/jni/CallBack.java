/*
 * Hands a name, key and value to CallNative.postNotificationWithKeyAndValue on the main activity's
 * UI thread through runOnUiThread, so callers on any thread reach it there.
 */
package com.jalnoren.bbmodule.system.jni;

import com.jalnoren.app.App;

public class CallBack {

    /**
     * 跟底层通信的回调方法
     */
    public static void postNotificationWithKeyAndValue(final String name, final String key,
                                                       final String value) {
        App.get().mainActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CallNative.postNotificationWithKeyAndValue(name, key, value);
            }
        });
    }
}
