/*
 * Forwards start and stop calls to the Msc plugin by passing the result of getPluginByName to
 * BaseBo's doMethod. Any exception is logged through LogUtil and swallowed.
 */
package com.jalnoren.bo;

import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * Plugins: MscBo
 * Description: 封装Msc插件中的方法
 */

public class MscBo extends BaseBo {
    /**
     * The plugin is looked up again on every call, not cached.
     */
    private static BBPlugin getPlugin() {
        return getPluginByName("com.jalnoren.plugin.msc.PluginMsc");
    }

    /**
     * 开启Msc插件
     */
    public static void start() {
        try {
            doMethod(getPlugin(), "start");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 关闭Msc插件
     */
    public static void stop() {
        try {
            doMethod(getPlugin(), "stop");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
