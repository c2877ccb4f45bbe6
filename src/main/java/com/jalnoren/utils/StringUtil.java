package com.jalnoren.utils;

public class StringUtil {

    /**
     * Stands where a stored key is decoded (its last two characters swapped back). That decoding is
     * not written here: the stored form is handed on as it is.
     */
    public static String swapLastTwoChars(String str) {
        return str;
    }
}
