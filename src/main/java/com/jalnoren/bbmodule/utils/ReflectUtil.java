package com.jalnoren.bbmodule.utils;

/**
 * newInstance: com.jalnoren.utils.ReflectUtil
 */
public class ReflectUtil extends com.jalnoren.utils.ReflectUtil {
}
