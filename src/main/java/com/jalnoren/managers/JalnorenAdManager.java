package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.jalnoren.constant.BBPluginName;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

/**
 * 描    述：宝宝巴士广告管理类
 */
public class JalnorenAdManager {

    private JalnorenAdManager() {
    }

    /**
     * Synchronisation adds nothing here, because the holder class already makes creation
     * thread-safe.
     */
    public synchronized static JalnorenAdManager get() {
        return JalnorenAdManagerHolder.INSTANCE;
    }

    private static class JalnorenAdManagerHolder {
        private static final JalnorenAdManager INSTANCE = new JalnorenAdManager();
    }

    /**
     * 调用广告系统启动
     */
    public void startUp() {
        LogUtil.e("广告系统开启");
        String pluginName = BBPluginName.NAME_BABYBUSAD;
        // Channel "A005" routes startup to the Google ad plugin instead of the JalnoRen one; every
        // other channel, including null, uses the JalnoRen plugin.
        if ("A005".equals(App.get().channel)) {
            pluginName = BBPluginName.NAME_GOOGLEAD;
        }
        // Without a registered plugin, startup does nothing and logs nothing beyond the line
        // above.
        if (BBPluginManager.get().checkPluginIsExist(pluginName)) {
            try {
                BBPlugin plugin = BBPluginManager.get().getPlugin(pluginName);
                // Called by reflection, so the plugin needs a public no-argument startUp; a
                // missing method is caught and only printed.
                ReflectUtil.invokeMethod(plugin, "startUp");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
