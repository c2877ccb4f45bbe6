package com.jalnoren.bbmodule.utils;

public class ReflectUtil {

    public static Object newInstance(String className) throws Exception {
        return Class.forName(className).newInstance();
    }
}
