/*
 * Exposes static keychain operations (store, read, delete, check, load from a path, save to a
 * path) that forward to the plugin registered in BBPluginManager under
 * "com.jalnoren.plugin.box.PluginBox". Each method follows the same path: look the plugin up, call
 * a method of the same name through ReflectUtil.invokeMethod (readKeyChainFile for reads), then
 * cast the result. Nothing is cached, and every call repeats the lookup. Failures are printed to
 * stderr and never thrown, so callers get false, an empty string or nothing.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

/**
 * Plugins: BoxBo
 * Description: 封装Box所有的插件中的方法
 */

public class BoxBo extends BaseBo {


    /**
     * @param key   钥匙串需存取键值对的 Key
     * @param value 钥匙串需存取的 Value
     * @Description: 保存键值对（占用性能）
     */
    public static void setKeyChain(String key, String value) {
        // The outer try covers the manager and registry lookup, and the inner one covers only the
        // reflective call. The two stderr messages therefore tell which stage failed, and neither
        // catch rethrows.
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.box.PluginBox");
            // A missing plugin is not an error: the method returns without storing anything and
            // prints nothing.
            if (null != plugin) {
                try {
                    // Arguments go in the order key, value. Whatever the plugin returns is
                    // discarded, so the caller cannot tell whether the store happened.
                    ReflectUtil.invokeMethod(plugin, "setKeyChain", new Object[]{key, value});
                } catch (Exception e1) {
                    e1.printStackTrace();
                    System.err.println("[PluginBox]setKeyChain(key, value) reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginBox] instance class fail!");
            e.printStackTrace();
        }
    }


    /**
     * @param key 钥匙串需读取 Value 的Key
     * @Description: 读取键值对（占用性能）
     */
    public static String getKeyChain(String key) {
        // The empty string stays the result when the plugin is absent, when it returns null, or
        // when the call fails, so a missing key looks the same as a failure.
        String ret = "";
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.box.PluginBox");
            if (null != plugin) {
                try {
                    // The plugin method invoked is readKeyChainFile, not getKeyChain, so renaming
                    // either side breaks the by-name call.
                    Object tmpObj = ReflectUtil.invokeMethod(plugin, "readKeyChainFile", new Object[]{key});
                    if (null != tmpObj) {
                        // A non-String result throws ClassCastException, which the inner catch
                        // handles, and ret stays empty.
                        ret = (String) tmpObj;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    System.err.println("[PluginBox]readKeyChainFile(key) reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginBox] instance class fail!");
            e.printStackTrace();
        }
        return ret;

    }


    /**
     * @param key 钥匙串需删除的Key
     * @Description: 删除键值对
     */
    public static boolean deleteKeyChain(String key) {
        // False covers both a failed delete and an unreachable plugin.
        boolean ret = false;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.box.PluginBox");
            if (null != plugin) {
                try {
                    Object tmp = ReflectUtil.invokeMethod(plugin, "deleteKeyChain", new Object[]{key});
                    if (tmp != null) {
                        // A result of another type throws ClassCastException inside the inner try,
                        // so ret stays false.
                        ret = (Boolean) tmp;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    System.err.println("[PluginBox]deleteKeyChain(key) reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginBox] instance class fail!");
            e.printStackTrace();
        }
        return ret;

    }


    /**
     * @Description: 判断钥匙串中是否含有指定的Key
     */
    public static boolean containsKeyChain(String key) {
        // The same default and cast rules as deleteKeyChain apply: false if the plugin is absent,
        // returns null or a non-Boolean, or throws.
        boolean ret = false;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.box.PluginBox");
            if (null != plugin) {
                try {
                    Object tmp = ReflectUtil.invokeMethod(plugin, "containsKeyChain", new Object[]{key});
                    if (tmp != null) {
                        ret = (Boolean) tmp;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    System.err.println("[PluginBox]containsKeyChain(key) reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginBox] instance class fail!");
            e.printStackTrace();
        }
        return ret;

    }


    /**
     * @Description: 把文件写入到钥匙串中
     */
    public static boolean loadKeychainStream(String key, String path) {
        boolean ret = false;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.box.PluginBox");
            if (null != plugin) {
                try {
                    // Arguments are passed as key then path, and reordering them changes what the
                    // plugin receives.
                    Object tmp = ReflectUtil.invokeMethod(plugin, "loadKeychainStream", new Object[]{key, path});
                    if (tmp != null) {
                        ret = (Boolean) tmp;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    System.err.println("[PluginBox]loadKeychainStream(key) reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginBox] instance class fail!");
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * @param key 钥匙串需读取 Value 的Key
     * @Description: 读取钥匙串文件缓存，将byte 数组转换为文件
     */
    public static boolean saveKeychainStream(String key, String path) {
        boolean ret = false;
        try {
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.box.PluginBox");
            if (null != plugin) {
                try {
                    // Mirrors loadKeychainStream, with the same argument order and the same false
                    // default on any failure.
                    Object tmp = ReflectUtil.invokeMethod(plugin, "saveKeychainStream", new Object[]{key, path});
                    if (tmp != null) {
                        ret = (Boolean) tmp;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    System.err.println("[PluginBox]saveKeychainStream(key) reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginBox] instance class fail!");
            e.printStackTrace();
        }
        return ret;

    }

}
