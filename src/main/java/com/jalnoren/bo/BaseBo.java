package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Bo基类
 */
public abstract class BaseBo {

    /**
     * Shared static maps with no synchronization. Any Bo subclass can mutate them.
     */
    public static Map<String, String> boxPicsMap = new HashMap<>();
    public static Map<String, String> dirMap = new HashMap<>();

    /**
     * 获取插件
     *
     * @param pluginName 插件名
     * @return 插件
     */
    protected static BBPlugin getPluginByName(String pluginName) {
        // Returns null when no plugin is registered under this name. Callers must handle that.
        return BBPluginManager.get().plugins.get(pluginName);
    }

    /**
     * 调用方法
     *
     * @param plugin     插件
     * @param methodName 方法名
     * @return 返回值
     * @throws Exception 异常
     */
    protected static <T> T doMethod(BBPlugin plugin, String methodName) throws Exception {
        return doMethod(plugin, methodName, new Object[]{});
    }

    /**
     * 调用方法
     *
     * @param plugin     插件
     * @param methodName 方法名
     * @param params     参数
     * @return 返回值
     * @throws Exception 异常
     */
    protected static <T> T doMethod(BBPlugin plugin, String methodName, Object[] params) throws Exception {
        // The result is null when the plugin is null or the reflective call fails. Callers that
        // unbox it must expect a NullPointerException.
        T value = null;
        if (plugin == null) {
            LogUtil.e("plugin isn't init");
        } else {
            try {
                // Unchecked cast: a wrong T is not caught here. It surfaces as a
                // ClassCastException at the caller's assignment.
                value = (T) ReflectUtil.invokeMethod(plugin, methodName, params);
            } catch (Exception e) {
                e.printStackTrace();
                System.err.println("[PluginInMobi]" + methodName + "() fail!");
            }
        }
        return value;
    }
}
