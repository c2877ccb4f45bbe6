package com.jalnoren.utils;

import android.util.Log;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.EngineActivity;

public class LogUtil {
    private static final String TAG = "JalnoRen";

    public static void e(String msg) {
        // valueOf makes a null message print as "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    /** A quick trace line. */
    public static void t(String msg) {
        Log.i(TAG + "_t", String.valueOf(msg));
    }

    /** Shows the line in the running game's debug log panel ("log_umeng" or the ad log), which only a debug, non-u3d build has. */
    public static void addLog(String logType, String msg) {
        // The instanceof check also skips the call while mainActivity is not set.
        if (App.get().debug && !App.get().u3d && App.get().mainActivity instanceof EngineActivity) {
            ((EngineActivity) App.get().mainActivity).addLog(logType, msg);
        }
    }
}
