/*
 * Exposes sound playback to the plugin system by delegating every call to the shared
 * MediaPlayerUtil singleton. Lifecycle hooks map load to onInit and unload to onDestory, and pause
 * and resume call the matching util method before the base class runs. Playback and duration calls
 * catch any exception, report the sound name (and loop flag) through MessageUtil.error, and return
 * a fallback value instead of throwing.
 */
package com.jalnoren.bbmodule.plugin.sound;

import android.app.Activity;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.plugin.sound.util.MediaPlayerUtil;
import com.jalnoren.bbmodule.utils.MessageUtil;

import java.util.HashMap;
import java.util.Map;

public class PluginSound extends Plugin {
    @Override
    public void load() {
        try {
            // onInit must run before any playSound, because it creates the player list and stores
            // the activity used to open assets.
            MediaPlayerUtil.getInstance().onInit(activity);
        } catch (Exception e) {
            System.err.println("[MediaPlayerUtil]load(..) fail!");
            e.printStackTrace();
        }
    }

    @Override
    public void unload() {
        MediaPlayerUtil.getInstance().onDestory();
    }

    @Override
    public void pause() {
        MediaPlayerUtil.getInstance().onPause();
        super.pause();
    }

    @Override
    public void resume() {
        MediaPlayerUtil.getInstance().onResume();
        super.resume();
    }

    public int playSound(String soundName) {
        // Stays -1 when playback throws, and pauseSound and stopSound below then ignore that
        // value.
        int soundId = -1;
        try {
            soundId = MediaPlayerUtil.getInstance().playSound(soundName);
        } catch (Exception e) {
            e.printStackTrace();
            //上传Error参数
            Map<String, String> params = new HashMap<String, String>();
            params.put("soundName", soundName);
            MessageUtil.error(getClass().getSimpleName(), "playSound", params);
        }
        return soundId;
    }

    public int playSound(String soundName, Boolean isLoop) {
        int soundId = -1;
        try {
            soundId = MediaPlayerUtil.getInstance().playSound(soundName, isLoop);
        } catch (Exception e) {
            e.printStackTrace();
            //上传Error参数
            Map<String, String> params = new HashMap<String, String>();
            params.put("soundName", soundName);
            params.put("isLoop", String.valueOf(isLoop));
            MessageUtil.error(getClass().getSimpleName(), "playSound", params);
        }
        return soundId;
    }

    public Long getSoundDuration(String soundName) {
        // Stays 0 when reading the duration throws, so callers see a failure as a zero length.
        long duration = 0;
        try {
            duration = MediaPlayerUtil.getInstance().getSoundDuration(soundName);
        } catch (Exception e) {
            e.printStackTrace();
            //上传Error参数
            Map<String, String> params = new HashMap<String, String>();
            params.put("soundName", soundName);
            MessageUtil.error(getClass().getSimpleName(), "getSoundDuration", params);
        }
        return duration;
    }

    public void pauseSound(Integer soundId) {
        // Negative ids, such as the -1 returned by a failed playSound, are skipped rather than
        // searched for.
        if (soundId > -1) {
            MediaPlayerUtil.getInstance().pauseSound(soundId);
        }
    }

    public void stopSound(Integer soundId) {
        if (soundId > -1) {
            MediaPlayerUtil.getInstance().stopSound(soundId);
        }
    }

    public PluginSound(Activity act) {
        super(act);
    }

    public PluginSound(){

    }
}
