package com.jalnoren.utils;

import android.content.res.Resources;

import com.jalnoren.app.App;

import java.util.Locale;

public class UIUtil {

    /** The device language in upper case, e.g. "EN". */
    public static String getUpForeignLanguage() {
        return Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
    }

    public static Resources getResources() {
        return App.get().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }
}
