/*
 * Turns connectivity broadcasts into a false value posted on the RxBus "WIFI" tag, which
 * OlVideoView subscribes to while resumed.
 */
package com.jalnoren.plugin.videool.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.RxBus;

/**
 * 网络变化监听
 */

public class BBReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Posts only when Wi-Fi exists but is disconnected; null info or a connected link sends
        // nothing.
        if (wifiInfo!=null && !wifiInfo.isConnected()) {
            RxBus.get().post("WIFI", false);
        }

        LogUtil.e("onReceive");
    }
}
