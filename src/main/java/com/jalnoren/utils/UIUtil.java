package com.jalnoren.utils;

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
}
