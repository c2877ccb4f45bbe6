package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

public class NetUtil {

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /** Whether the device is connected through Wi-Fi. */
    public static boolean isWiFiActive() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether the device is connected at all. */
    public static boolean isNetActive() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    /** Whether the device is connected through mobile data. */
    public static boolean isUseTraffic() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** The time in seconds, 10 digits. */
    public static String getTenDigitsTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
