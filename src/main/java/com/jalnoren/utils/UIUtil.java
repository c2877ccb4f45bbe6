package com.jalnoren.utils;

import java.util.Locale;

public class UIUtil {

    /** The device language in upper case, e.g. "EN". */
    public static String getUpForeignLanguage() {
        return Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
    }
}
