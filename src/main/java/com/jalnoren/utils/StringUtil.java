package com.jalnoren.utils;

public class StringUtil {

    /** The string with its last two characters swapped (as the keys are stored); shorter ones unchanged. */
    public static String swapLastTwoChars(String str) {
        if (str == null || str.length() < 2) {
            return str;
        }
        int n = str.length();
        return str.substring(0, n - 2) + str.charAt(n - 1) + str.charAt(n - 2);
    }
}
