/*
 * Helpers for the ad code: names of ad places for logs, the default banner and request state,
 * installed sibling apps, checks of time windows given in seconds, and analytics events for failed
 * requests, failed downloads and blacklist resets. The time checks parse strings and treat a
 * non-numeric value as outside the window.
 */
package com.jalnoren.utils;

import android.content.pm.PackageInfo;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.umeng.BBUmengAnalytics;

import java.util.ArrayList;
import java.util.List;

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
                // An unlisted place logs as its number, so type 99 gives "99".
                return String.valueOf(type);
        }
    }

    /** 自有广告各广告位是否请求的默认状态 */
    public static String getDefaultState() {
        return "1";
    }

    /** 已安装的本系列应用（以及儿歌点点）的包名 */
    public static List<String> getInstalledList() {
        List<String> list = new ArrayList<>();
        for (PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
            // Only packages with the "com.ralbetec." prefix, plus the one package
            // ERGEDD_PACKAGE_NAME, are kept, in the package manager's order.
            if (info.packageName.startsWith("com.ralbetec.") || Const.ERGEDD_PACKAGE_NAME.equals(info.packageName)) {
                list.add(info.packageName);
            }
        }
        return list;
    }

    /** 现在是否在投放时间内（秒） */
    public static boolean inTime(String startTime, String endTime) {
        // Times are Unix seconds, so milliseconds are divided down, and both bounds are exclusive:
        // with start 100 and end 200, now 150 is true and now 200 is false.
        long now = System.currentTimeMillis() / 1000;
        try {
            return Long.parseLong(startTime) < now && now < Long.parseLong(endTime);
        } catch (NumberFormatException e) {
            // A null, empty or non-numeric bound makes parseLong throw, and the window counts as
            // not active.
            return false;
        }
    }

    /** 投放是否还没开始（秒） */
    public static boolean notStarted(String startTime) {
        try {
            // True only strictly before the start; a start that can't be parsed reads as already
            // started.
            return System.currentTimeMillis() / 1000 < Long.parseLong(startTime);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void sendUmeng4RequestJsonFauilt(String code) {
        BBUmengAnalytics.get().sendEvent(Const.UM_START_REQUEST_FAUILT, code);
    }

    public static void sendUmeng4DownloadImageFauilt(String code) {
        BBUmengAnalytics.get().sendEvent(Const.UM_DOWNLOAD_PIC_FAUILT, code);
    }

    /** 黑名单清空时统计它存在了多久 */
    public static void sendUmeng4BList(int type, long seconds) {
        String key;
        switch (type) {
            case Const.BBAdType.STARTUP:
                key = Const.UMENG_STATUP_BLIST_RESET;
                break;
            case Const.BBAdType.SHUTDOWN:
                key = Const.UMENG_SHUTDOWN_BLIST_RESET;
                break;
            case Const.BBAdType.INFIX:
                key = Const.UMENG_INFIX_BLIST_RESET;
                break;
            case Const.BBAdType.WELCOME_RE:
                key = Const.UMENG_WELCOMERE_BLIST_RESET;
                break;
            // Other ad places send nothing.
            default:
                return;
        }
        // Integer division truncates: 86399 seconds is 23 hours and gives "0-24小时", while 100000
        // seconds is 27 hours and gives "1-2天".
        long hours = seconds / 3600;
        String label;
        if (hours < 24) {
            label = "0-24小时";
        } else if (hours < 48) {
            label = "1-2天";
        } else if (hours < 24 * 7) {
            label = "2-7天";
        } else {
            label = "7天以上";
        }
        BBUmengAnalytics.get().sendEvent(key, label);
    }

    /** 单年龄广告的年龄说明 */
    public static String getStrFromMediaAge(String mediaAge) {
        // Null or empty gives ""; otherwise the suffix is appended, so "3" becomes "3岁".
        if (mediaAge == null || mediaAge.isEmpty()) {
            return "";
        }
        return mediaAge + "岁";
    }
}
