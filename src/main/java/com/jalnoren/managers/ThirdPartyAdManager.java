package com.jalnoren.managers;

/**
 * 第三方banner广告管理
 */
public class ThirdPartyAdManager {
    private static final ThirdPartyAdManager INSTANCE = new ThirdPartyAdManager();

    /** 要显示的banner类型（Const.AdType） */
    private int adType;

    public static ThirdPartyAdManager get() {
        return INSTANCE;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
