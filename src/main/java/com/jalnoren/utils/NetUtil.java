package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;

public class NetUtil {

    /** Whether the device is connected through Wi-Fi. */
    public static boolean isWiFiActive() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether the device is connected through mobile data. */
    public static boolean isUseTraffic() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Whether any network is connected. */
    public static boolean isNetActive() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the user allows streaming over mobile data (setting CAN_USE_TRAFFIC = "1"). */
    public static boolean canUseTraffic() {
        return "1".equals(SpUtil.getString(Const.CAN_USE_TRAFFIC, "0"));
    }

    /** Whether the network may be used now: Wi-Fi, or mobile data when allowed. */
    public static boolean canNetUse() {
        return isNetActive() && (isWiFiActive() || canUseTraffic());
    }
}
