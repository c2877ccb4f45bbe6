package com.jalnoren.utils;

import com.jalnoren.app.App;

public class UrlUtil {
    /** The application meta-data that holds the servers' base URL. */
    public static final String SERVER_URL = "SERVER_URL";

    /** The servers' base URL, without a trailing "/". */
    public static String getServer() {
        return App.get().METADATA.getString(SERVER_URL);
    }
}
