/*
 * Wraps the YouTube plugin's playYouTuBeList, isYouTubeInstalled and jumpYouTubeChannel methods.
 * Each is reached through BaseBo's doMethod, with exceptions logged and swallowed.
 */
package com.jalnoren.bo;

import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * Plugins: YouTuBeBo
 * Description: 封装YouTuBe的插件中的方法
 */

public class YouTuBeBo extends BaseBo {
    /**
     * The plugin is fetched again on every call.
     */
    private static BBPlugin getPlugin() {
        return getPluginByName("com.jalnoren.plugin.youtube.PluginYouTube");
    }

    /**
     * 跳转到对应的 YouTuBe 界面
     */
    public static void playYouTuBeList(String backPath) {
        try {
            doMethod(getPlugin(), "playYouTuBeList", new Object[]{backPath});
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 检查设备上是否安装YouTuBe应用程序。
     */
    public static boolean isYouTubeInstalled() {
        boolean isYouTubeInstalled = false;
        try {
            // A null or non-boolean result makes the unboxing cast throw, which the catch logs, so
            // the method reports false.
            isYouTubeInstalled = (boolean) doMethod(getPlugin(), "isYouTubeInstalled");
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return isYouTubeInstalled;
    }

    /**
     * 跳转到YouTuBe频道
     */
    public static void jumpYouTubeChannel() {
        try {
            doMethod(getPlugin(), "jumpYouTubeChannel");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
