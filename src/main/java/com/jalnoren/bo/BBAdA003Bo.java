/*
 * Wraps the A003 ad plugin: banner add and remove, native ads in default, video, image and
 * custom-image forms, and load-state queries for those native ads. Each method reads the plugin
 * from BBPluginManager's registry by class name on every call and calls the same-named method
 * through ReflectUtil. With the plugin absent the actions do nothing and the queries give false.
 * Errors from the lookup or the call are printed or logged and kept inside these methods.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

/**
 * 公司广告组件A003 插件调用封装
 */
public class BBAdA003Bo extends BaseBo {

    /**
     * 添加banner广告
     *
     * @param gravity 位置
     */
    public static void addAd(int gravity) {
        // Two try levels: the outer one catches failures while reaching the registry, the inner
        // one catches failures of the reflective call alone.
        try {
            // A key that does not match the registered class name exactly yields null, which
            // silently skips the call.
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
            if (plugin != null) {
                try {
                    // The Object[] carries gravity autoboxed as an Integer, the only argument
                    // handed on to the plugin.
                    ReflectUtil.invokeMethod(plugin, "addAd", new Object[]{gravity});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginBBAdA003]addAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 删除banner
     */
    public static void removeAd() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
            if (plugin != null) {
                try {
                    // An empty argument array means the plugin's removeAd is called with no
                    // arguments; failures only print to stderr.
                    ReflectUtil.invokeMethod(plugin, "removeAd", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginBBAdA003]removeAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 显示本地原生广告（默认）
     */
    public static void showNativeAd() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
            if (plugin != null) {
                try {
                    // From here on, failures are reported through LogUtil.e rather than
                    // System.err.
                    ReflectUtil.invokeMethod(plugin, "showNativeAd", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginBBAdA003]showNativeAd() fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 显示视频原生广告
     */
    public static void showNativeAdVideo() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
            if (plugin != null) {
                try {
                    ReflectUtil.invokeMethod(plugin, "showNativeAdVideo", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginBBAdA003]showNativeAdVideo() fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 显示图片原生广告
     */
    public static void showNativeAdImage() {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
            if (plugin != null) {
                try {
                    ReflectUtil.invokeMethod(plugin, "showNativeAdImage", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginBBAdA003]showNativeAdImage() fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 直接显示自定义本地图片广告
     */
    public static void showCustomNativeAdImage(String appName, String packageName, String apkUrl, String imageUrl) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
            if (plugin != null) {
                try {
                    // Argument order is appName, packageName, apkUrl, imageUrl; changing the
                    // parameter order here would pass the plugin swapped values.
                    ReflectUtil.invokeMethod(plugin, "showCustomNativeAdImage", new Object[]{appName, packageName, apkUrl, imageUrl});
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginBBAdA003]showCustomNativeAdImage() fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 原生广告是否加载成功
     */
    public static boolean isNativeAdLoadSuccess() {
        // The false default stands when the plugin is missing or the call throws.
        Boolean isSuccess = false;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
            if (plugin != null) {
                try {
                    // The Boolean cast is inside the inner try, so a result of another type throws
                    // ClassCastException, is logged, and leaves false.
                    isSuccess = (Boolean) ReflectUtil.invokeMethod(plugin, "isNativeAdLoadSuccess", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginBBAdA003]isNativeAdLoadSuccess() fail!");
                }
            }

        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        // Unboxing happens here; a null returned by the plugin leaves isSuccess null and throws
        // NullPointerException at this line, outside both try blocks.
        return isSuccess;
    }

    /**
     * 视频原生广告是否加载成功
     *
     * @return true：成功 false：失败
     */
    public static boolean isNativeAdVideoLoadSuccess() {
        Boolean isSuccess = false;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
            if (plugin != null) {
                try {
                    // Asks only about the video native ad, with the same defaults and cast as
                    // isNativeAdLoadSuccess.
                    isSuccess = (Boolean) ReflectUtil.invokeMethod(plugin, "isNativeAdVideoLoadSuccess", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginBBAdA003]isNativeAdVideoLoadSuccess() fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 图片原生广告是否加载成功
     */
    public static boolean isNativeAdImageLoadSuccess() {
        Boolean isSuccess = false;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
            if (plugin != null) {
                try {
                    // Asks only about the image native ad; a missing plugin or a failed call
                    // leaves false.
                    isSuccess = (Boolean) ReflectUtil.invokeMethod(plugin, "isNativeAdImageLoadSuccess", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginBBAdA003]isNativeAdImageLoadSuccess() fail!");
                }
            }

        } catch (Exception e) {
            LogUtil.e("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return isSuccess;
    }
}
