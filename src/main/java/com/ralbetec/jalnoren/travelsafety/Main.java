/*
 * Runs a native game in a plugin-aware activity. The library named game loads at class
 * initialization; onCreate initializes Const and sets four edge frames before the superclass
 * creates itself, then exposes the activity through PlatformSystem and builds the inherited plugin
 * map from Const.PLUGIN_NAMES. Lifecycle events and activity results are passed to each registered
 * plugin, and pause and resume are also sent to the native side through CallNative. Every plugin
 * call is guarded separately, so one plugin's exception is printed without stopping the others. A
 * static method copies a single asset out to a file.
 */
package com.ralbetec.jalnoren.travelsafety;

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

    private static final String TAG = Main.class.getSimpleName();
    private AudioManager audioManager;

    static {
        // Runs once when the class is initialized, so the native library is present before
        // CallNative is used; a missing library raises UnsatisfiedLinkError.
        System.loadLibrary("game");
    }

    public void onCreate(Bundle savedInstanceState) {
        // Must precede loadPlugins, which reads Const.PLUGIN_NAMES; frame images are set before
        // super.onCreate and the rest of the setup follows it.
        Const.init(this);
        handleCreateBefore();
        super.onCreate(savedInstanceState);
        handleCreateAfter();
    }

    private void handleCreateBefore() {
        loadGameFrames();
    }

    private void handleCreateAfter() {
        // The activity is published to PlatformSystem before plugins are created and loaded, and
        // plugins exist before configPlugins iterates them.
        loadInjection();
        loadPlugins();
        configActivityFlags();
        configPlugins();
        regestManagerStreamVolum();

    }

    private void regestManagerStreamVolum() {
        // Hardware volume keys then control the music stream while this activity has focus.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onDestroy() {
        // Unloads all plugins before the superclass's destroy step.
        unloadPlugins();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Order is superclass, then plugins, then the native game; onResume follows the same
        // sequence.
        super.onPause();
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
        // Each result goes to all registered plugins regardless of requestCode; one plugin's
        // exception is printed and the rest still receive it.
        Map<String, Plugin> map = getPlugins();
        if (!map.isEmpty()) {
            for (String pluginName : map.keySet()) {
                try {
                    Plugin plugin = getPlugin(pluginName);
                    plugin.onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin resume fail! Plugin Name is ["
                            + pluginName + "]!");
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }


    private void loadPlugins() {
        // A plugin is created by reflection from its class name, given this activity and loaded,
        // and is put in the map only if all three steps succeed. ArrayUtils.isNotEmpty is false
        // for a null or empty array, so nothing loads then; a repeated name loads two instances
        // and the map keeps the later one.
        String names[] = Const.PLUGIN_NAMES;

        if (ArrayUtils.isNotEmpty(names)) {
            for (String pluginName : names) {
                try {
                    Plugin plugin = (Plugin) ReflectUtil.newInstance(pluginName);
                    plugin.setActivity(this);
                    plugin.load();
                    getPlugins().put(pluginName, plugin);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin add fail! Plugin Name is ["
                            + pluginName + "]!");
                }
            }
        }
    }

    private void unloadPlugins() {
        Map<String, Plugin> map = getPlugins();
        if (!map.isEmpty()) {
            // The keys are copied to an array first because the loop removes map entries, which
            // would break iteration over the live key set of a standard java.util map.
            for (String pluginName : map.keySet().toArray(new String[0])) {
                try {
                    Plugin plugin = getPlugin(pluginName);
                    plugin.unload();
                    // Reached only when unload returns normally; a plugin whose unload throws is
                    // left registered.
                    getPlugins().remove(pluginName);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin unload fail! Plugin Name is ["
                            + pluginName + "]!");
                }
            }
        }
    }

    private void configPlugins() {
        Map<String, Plugin> map = getPlugins();
        if (!map.isEmpty()) {
            for (String pluginName : map.keySet()) {
                try {
                    // Each plugin is fetched by name only; a lookup exception is printed and the
                    // loop continues.
                    Plugin plugin = getPlugin(pluginName);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin unload fail! Plugin Name is ["
                            + pluginName + "]!");
                }
            }
        }
    }

    private void pausePlugins() {
        Map<String, Plugin> map = getPlugins();
        if (!map.isEmpty()) {
            for (String pluginName : map.keySet()) {
                try {
                    Plugin plugin = getPlugin(pluginName);
                    plugin.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin pause fail! Plugin Name is ["
                            + pluginName + "]!");
                }
            }
        }
    }

    private void resumePlugins() {
        Map<String, Plugin> map = getPlugins();
        if (!map.isEmpty()) {
            for (String pluginName : map.keySet()) {
                try {
                    Plugin plugin = getPlugin(pluginName);
                    plugin.resume();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin resume fail! Plugin Name is ["
                            + pluginName + "]!");
                }
            }
        }
    }



    private void loadInjection() {
        // Keeps a static reference to this activity in PlatformSystem.
        PlatformSystem.activity = this;
    }

    private void loadGameFrames() {
        // Sets a separate image under frame/ for the top, left, right and bottom edges, each with
        // FrameType.ASSERT.
        setTopFrame("frame/frame_top.png", FrameworkActivity.FrameType.ASSERT);
        setLeftFrame("frame/frame_left.png", FrameworkActivity.FrameType.ASSERT);
        setRightFrame("frame/frame_right.png", FrameworkActivity.FrameType.ASSERT);
        setBottomFrame("frame/frame_bottom.png", FrameworkActivity.FrameType.ASSERT);
    }

    private void configActivityFlags() {
        // Stops the screen from turning off while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Copies one asset to toPath/fileName and overwrites any existing file there. No error is
     * thrown to the caller: a failure is only logged, and it can leave a partial file behind.
     */
    public static void copyAssets(String assetPath, String toPath,
                                  String fileName) {
        File mWorkingPath = new File(toPath);
        if (!mWorkingPath.exists()) {
            // mkdirs failing is only logged; the FileOutputStream that follows would then normally
            // throw an IOException, caught below.
            if (!mWorkingPath.mkdirs()) {
                Log.e("--CopyAssets--", "cannot create directory.");
            }
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContext().getResources().getAssets().open(assetPath);
            File outFile = new File(mWorkingPath, fileName);
            int len;
            out = new FileOutputStream(outFile);
            byte[] buf = new byte[1024];
            // Loops until read returns -1 and writes exactly the bytes each read returned, for
            // example 1024, 1024 and then 452 for a 2500-byte asset.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The two streams are closed in separate try blocks, so an error closing one does not
            // skip closing the other.
            if (in != null) {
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
