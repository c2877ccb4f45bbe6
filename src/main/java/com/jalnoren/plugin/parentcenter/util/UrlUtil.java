package com.jalnoren.plugin.parentcenter.util;

import com.jalnoren.plugin.parentcenter.common.AppConstants;

public class UrlUtil {

    /** A parent-center page or API address. */
    public static String getUrl(String path) {
        // No separator is added; path is joined to PRE_URL as is.
        return AppConstants.URL.PRE_URL + path;
    }
}
