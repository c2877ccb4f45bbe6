/*
 * Keeps one process-wide registry of plugins keyed by name and relays the host activity's
 * lifecycle, permission and activity-result callbacks to each registered plugin. Callers register
 * under a name from BBPluginName, then query with checkPluginIsExist or getPlugin. Every dispatch
 * method walks the map and calls the same hook on every plugin. Dispatch follows HashMap iteration
 * order, not registration order, so no plugin may depend on another having received a callback
 * first.
 */
package com.jalnoren.managers;

import android.content.Intent;

import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 描    述：插件管理类
 */
public class BBPluginManager {

    /**
     * 初始化插件集合
     */
    public Map<String, BBPlugin> plugins = new HashMap<String, BBPlugin>();

    /**
     * 初始化方法
     */
    private BBPluginManager() {
    }

    /**
     * 获取单例
     */
    public static BBPluginManager get() {
        // The holder class is initialized on the first get() call, and class initialization runs
        // only once, so every caller receives the same instance.
        return BBPluginManagerHolder.INSTANCE;
    }

    private static class BBPluginManagerHolder {
        private static final BBPluginManager INSTANCE = new BBPluginManager();
    }


    /**
     * 注册插件
     *
     * @param name   插件标识
     * @param plugin 插件实例
     */
    public void register(String name, BBPlugin plugin) {
        // put replaces any plugin already stored under the same name, so the old one stops
        // receiving callbacks.
        plugins.put(name, plugin);
    }

    /**
     * 回调与MainActivity中onResume同步
     */
    public void onResume() {
        // The map is a public non-final field. The null check makes dispatch a no-op if the field
        // was set to null, and an empty map also dispatches nothing.
        if (plugins != null) {
            Iterator<Map.Entry<String, BBPlugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BBPlugin> entry = iter.next();
                // An exception from one plugin's hook leaves this loop, so plugins not yet reached
                // miss the callback. A plugin that registers another plugin from inside a hook
                // changes the map during iteration, and HashMap's iterator then throws
                // ConcurrentModificationException.
                entry.getValue().onExResume();
            }
        }
    }

    /**
     * 欢迎场景回调
     */
    public void onWelcomeScene() {
        if (plugins != null) {
            Iterator<Map.Entry<String, BBPlugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BBPlugin> entry = iter.next();
                entry.getValue().onWelcomeScene();
            }
        }
    }

    /**
     * keychain初始化后通知各插件
     */
    public void onKeyChainInit() {
        LogUtil.t("onKeyChainInit");
        if (plugins != null) {
            Iterator<Map.Entry<String, BBPlugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BBPlugin> entry = iter.next();
                entry.getValue().onKeyChainInit();
            }
        }
    }

    /**
     * 回调与MainActivity中onPause同步
     */
    public void onPause() {
        if (plugins != null) {
            Iterator<Map.Entry<String, BBPlugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BBPlugin> entry = iter.next();
                entry.getValue().onExPause();
            }
        }
    }

    /**
     * 回调与MainActivity中onStop同步
     */
    public void onStop() {
        if (plugins != null) {
            Iterator<Map.Entry<String, BBPlugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BBPlugin> entry = iter.next();
                entry.getValue().onStop();
            }
        }
    }

    /**
     * 回调与MainActivity中onDestory同步
     */
    public void onDestory() {
        if (plugins != null) {
            Iterator<Map.Entry<String, BBPlugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BBPlugin> entry = iter.next();
                entry.getValue().onDestory();
            }
        }
    }

    /**
     * 回调与MainActivity中onActivityResult同步
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (plugins != null) {
            Iterator<Map.Entry<String, BBPlugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BBPlugin> entry = iter.next();
                // Every plugin receives every result whatever its requestCode, so each plugin must
                // ignore codes it did not issue.
                entry.getValue().onActivityResult(requestCode,
                        resultCode, data);
            }
        }
    }

    /**
     * 回调与MainActivity中onRequestPermissionsResult同步
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (plugins != null) {
            Iterator<Map.Entry<String, BBPlugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BBPlugin> entry = iter.next();
                // Permission results reach every plugin in the same way, so each plugin must
                // filter on requestCode.
                entry.getValue().onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
            }
        }
    }

    /**
     * launcher完全退出
     */
    public void onFinish() {
        if (plugins != null) {
            Iterator<Map.Entry<String, BBPlugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BBPlugin> entry = iter.next();
                entry.getValue().onFinish();
            }
        }
    }

    /**
     * 检测插件是否存在
     *
     * @param name 插件标识
     * @return boolen
     */
    public boolean checkPluginIsExist(String name) {
        // Returns true for any registered name, even one stored with a null plugin, for which
        // getPlugin still returns null.
        if (plugins != null && plugins.size() > 0 && plugins.containsKey(name)) {
            return true;
        }
        return false;
    }

    /**
     * 获取注册的插件
     *
     * @param name 插件标识
     * @return BBPlugin
     */
    public BBPlugin getPlugin(String name) {
        // Null means the name is absent, the map is empty or null, or a null plugin was registered
        // under the name; callers must check before use.
        BBPlugin plugin = null;
        if (plugins != null && plugins.size() > 0) {
            plugin = plugins.get(name);
        }
        return plugin;
    }
}
