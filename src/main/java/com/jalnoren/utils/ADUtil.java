package com.jalnoren.utils;

import com.jalnoren.app.Const;

public class ADUtil {

    /** The banner shown when the server has set none: the ad plugin's first banner (Baidu). */
    public static int getDefaultBanner() {
        return Const.AdType.AD_BAIDUAD;
    }

    /** The name of an ad place (Const.BBAdType) for the logs. */
    public static String getBBAdType(int type) {
        switch (type) {
            case Const.BBAdType.STARTUP:
                return "开屏";
            case Const.BBAdType.SHUTDOWN:
                return "退屏";
            case Const.BBAdType.INFIX:
                return "插屏";
            case Const.BBAdType.WELCOME_RE:
                return "左下角互推";
            case Const.BBAdType.GAME_RE:
                return "游戏内互推";
            case Const.BBAdType.PUSH:
                return "通知栏推送";
            case Const.BBAdType.BOX:
                return "盒子";
            case Const.BBAdType.INTRODUCTION:
                return "介绍";
            case Const.BBAdType.UNLOCK:
                return "解锁";
            case Const.BBAdType.REST:
                return "休息";
            case Const.BBAdType.WELCOME:
                return "欢迎页";
            case Const.BBAdType.WELFARE:
                return "福利";
            default:
                return String.valueOf(type);
        }
    }
}
