/*
 * One Gson instance, built once and shared by all conversions; Gson is thread-safe, so concurrent
 * callers can use it.
 */
package com.jalnoren.plugin.parentcenter.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson in one place.
 */
public class JsonHelper {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
