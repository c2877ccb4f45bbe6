/*
 * Wraps the pay plugin to query isPaid, show the remove banner and open the pay screen through
 * doMethod, logging and swallowing any exception.
 */
package com.jalnoren.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * Plugins: PayBo
 * Description: 封装Pay所有的插件中的方法
 */

public class PayBo extends BaseBo {

    private static BBPlugin getPlugin() {
        return getPluginByName("com.jalnoren.plugin.pay.PluginPay");
    }

    /**
     * True only when the push plugin is absent, the app channel is exactly "A006" and the screen
     * is not vertical. The pay plugin itself is never consulted here.
     */
    public static boolean hasPayPlugin() {
        return getPluginByName("com.jalnoren.plugin.babybuspush.PluginJalnorenPush") == null &&
                TextUtils.equals("A006", App.get().channel) &&
                !App.get().isScreenVertical;
    }

    /**
     * Description：是否付费
     */
    public static boolean isPaid() {
        LogUtil.t("isPaid");

        boolean payRet = false;
        try {
            // If doMethod returns null or a non-boolean, the cast throws, the catch logs it and
            // payRet stays false.
            payRet = (boolean) doMethod(getPlugin(), "isPaid");
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return payRet;
    }

    /**
     * 显示去广告的Banner
     */
    public static void showRemoveBanner() {
        try {
            doMethod(getPlugin(), "showRemoveBanner");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 弹出付费页面
     * @param from 弹出该页面的渠道
     */
    public static void showPayActivity(String from) {
        try {
            doMethod(getPlugin(), "showPayActivity", new Object[]{from});
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
