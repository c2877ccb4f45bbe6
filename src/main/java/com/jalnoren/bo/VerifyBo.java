/*
 * Forwards a showVerify request to the verify plugin through BaseBo's doMethod, logging and
 * swallowing any exception.
 */
package com.jalnoren.bo;

import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * Plugins: VerifyBo
 * Description: 封装Verify所有的插件中的方法
 */

public class VerifyBo extends BaseBo {

    private static BBPlugin getPlugin() {
        return getPluginByName("com.jalnoren.plugin.verify.PluginVerify");
    }

    /**
     * Description 调用验证方法
     * @param kind        验证类型
     * @param requestCode 请求码
     */
    public static void showVerify(int kind, int requestCode) {
        try {
            // kind and requestCode are autoboxed to Integer to fit the Object array, in that
            // order.
            doMethod(getPlugin(), "showVerify", new Object[]{kind, requestCode});
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

}
