package com.jalnoren.utils;

import com.jalnoren.app.App;

public class UrlUtil {
    /** The application meta-data that holds the servers' base URL. */
    public static final String SERVER_URL = "SERVER_URL";

    /** The servers' base URL, without a trailing "/". */
    public static String getServer() {
        return App.get().METADATA.getString(SERVER_URL);
    }

    /** The pay server's Alipay order (signed order string) request. */
    public static String getAliOrderInfo() {
        return getServer() + "/pay/order";
    }

    /** The pay server's request for an app's APK link. */
    public static String getApkDlUrl() {
        return getServer() + "/pay/apk_url";
    }
}
