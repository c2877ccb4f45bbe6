/*
 * Client-side access to the in-house ad system's plugin. getADData chooses the plugin by channel,
 * calls it through ReflectUtil, and logs what came back. The web and video methods look the plugin
 * up through BBPluginManager.getPlugin. The show-time, red-hint, welfare-time and shutdown methods
 * go through getPlugin and BaseBo.doMethod. doMethod logs a missing plugin and swallows reflective
 * failures and returns null, so each caller falls back to its own default: "" for ad data, "0" for
 * show time, false for the red hint.
 */
package com.jalnoren.bo;

import com.jalnoren.app.App;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

/**
 * 自定义广告系统 客户端相关调用封装
 */
public class BBAdSystemBo extends BaseBo {

    /**
     * 获取插件
     *
     * @return 插件
     */
    private static BBPlugin getPlugin() {
        // The lookup runs on every call, so the plugin is read from the registry fresh each time
        // and is never cached here.
        return BaseBo.getPluginByName("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
    }

    /**
     * 获取广告数据
     *
     * @param type 广告位类型
     * @return 数据
     */
    public static String getADData(int type) {
        // The "" default is returned when no plugin is found or a lookup or call throws.
        String data = "";
        try {
            BBPlugin plugin;
            // Channel "A005" reads ad data from the Google ad plugin. Every other channel uses the
            // jalnoren ad plugin.
            if ("A005".equals(App.get().channel)) {
                plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.googlead.PluginGoogleAd");
            } else {
                plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            }
            if (plugin != null) {
                try {
                    // A null from the plugin replaces the "" default, so callers can get null back
                    // as well as an empty string.
                    data = (String) ReflectUtil.invokeMethod(plugin, "getADData", new Object[]{type});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]getADData() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        // Both log lines run after the try blocks whatever they did, so failures are logged too,
        // with the empty or null data that is returned.
        LogUtil.addLog("log_ad", ADUtil.getBBAdType(type) + "获取广告数据：" + data + "\n");
        LogUtil.e(ADUtil.getBBAdType(type), "获取广告数据: " + data);

        return data;
    }

    /**
     * 添加web广告
     *
     * @param type 广告位类型
     */
    public static void addAdWebView(int type) {
        try {
            // These web and video methods fetch the plugin through BBPluginManager.getPlugin
            // rather than reading the plugins map directly.
            BBPlugin plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (plugin != null) {
                try {
                    ReflectUtil.invokeMethod(plugin, "addAdWebView", new Object[]{type});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]addAdWebView() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginJalnorenAd] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 删除web广告
     */
    public static void removeWebView() {
        try {
            BBPlugin plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (plugin != null) {
                try {
                    ReflectUtil.invokeMethod(plugin, "removeWebView", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]removeWebView() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginJalnorenAd] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 添加视频广告
     */
    public static void addAdVideoView() {
        try {
            BBPlugin plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (plugin != null) {
                try {
                    ReflectUtil.invokeMethod(plugin, "addAdVideoView", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]addAdVideoView() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginJalnorenAd] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 写入展示时间
     *
     * @param fileName 键
     * @param value    值
     */
    public static void writeShowTime(String fileName, String value) {
        try {
            // getPlugin() is evaluated inside the try, so a failure in the registry lookup is
            // logged here, while doMethod handles the missing-plugin and reflective-failure cases
            // itself.
            doMethod(getPlugin(), "writeShowTime", new Object[]{fileName, value});
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 获取展示时间
     *
     * @param type 键
     * @return 时间，失败时为"0"
     */
    public static String getShowTime(String type) {
        // "0" is returned when the call fails, throws or finds no plugin.
        String str = "0";
        try {
            // The generic result is cast to String on assignment; a result of another type throws
            // ClassCastException, which the catch below logs.
            String time = doMethod(getPlugin(), "getShowTime", new Object[]{type});
            if (time != null) {
                str = time;
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return str;
    }

    /**
     * 显示小红点
     *
     * @return true/false
     */
    public static boolean showRedHint() {
        boolean show = false;
        try {
            // doMethod returns null for a missing plugin or a failed call; unboxing that null
            // throws NullPointerException, which the catch below turns into false.
            show = (Boolean) doMethod(getPlugin(), "showRedHint", new Object[]{});
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return show;
    }

    /**
     * 更新福利社时间
     */
    public static void updateWelfareTime() {
        try {
            // The plugin's result is ignored; a missing plugin only produces doMethod's "plugin
            // isn't init" log.
            doMethod(getPlugin(), "updateWelfareTime", new Object[]{});
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 显示默认关闭广告
     */
    public static void showDefaultShutDown() {
        try {
            // Like updateWelfareTime, it calls with no arguments, ignores the result and only logs
            // failures.
            doMethod(getPlugin(), "showDefaultShutDown", new Object[]{});
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
