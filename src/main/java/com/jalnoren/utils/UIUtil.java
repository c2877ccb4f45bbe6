package com.jalnoren.utils;

import android.content.res.Resources;

import com.jalnoren.app.App;

import java.util.Locale;

public class UIUtil {

    /** The device language in upper case, e.g. "EN". */
    public static String getUpForeignLanguage() {
        return Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
    }

    /** The ad server's language code: 1 Chinese, 2 any other language. */
    public static int getLanguageInt() {
        return "zh".equals(Locale.getDefault().getLanguage()) ? 1 : 2;
    }

    public static Resources getResources() {
        return App.get().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }
}
