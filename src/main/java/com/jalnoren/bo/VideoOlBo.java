/*
 * Forwards a playVideoList request, with the back and right button image paths, to the plugin
 * registered under "com.jalnoren.plugin.videool.PluginVideoOl" through ReflectUtil.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

/**
 * Plugins: VideoOlBo
 * Description: 封装VideoOl所有的插件中的方法
 */

public class VideoOlBo extends BaseBo {

    /**
     *
     * @param backPath        backButton图片路径
     * @param rightButtonPath RightButton图片路径
     * @Description: 播放视频列表
     */
    public static void playVideoList(String urlList, String iqyId, String videoType, String backPath, String rightButtonPath) {
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.videool.PluginVideoOl");
            // With no such plugin registered, the call does nothing and prints nothing. Reflection
            // and lookup failures are each printed to stderr and never rethrown.
            if (null != plugin) {
                try {
                    ReflectUtil.invokeMethod(plugin, "playVideoList", new Object[]{urlList, iqyId, videoType, backPath, rightButtonPath});
                } catch (Exception e1) {
                    e1.printStackTrace();
                    System.err.println("[PluginAdaption]playVideoList() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }

    }

}
