/*
 * Calls showTV on the TV plugin by class name through ReflectUtil, without extending BaseBo. Any
 * failure prints one stderr line without the stack trace.
 */
package com.jalnoren.bo;

import com.jalnoren.utils.ReflectUtil;

/**
 * Plugins: TVBo
 * Description: 封装TV所有的插件中的方法
 */

public class TVBo {

    public static void showTV() {
        String className = "com.jalnoren.plugin.tv.PluginTV";
        try {
            ReflectUtil.invokeMethod(className, "showTV");
        } catch (Exception e) {
            System.err.println("[TVBo] instance class fail!");
        }

    }
}
