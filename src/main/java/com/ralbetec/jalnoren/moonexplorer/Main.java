/*
 * Runs a game inside an Android activity: the native library is loaded with the class, and a set
 * of plugins follows the activity lifecycle. Creation sets up the framework constants and the four
 * edge frames, calls the superclass, then stores the activity in PlatformSystem and builds each
 * plugin listed in Const.PLUGIN_NAMES into the superclass's plugin map. Later pause, resume,
 * activity results and destroy are each forwarded to all plugins in that map, with pause and
 * resume also going to the native game through CallNative. A static helper writes an asset out to
 * a file.
 */
package com.ralbetec.jalnoren.moonexplorer;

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

/**
 * Plugins are kept in the map returned by getPlugins(), keyed by the class name used to create
 * them, and every lifecycle handler here iterates it.
 */
public class Main extends PluginFrameworkActivity {
    private final static String TAG = Main.class.getSimpleName();
    private AudioManager audioManager;

    static {
        // The library named game is loaded once, when the class is initialized, ahead of onCreate
        // and any CallNative call.
        System.loadLibrary("game");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Const.init comes before Const.PLUGIN_NAMES is read, the frames are set before
        // super.onCreate, and plugin setup in handleCreateAfter waits until the superclass has
        // created the activity.
        Const.init(this);

        // 处理创建之前要处理的任务
        handleCreateBefore();
        // 父类回调
        super.onCreate(savedInstanceState);
        // 处理创建之后要处理的任务
        handleCreateAfter();

    }

    /**
     * 方法说明：创建之前要处理的任务
     * <p/>
     * 返回类型：void 参数类型：
     */
    private void handleCreateBefore() {
        // 初始化游戏边框
        loadGameFrames();

    }

    /**
     * 方法说明：创建之后要处理的任务
     * <p/>
     * 返回类型：void 参数类型：
     */
    private void handleCreateAfter() {
        // 注入式加载各个模块
        loadInjection();
        // 加载各个插件
        loadPlugins();
        // 配置窗口标志
        configActivityFlags();
        // 配置各个插件
        configPlugins();
        // 注册音量控制
        regestManagerStreamVolum();
    }

    /**
     * 方法说明：注册音量控制<br/>
     * 返回类型：void 参数类型：
     */
    private void regestManagerStreamVolum() {
        // set volume stream to MUSIC.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Plugins unload before super.onDestroy, while the activity has not yet run its own teardown.
     */
    @Override
    protected void onDestroy() {
        // 卸载插件
        unloadPlugins();
        super.onDestroy();
    }

    /**
     * Pause order is superclass, then plugins, then the native game.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 暂停插件
        pausePlugins();
        CallNative.gamePause();
    }

    /**
     * Resume runs in the same order as pause: superclass, plugins, native game.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 恢复插件
        resumePlugins();
        CallNative.gameResume();
    }

    /**
     * The result is given to all registered plugins, whichever one made the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将结果分发给各个插件
        Map<String, Plugin> plugins = getPlugins();
        if (!plugins.isEmpty()) {
            Plugin plugin = null;
            for (String pluginName : plugins.keySet()) {
                // An exception from one plugin is printed inside this try, and the remaining
                // plugins are still called.
                try {
                    plugin = getPlugin(pluginName);
                    plugin.onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin resume fail! Plugin Name is [" + pluginName + "]!");
                }

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 方法说明：加载插件并注册到插件管理器
     * <p/>
     * 返回类型：void 参数类型：
     */
    private void loadPlugins() {
        // 从配置里加载插件的类名称，自增式方式
        String[] plugnNames = Const.PLUGIN_NAMES;
        // A null or empty PLUGIN_NAMES makes isNotEmpty false, so no plugins are created.
        if (ArrayUtils.isNotEmpty(plugnNames)) {
            Plugin plugin = null;
            for (String pluginName : plugnNames) {
                try {
                    // The name is used as a class name and the new instance is cast to Plugin; if
                    // creation or the cast fails, the catch skips that name.
                    plugin = (Plugin) ReflectUtil.newInstance(pluginName);
                    plugin.setActivity(this);
                    plugin.load();
                    // Registration comes last, so a plugin whose setActivity or load throws is
                    // left out of the map; a repeated name overwrites the entry stored under that
                    // key.
                    getPlugins().put(pluginName, plugin);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin add fail! Plugin Name is [" + pluginName + "]!");
                }

            }
        }
    }

    /**
     * 方法说明：卸载插件
     * <p/>
     * 返回类型：void 参数类型：
     */
    private void unloadPlugins() {
        Map<String, Plugin> plugins = getPlugins();
        if (!plugins.isEmpty()) {
            Plugin plugin = null;
            // Iterating a copied key array lets the loop remove map entries without disturbing the
            // iteration.
            for (String pluginName : plugins.keySet().toArray(new String[0])) {
                try {
                    plugin = getPlugin(pluginName);
                    plugin.unload();
                    // When unload throws, this line does not run and the plugin remains
                    // registered.
                    getPlugins().remove(pluginName);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin unload fail! Plugin Name is [" + pluginName + "]!");
                }

            }
        }
    }

    /**
     * 方法说明：配置各个插件<br/>
     * 返回类型：void 参数类型：
     */
    private void configPlugins() {
        Map<String, Plugin> plugins = getPlugins();
        if (!plugins.isEmpty()) {
            Plugin plugin = null;
            for (String pluginName : plugins.keySet()) {
                try {
                    plugin = getPlugin(pluginName);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin unload fail! Plugin Name is [" + pluginName + "]!");
                }

            }
        }
    }

    /**
     * 方法说明：暂停插件
     * <p/>
     * 返回类型：void 参数类型：
     */
    private void pausePlugins() {
        // 暂停插件
        Map<String, Plugin> plugins = getPlugins();
        if (!plugins.isEmpty()) {
            Plugin plugin = null;
            for (String pluginName : plugins.keySet()) {
                try {
                    plugin = getPlugin(pluginName);
                    plugin.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin pause fail! Plugin Name is [" + pluginName + "]!");
                }

            }
        }
    }

    /**
     * 方法说明：恢复插件
     * <p/>
     * 返回类型：void 参数类型：
     */
    private void resumePlugins() {
        // 恢复插件
        Map<String, Plugin> plugins = getPlugins();
        if (!plugins.isEmpty()) {
            Plugin plugin = null;
            for (String pluginName : plugins.keySet()) {
                try {
                    plugin = getPlugin(pluginName);
                    plugin.resume();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin resume fail! Plugin Name is [" + pluginName + "]!");
                }

            }
        }
    }

    /**
     * 方法说明：注入式加载各个模块
     * <p/>
     * 返回类型：void 参数类型：
     */
    private void loadInjection() {
        // Set ahead of loadPlugins, so a plugin reading PlatformSystem.activity in load finds this
        // activity.
        PlatformSystem.activity = this;
    }

    /**
     * 方法说明：初始化游戏边框<br/>
     * 返回类型：void 参数类型：
     */
    private void loadGameFrames() {
        // Top, left, right and bottom each take an image path under frame/, tagged
        // FrameType.ASSERT.
        setTopFrame("frame/frame_top.png", FrameworkActivity.FrameType.ASSERT);
        setLeftFrame("frame/frame_left.png", FrameworkActivity.FrameType.ASSERT);
        setRightFrame("frame/frame_right.png", FrameworkActivity.FrameType.ASSERT);
        setBottomFrame("frame/frame_bottom.png", FrameworkActivity.FrameType.ASSERT);
    }

    /**
     * 方法说明：自定义activityFlags<br/>
     * 返回类型：void 参数类型：
     */
    private void configActivityFlags() {
        // set FLAG_KEEP_SCREEN_ON
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * copy内置文件到指定目录
     *
     * @param filePath 相对assets文件路径
     * @param dir      目标目录
     * @param fileName 目标文件名
     */
    public static void copyAssets(String filePath, String dir, String fileName) {
        // Copies the asset at filePath into dir/fileName and creates dir when it does not exist;
        // any IOException is printed and swallowed, so failure is invisible to the caller.
        File mWorkingPath = new File(dir);
        // If path doesn't exists, create it
        if (!mWorkingPath.exists() && !mWorkingPath.mkdirs()) {
            // The copy continues after this log; opening the output file in a missing directory
            // then throws and is caught below.
            Log.e("--CopyAssets--", "cannot create directory.");
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContext().getResources().getAssets().open(filePath);
            // Open the target file as the output stream
            File mFile = new File(mWorkingPath, fileName);
            // Opening the file this way truncates it, so an existing file is replaced.
            out = new FileOutputStream(mFile);
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // The loop stops when read returns -1 at end of stream; a 2500-byte asset goes out in
            // chunks of 1024, 1024 and 452 bytes.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Close the streams
            if (in != null) {
                // Separate try blocks mean a failure closing the input still lets the output be
                // closed.
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
