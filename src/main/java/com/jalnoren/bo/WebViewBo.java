/*
 * Forwards web actions (local, page, ad and external links, a web navigator and an existsApk
 * check) to the plugin keyed "com.jalnoren.plugin.webview.PluginWebView". Two call paths are used.
 * Most methods fetch the plugin from BBPluginManager directly and invoke it through ReflectUtil
 * inside nested try blocks, while openLink and openAdWebView go through getPlugin and BaseBo's
 * doMethod. No state is kept, each call looks the plugin up again, and no method throws to its
 * caller.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

/**
 * Plugins: WebViewBo
 * Description: 封装WebView所有的插件中的方法
 */

public class WebViewBo extends BaseBo {
    /**
     * Used only by openLink and openAdWebView. The other methods repeat the same key string
     * inline, so a rename must change every copy.
     */
    private static BBPlugin getPlugin() {
        return getPluginByName("com.jalnoren.plugin.webview.PluginWebView");
    }

    /**
     * 监听当前游戏在本地Assets中的网页链接
     * @param url      H5链接
     */
    public static void openLocalLink(String url, boolean jump) {
        try {
            // A missing plugin makes the call a silent no-op. Only lookup or reflection failures
            // are logged, each with its own message.
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (null != plugin) {
                try {
                    // jump is autoboxed to Boolean for the Object array.
                    ReflectUtil.invokeMethod(plugin, "openLocalLink", new Object[]{url, jump});
                } catch (Exception e1) {
                    e1.printStackTrace();
                    LogUtil.e("[PluginWebView]openLocalLink() reflect fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[PluginWebView] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 实现点赞功能的方法
     */
    @Deprecated
    public static void giveMePraise(String key) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (null != plugin) {
                try {
                    ReflectUtil.invokeMethod(plugin, "giveMePraise", new Object[]{key});
                } catch (Exception e1) {
                    e1.printStackTrace();
                    LogUtil.e("[PluginWebView]giveMePraise() reflect fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[PluginWebView] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * Dispatches through doMethod, so any failure arrives as one exception logged through
     * LogUtil.e(e), rather than the split messages the reflective methods use.
     */
    @Deprecated
    public static void openLink(String url, String appKey, String shortName, String adType, int opentype) {
        try {
            doMethod(getPlugin(), "openLink", new Object[]{url, appKey, shortName, adType, opentype});
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 根据传进来的链接打开游戏内部的Html页面
     */
    public static void openPageLink(String url, boolean jump) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (null != plugin) {
                try {
                    ReflectUtil.invokeMethod(plugin, "openPageLink", new Object[]{url, jump});
                } catch (Exception e1) {
                    e1.printStackTrace();
                    LogUtil.e("[PluginWebView]openPageLink() reflect fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[PluginWebView] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * @Description: 监听当前游戏在本地Assets中的网页链接
     */
    public static void openWebNavigator(String notification, int kind) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (null != plugin) {
                try {
                    // notification and kind are passed in that order, and kind is autoboxed to
                    // Integer.
                    ReflectUtil.invokeMethod(plugin, "openWebNavigator", new Object[]{notification, kind});
                } catch (Exception e1) {
                    e1.printStackTrace();
                    LogUtil.e("[PluginWebView]openWebNavigator() reflect fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[PluginWebView] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * @param appKey 检查是否存在的Apk
     * @Description: 检查Apk是否存在
     */
    public static boolean existsApk(String appKey) {
        // A nullable Boolean keeps "no answer" distinct until the return, where it collapses to
        // false.
        Boolean ret = null;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (null != plugin) {
                try {
                    Object tmp = ReflectUtil.invokeMethod(plugin, "existsApk", new Object[]{appKey});
                    if (null != tmp) {
                        // A non-Boolean result throws ClassCastException into the inner catch, so
                        // ret stays null.
                        ret = (Boolean) tmp;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    LogUtil.e("[PluginWebView]existsApk() reflect fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[PluginWebView] instance class fail!");
            e.printStackTrace();
        }
        // For example, an absent plugin leaves ret null and the method returns false, while a
        // plugin returning Boolean.TRUE gives true.
        return ret == null ? false : ret;
    }

    /**
     * 打开广告页面
     */
    public static void openAdWebView(String url, String sourceCode, String vertiser) {
        try {
            // Goes through doMethod like openLink, so failures are logged with the exception
            // rather than a fixed message.
            doMethod(getPlugin(), "openAdWebView", new Object[]{url, sourceCode, vertiser});
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * @param url            H5链接
     * @Description: 用自带的浏览器打开H5网页
     */
    public static void openWeb(String url, String notification, int kind) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (null != plugin) {
                try {
                    // Uses the same argument order as openWebNavigator with url in front, and kind
                    // is autoboxed.
                    ReflectUtil.invokeMethod(plugin, "openWeb", new Object[]{url, notification, kind});
                } catch (Exception e1) {
                    e1.printStackTrace();
                    LogUtil.e("[PluginWebView]openWeb() reflect fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[PluginWebView] instance class fail!");
            e.printStackTrace();
        }
    }
}
