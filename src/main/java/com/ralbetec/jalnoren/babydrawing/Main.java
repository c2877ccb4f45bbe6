/*
 * Runs the game screen as an activity that loads a native library, draws asset border images
 * around the game and drives a set of reflectively created plugins through the activity lifecycle.
 * onCreate initialises Const, registers the four borders, runs the framework's onCreate, and only
 * then publishes the activity to PlatformSystem, builds the plugin map from Const.PLUGIN_NAMES,
 * keeps the screen on and routes volume keys to music. Pause, resume, activity results and destroy
 * are passed to each plugin in the map the base class holds, with each call in its own try so one
 * failing plugin does not stop the rest. Pause and resume also notify the native side through
 * CallNative. copyAssets is a static helper that streams one asset into a file.
 */
package com.ralbetec.jalnoren.babydrawing;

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

/*
 * 此类为游戏Activity，请不要进行个性化修改
 */
public class Main extends PluginFrameworkActivity {

    private static final String TAG = Main.class.getSimpleName();

    static {
        // Runs once when the class is initialised, so the native "game" library is loaded before
        // any CallNative call made by this activity; if the library cannot be found, loading the
        // class fails with UnsatisfiedLinkError.
        System.loadLibrary("game");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Const is initialised with this activity first, ahead of every later step here that reads
        // Const values, such as PLUGIN_NAMES in loadPlugins.
        Const.init( this );
        // Border images are registered before the framework's onCreate runs, while injection,
        // plugins, window flags and volume routing are set up only after it returns.
        handleCreateBefore();

        super.onCreate( savedInstanceState );

        handleCreateAfter();
    }

    /**
     * Activity onCreate方法之前执行
     *
     */
    private void handleCreateBefore() {
        loadGameFrames();        // 加载游戏边框
    }

    /**
     * Activity onCreate方法之后执行
     *
     */
    private void handleCreateAfter() {
        // loadInjection comes before loadPlugins, so PlatformSystem.activity is already set when
        // any plugin's load runs.
        loadInjection();        // 加载游戏基础注入
        loadPlugins();            // 加载游戏插件
        configActivityFlags();    // 加载游戏Activity配置

        configPlugins();        // 配置游戏功能插件

        regestManagerStreamVolum();
    }

    private void regestManagerStreamVolum() {
        // While this activity is in front, the hardware volume keys change the STREAM_MUSIC volume
        // rather than the ringer.
        this.setVolumeControlStream( AudioManager.STREAM_MUSIC );
    }

    /**
     * Activity onDestroy方法执行
     *
     */
    @Override
    protected void onDestroy() {
        // Plugins are unloaded before the framework's onDestroy, while the activity is still
        // intact.
        this.unloadPlugins();
        super.onDestroy();
    }

    /**
     * Activity onPause方法执行
     *
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Order on pause is framework, then plugins, then the native game; onResume follows the
        // same order.
        this.pausePlugins();
        CallNative.gamePause(); // 游戏isPause状态标记
    }

    /**
     * Activity onResume方法执行
     *
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.resumePlugins();

        CallNative.gameResume(); // 游戏isPause状态标记
    }

    /**
     * Activity onActivityResult方法执行
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every stored plugin receives the same request code, result code and intent; an exception
        // from one plugin is printed and the loop goes on to the next key.
        Map<String, Plugin> plugnMap = this.getPlugins();
        if ( !plugnMap.isEmpty() ) {
            for ( String key : plugnMap.keySet() ) {
                try {
                    Plugin plugin =  this.getPlugin( key );
                    plugin.onActivityResult( requestCode, resultCode, data );
                } catch ( Exception e ) {
                    e.printStackTrace();
                    System.err.println( "[Static]Plugin resume fail! Plugin Name is ["+key+"]!" );
                }
            }
        }
    }

    /**
     * 按键事件交由父类处理
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Activity配置的游戏插件
     *
     */
    private void loadPlugins() {
        // Each entry is a class name that is instantiated by reflection, bound to this activity,
        // loaded, and stored under that name; a null or empty array leaves the map untouched.
        String[] pluginNames = Const.PLUGIN_NAMES;
        // Declared outside the try so the catch can report which entry failed.
        String pluginName = null;
        if ( ArrayUtils.isNotEmpty( pluginNames ) ) {
            for ( int i = 0; i < pluginNames.length; i++ ) {
                try {
                    pluginName = pluginNames[i];
                    Plugin plugin = (Plugin) ReflectUtil.newInstance( pluginName );
                    plugin.setActivity( this );
                    plugin.load();
                    // Put only runs after construction, the cast and load all succeed, so a plugin
                    // that fails is never stored and later lifecycle loops skip it; a repeated
                    // name keeps only the last instance that loaded.
                    this.getPlugins().put(pluginName, plugin);
                } catch ( Exception e ) {
                    e.printStackTrace();
                    System.err.println( "[Static]Plugin add fail! Plugin Name is ["+pluginName+"]!" );
                }
            }
        }
    }

    /**
     * Activity配置的游戏插件
     *
     */
    private void unloadPlugins() {
        Map<String, Plugin> plugnMap = this.getPlugins();
        if ( !plugnMap.isEmpty() ) {
            // Keys are copied into an array first because entries are removed inside the loop, and
            // removing through the live key set while iterating it could throw
            // ConcurrentModificationException.
            for ( String key : plugnMap.keySet().toArray(new String[0]) ) {
                try {
                    Plugin plugin =  this.getPlugin( key );
                    plugin.unload();
                    // Removal happens only after unload returns, so a plugin whose unload throws
                    // remains in the map.
                    this.getPlugins().remove( key );
                } catch ( Exception e ) {
                    e.printStackTrace();
                    System.err.println( "[Static]Plugin unload fail! Plugin Name is ["+key+"]!" );
                }
            }
        }
    }

    /**
     * Activity配置的游戏插件
     *
     */
    private void configPlugins() {
        // Every plugin in the map was loaded once in loadPlugins; it is not loaded again here.
        Map<String, Plugin> plugnMap = this.getPlugins();
        if ( !plugnMap.isEmpty() ) {
            for ( String key : plugnMap.keySet() ) {
                try {
                    Plugin plugin =  this.getPlugin( key );
                } catch ( Exception e ) {
                    e.printStackTrace();
                    System.err.println( "[Static]Plugin unload fail! Plugin Name is ["+key+"]!" );
                }
            }
        }
    }

    /**
     * 游戏插件的暂停
     *
     */
    private void pausePlugins() {
        Map<String, Plugin> plugnMap = this.getPlugins();
        if ( !plugnMap.isEmpty() ) {
            // Iterates the live key set, so the plugin map must not change while pause calls are
            // running.
            for ( String key : plugnMap.keySet() ) {
                try {
                    Plugin plugin =  this.getPlugin( key );
                    // A failing pause is printed and the remaining plugins are still paused.
                    plugin.pause();
                } catch ( Exception e ) {
                    e.printStackTrace();
                    System.err.println( "[Static]Plugin pause fail! Plugin Name is ["+key+"]!" );
                }
            }
        }
    }

    /**
     * 游戏插件的恢复
     *
     */
    private void resumePlugins() {
        Map<String, Plugin> plugnMap = this.getPlugins();
        if ( !plugnMap.isEmpty() ) {
            for ( String key : plugnMap.keySet() ) {
                try {
                    Plugin plugin =  this.getPlugin( key );
                    // A failing resume is printed and the remaining plugins are still resumed.
                    plugin.resume();
                } catch ( Exception e ) {
                    e.printStackTrace();
                    System.err.println( "[Static]Plugin resume fail! Plugin Name is ["+key+"]!" );
                }
            }
        }
    }

    private void loadInjection() {
        // Stores this activity in a static field, so it holds the most recently created instance.
        PlatformSystem.activity = this;
    }

    /**
     * Activity游戏边框设置
     *
     */
    private void loadGameFrames() {
        this.setTopFrame("frame/frame_top.png", FrameworkActivity.FrameType.ASSERT);
        this.setLeftFrame("frame/frame_left.png", FrameworkActivity.FrameType.ASSERT);
        this.setRightFrame("frame/frame_right.png", FrameworkActivity.FrameType.ASSERT);
        this.setBottomFrame("frame/frame_bottom.png", FrameworkActivity.FrameType.ASSERT);
    }

    /**
     * 为Activity移除的背光设置FLAG_KEEP_SCREEN_ON
     *
     */
    private void configActivityFlags() {
        // FLAG_KEEP_SCREEN_ON keeps the display from dimming or sleeping while this window is
        // visible.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
    }

    /**
     * ASSETS资源拷贝
     *
     */
    public static void copyAssets(String filePath, String dir, String fileName) {
        File workingDir = new File( dir );
        // If the directory is missing and mkdirs fails, the method only logs and carries on;
        // opening the output file then throws an IOException that the catch below prints.
        if ( !workingDir.exists() && !workingDir.mkdirs() ) {
            Log.e( "--CopyAssets--", "cannot create directory." );
        }
        InputStream in = null;
        OutputStream out = null;
        // The asset is opened through the static getContext() with filePath relative to the assets
        // root, and FileOutputStream truncates any existing file named fileName in dir.
        try {
            in = getContext().getResources().getAssets().open( filePath );
            File outputFile = new File( workingDir, fileName );
            out = new FileOutputStream( outputFile );
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1; for example a 2500-byte asset is
            // written as 1024, 1024 and 452 bytes.
            while ( ( len = in.read( buf ) ) > 0 ) {
                out.write( buf, 0, len );
            }
        } catch ( IOException e ) {
            // A read or write failure is only printed, so the caller gets no signal and a partly
            // written file may remain.
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own null check and try, so an error closing the input
            // still lets the output be closed.
            if ( in != null ) {
                try {
                    in.close();
                } catch ( IOException e ) {
                    e.printStackTrace();
                }
            }
            if ( out != null ) {
                try {
                    out.close();
                } catch ( IOException e ) {
                    e.printStackTrace();
                }
            }
        }
    }

    private AudioManager audioManager;
}
