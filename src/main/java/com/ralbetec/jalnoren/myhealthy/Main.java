/*
 * Runs a native game inside an Android activity built on a plugin-aware framework activity, and
 * loads the native "game" library when the class loads. Creation has three stages: Const.init and
 * the four frame images before the parent onCreate, then the static activity handle, plugin
 * loading, the keep-screen-on flag and the volume stream after it. Plugins are created by
 * reflection from the class names in Const.PLUGIN_NAMES and kept in the map from getPlugins(). The
 * pause, resume, activity-result and destroy handlers each walk that map and give every plugin its
 * own try block. A static helper copies one bundled asset to a file.
 */
package com.ralbetec.jalnoren.myhealthy;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.utils.ReflectUtil;
import com.ralbetec.framework.activity.FrameworkActivity;
import com.ralbetec.framework.activity.PluginFrameworkActivity;
import com.ralbetec.framework.constant.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

public class Main extends PluginFrameworkActivity {
    // Used to load the 'game' library on application startup.
    static {
        // Runs once when the class is loaded, before any instance exists. If the library cannot be
        // found, System.loadLibrary throws UnsatisfiedLinkError and the class fails to load.
        System.loadLibrary("game");
    }

    private static final String TAG = Main.class.getSimpleName();

    private AudioManager audioManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called with this activity before anything else, so every later stage that reads Const,
        // such as loadPlugins, runs after it.
        Const.init(this);
        /**
         * 在调用super.onCreate之前需要完成的操作在此方法完成
         */
        handleCreateBefore();
        /**
         * 调用父方法
         */
        super.onCreate(savedInstanceState);
        /**
         * 在调用super.onCreate之后需要完成的操作在此方法完成
         */
        handleCreateAfter();
    }

    /**
     * 在调用super.onCreate之前需要完成的操作
     */
    private void handleCreateBefore() {
        loadGameFrames();
    }

    /**
     * 在调用super.onCreate之后需要完成的操作
     */
    private void handleCreateAfter() {
        // Order matters here: the static activity handle is set before any plugin is created.
        // configPlugins can only see plugins that loadPlugins has already put in the map.
        loadInjection();
        loadPlugins();
        configActivityFlags();
        configPlugins();
        regestManagerStreamVolum();
    }

    private void regestManagerStreamVolum() {
        // Hardware volume keys then change the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    protected void onDestroy() {
        // Plugins are unloaded before the parent's onDestroy runs. Any plugin whose unload throws
        // stays in the map.
        unloadPlugins();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The parent runs first, then the plugins, then the native game; onResume keeps the same
        // order.
        pausePlugins();
        CallNative.gamePause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlugins();
        CallNative.gameResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each plugin gets the result in its own try, so one failing plugin does not stop the
        // others.
        Map<String, Plugin> map = getPlugins();
        if (!map.isEmpty()) {
            for (String key : map.keySet()) {
                try {
                    Plugin plugin = getPlugin(key);
                    plugin.onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin resume fail! Plugin Name is [" + key + "]!");
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each name is a class name instantiated by reflection. The instance gets this activity, then
     * load(), and enters the map under its name only if every step succeeds. A null or empty array
     * loads nothing. A repeated name loads a second instance, which replaces the first in the map.
     */
    private void loadPlugins() {
        /**
         * loadPlugin
         */
        String[] pluginNames = Const.PLUGIN_NAMES;
        if (ArrayUtils.isNotEmpty(pluginNames)) {
            for (String pluginName : pluginNames) {
                try {
                    Plugin plugin = (Plugin) ReflectUtil.newInstance(pluginName);
                    plugin.setActivity(this);
                    plugin.load();
                    getPlugins().put(pluginName, plugin);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin add fail! Plugin Name is [" + pluginName + "]!");
                }
            }
        }
    }

    private void unloadPlugins() {
        Map<String, Plugin> map = getPlugins();
        if (!map.isEmpty()) {
            // Keys are copied to an array because the loop removes entries from the same map.
            // Removing while iterating the live key set would throw
            // ConcurrentModificationException on fail-fast maps such as HashMap.
            for (String key : map.keySet().toArray(new String[0])) {
                try {
                    Plugin plugin = getPlugin(key);
                    plugin.unload();
                    getPlugins().remove(key);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin unload fail! Plugin Name is [" + key + "]!");
                }
            }
        }
    }

    private void configPlugins() {
        Map<String, Plugin> map = getPlugins();
        if (!map.isEmpty()) {
            for (String key : map.keySet()) {
                try {
                    Plugin plugin = getPlugin(key);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin unload fail! Plugin Name is [" + key + "]!");
                }
            }
        }
    }

    private void pausePlugins() {
        Map<String, Plugin> map = getPlugins();
        if (!map.isEmpty()) {
            for (String key : map.keySet()) {
                try {
                    Plugin plugin = getPlugin(key);
                    plugin.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin pause fail! Plugin Name is [" + key + "]!");
                }
            }
        }
    }

    private void resumePlugins() {
        Map<String, Plugin> map = getPlugins();
        if (!map.isEmpty()) {
            for (String key : map.keySet()) {
                try {
                    Plugin plugin = getPlugin(key);
                    plugin.resume();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin resume fail! Plugin Name is [" + key + "]!");
                }
            }
        }
    }

    private void loadInjection() {
        // Stores this activity in a static field on PlatformSystem, where it stays until something
        // else assigns that field.
        PlatformSystem.activity = this;
    }

    private void loadGameFrames() {
        /**
         * 顶部信息
         */
        setTopFrame("frame/frame_top.png", FrameworkActivity.FrameType.ASSERT);
        /**
         * 左侧信息
         */
        setLeftFrame("frame/frame_left.png", FrameworkActivity.FrameType.ASSERT);
        /**
         * 右侧信息
         */
        setRightFrame("frame/frame_right.png", FrameworkActivity.FrameType.ASSERT);
        /**
         * 底部信息
         */
        setBottomFrame("frame/frame_bottom.png", FrameworkActivity.FrameType.ASSERT);
    }

    private void configActivityFlags() {
        /** 
         * FLAG_KEEP_SCREEN_ON
         * 只要设置的Window的视图可见，就保持屏幕常亮(不锁屏，不暗屏)
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 文件拷贝操作
     * 
     * @param filePath 源路径
     * @param dir 目标路径
     * @param fileName 文件名
     */
    public static void copyAssets(String filePath, String dir, String fileName) {
        // A failed mkdirs is only logged and the copy still goes on. Opening the output file then
        // throws, and that exception is printed.
        File mWorkingPath = new File(dir);
        // 如果文件路径不存在
        if (!mWorkingPath.exists()) {
            if (!mWorkingPath.mkdirs()) {
                Log.e("--CopyAssets--", "cannot create directory.");
            }
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = getContext().getResources().getAssets().open(filePath);
            File file = new File(mWorkingPath, fileName);
            os = new FileOutputStream(file);
            // 定义要读入的内容长度
            int len = 1024;
            // 每次读入的内容
            byte[] buf = new byte[len];
            // len first sizes the 1024-byte buffer, then holds each read count. read returns -1 at
            // the end of the stream, and only the bytes read are written, so a 2500-byte asset
            // goes out as 1024, 1024 and 452 bytes.
            while ((len = is.read(buf)) > 0) {
                os.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failed input close still lets the output close. No
            // error is rethrown, so the caller gets no sign that a copy failed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
