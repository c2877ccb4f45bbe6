/*
 * Looks up the TV Ali plugin in BBPluginManager's registry and, if it is registered, calls its
 * tvAliPay with the product title and price through ReflectUtil. An absent plugin makes the call
 * do nothing, and exceptions are printed rather than thrown.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

/**
 * 阿里电视系统封装
 */
public class AliBo extends BaseBo {

    /**
     * 调阿里支付
     *
     * @param productTitle 商品名称
     * @param price        价格
     */
    public static void tvAliPay(String productTitle, int price) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.tvali.PluginTVAli");
            if (plugin != null) {
                try {
                    ReflectUtil.invokeMethod(plugin, "tvAliPay", new Object[]{productTitle, price});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginTVAli]tvAliPay() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }
}
