/*
 * Records a successful payment as the shared-preference flag ALREADY_PURCHASE = "1" and removes
 * the ad at once; isPaid reads the same flag, and any other value or none counts as unpaid.
 */
package com.jalnoren.plugin.pay;

import com.jalnoren.app.Const;
import com.jalnoren.bo.AdBo;
import com.jalnoren.utils.SpUtil;

/**
 * 付费状态：支付成功后记录，之后不再显示横幅广告
 */
public class PayStateManager {

    public static void onPaySuccess() {
        SpUtil.putString(Const.ALREADY_PURCHASE, "1");
        AdBo.removeAd();
    }

    public static boolean isPaid() {
        return "1".equals(SpUtil.getString(Const.ALREADY_PURCHASE, ""));
    }
}
