/*
 * Decides whether a banner should appear and passes the request on to the per-provider wrappers.
 * addAd acts only on Wi-Fi, when banners are not switched off and the user has not paid. Channel
 * A005 then goes to AdmobBo alone, gated by app metadata. Other channels pick a banner type from
 * saved preferences and give it to ThirdPartyAdManager before calling each provider wrapper.
 * removeAd tells every wrapper, including AdmobBo and MangoBo, to drop its banner, so it need not
 * know which path showed one.
 */
package com.jalnoren.bo;

import com.jalnoren.app.App;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;

/**
 * 广告相关封装
 */
public class AdBo extends BaseBo {

    /**
     * 添加banner广告
     */
    public static void addAd(int gravity) {
        LogUtil.t("addAd");
        if (NetUtil.isWiFiActive()//只有wifi环境才显示
            && !App.get().isCloseBanner//无banner版不显示
            && !PayBo.isPaid()) {//付费版不显示
            String channel = App.get().channel;
            if ("A005".equals(channel)) {

                String ad = App.get().METADATA.getString("and_google_ad_type");
                if ("banner".equals(ad)) {
                    //加载Admob的banner
                    AdmobBo.addAd(gravity);
                }
            } else {
                boolean bannerState = App.get().METADATA.getBoolean("NO_BANNER_STATE");
                //bannerState false 无banner模式  true 有banner模式
                int banner = Integer.parseInt(SpUtil.getString("banner", ADUtil.getDefaultBanner() + ""));
                //1.如果是 有banner 模式就正常流程，显示广告
                //2.无 banner 模式就只在 banner 类型不是0时显示
                if (bannerState || (banner != 0)) {
                    // The type is set before the wrappers run, so any of them that reads it from
                    // ThirdPartyAdManager sees this value.
                    ThirdPartyAdManager.get().setAdType(banner);
                    //按照设置的banner类型加载
                    AdViewBo.addAd(gravity);
                    Qihu360Bo.addAd(gravity);//360
                    BaiduAdBo.addAd(gravity);//百度
                    BaiduAppxBo.addAd(gravity);
                    BBAdA000Bo.addAd(gravity);//A000
                    BBAdA001Bo.addAd(gravity);//A001
                    BBAdA002Bo.addAd(gravity);//A002
                    BBAdA003Bo.addAd(gravity);//A003
                    LenovoAdBo.addAd(gravity);//联想
                    TencentGDTBo.addAd(gravity);//gdt 腾讯
                }
            }
        } else {
            LogUtil.t("addAd return");
        }
    }

    /**
     * 删除banner
     */
    public static void removeAd() {
        LogUtil.t("removeAd");
        AdViewBo.removeAd();
        MangoBo.removeAd();
        Qihu360Bo.removeAd();
        BaiduAdBo.removeAd();
        BaiduAppxBo.removeAd();
        BBAdA000Bo.removeAd();//A000
        BBAdA001Bo.removeAd();//A001
        BBAdA002Bo.removeAd();//A002
        BBAdA003Bo.removeAd();//A003
        LenovoAdBo.removeAd();
        AdmobBo.removeAd();
        TencentGDTBo.removeAd();
    }
}
