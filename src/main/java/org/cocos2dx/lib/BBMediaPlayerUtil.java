/*
 * Plays long sounds with one MediaPlayer each and lets the game pause, resume, stop or set the
 * volume of each one by the integer id that playSound returns. onInit must run first, because it
 * creates the id map and stores the Activity used to open assets. Each player stays in
 * playerHashMap from a successful start until it is released by stopSound, stopAllSound, onDestory
 * or its own non-looping completion. onPause and onResume touch only players the game has not
 * paused itself, which each player tracks in its isPeoplePause flag. Durations are read with a
 * separate shared MediaPlayer that is reset on each use.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.jalnoren.utils.LogUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *用于播放，暂停，停止AudioManger所管理范围之外的音乐和音频应用
 */

public class BBMediaPlayerUtil {
	/** 私有构造函数 */
	private BBMediaPlayerUtil() {
	};

	/**
	 * Keyed by player id. Ids are counted from onInit on, so a new player never takes the id of a
	 * live one.
	 */
	public ConcurrentHashMap<Integer, JalnorenMediaPlayer> playerHashMap;

	/**
	 * Next id to hand out; playSound post-increments it, so players get 0, 1, 2 and so on until
	 * onInit sets it back to 0.
	 */
	private int nextPlayerId;

	/**
	 * INSTANCE is built by class initialisation the first time get() touches this holder.
	 */
	private static class BBMediaPlayerUtilHolder {
		private static final BBMediaPlayerUtil INSTANCE = new BBMediaPlayerUtil();
	}

	public synchronized static BBMediaPlayerUtil get() {
		return BBMediaPlayerUtilHolder.INSTANCE;
	}

	/**
	 * 返回用于获取音频长度的MediaPlayer对象
	 */
	public synchronized static MediaPlayer getMediaPayerForGetSoundLengthInstance() {
		return BBMediaPayerForGetSoundLengthHolder.INSTANCE;
	}

	/**
	 * One player reused by getSoundDuration and never stored in playerHashMap; it is created on
	 * first access.
	 */
	private static class BBMediaPayerForGetSoundLengthHolder {
		private static MediaPlayer INSTANCE = new MediaPlayer();
	}

	/**
	 * Null until onInit runs; playSound and getSoundDuration call getAssets() on it for asset
	 * paths.
	 */
	private static Activity activity;

	/**
	 * 初始化Activity和播放列表
	 * 
	 * @param act
	 */
	public void onInit(Activity act) {
		playerHashMap = new ConcurrentHashMap<Integer, JalnorenMediaPlayer>();
		nextPlayerId = 0;
		activity = act;
	}
	/**
	 * 恢复LongSounds
	 */
	public void onResume() {
		if (playerHashMap != null && playerHashMap.size() > 0) {

			Iterator<Map.Entry<Integer, JalnorenMediaPlayer>> iter = playerHashMap
					.entrySet().iterator();

			while (iter.hasNext()) {

				Map.Entry<Integer, JalnorenMediaPlayer> entry = iter.next();

				JalnorenMediaPlayer value = entry.getValue();
				// Players paused by pauseSound or pauseAllSound stay paused, so returning to the
				// foreground does not restart sounds the game paused on purpose.
				if (value != null && !value.isPeoplePause()) {
					value.start();
				}
			}
		}
	}

	/**
	 * 暂停LongSounds
	 */
	public void onPause() {
		if (playerHashMap != null && playerHashMap.size() > 0) {

			Iterator<Map.Entry<Integer, JalnorenMediaPlayer>> iter = playerHashMap
					.entrySet().iterator();

			while (iter.hasNext()) {

				Map.Entry<Integer, JalnorenMediaPlayer> entry = iter.next();

				JalnorenMediaPlayer value = entry.getValue();
				// The flag is not set here, so onResume restarts exactly the players paused by
				// this loop.
				if (value != null && !value.isPeoplePause()) {
					value.pause();
				}
			}
		}
	}

	public void onDestory() {
		if (playerHashMap != null && playerHashMap.size() > 0) {

			Iterator<Map.Entry<Integer, JalnorenMediaPlayer>> iter = playerHashMap
					.entrySet().iterator();

			while (iter.hasNext()) {

				Map.Entry<Integer, JalnorenMediaPlayer> entry = iter.next();

				Integer key = entry.getKey();

				JalnorenMediaPlayer value = entry.getValue();
				if (value != null) {
					value.stop();
					value.release();
					// ConcurrentHashMap's iterator is weakly consistent, so removing entries
					// during the walk throws no ConcurrentModificationException.
					playerHashMap.remove(key);
				}
			}
			playerHashMap.clear();
		}
	}

	public String registerAudio(String soundName, int isLoop) {
		return "";
	}

	/**
	 * 播放长音频
	 * 
	 * @param soundName
	 *            文件名，含路径，如：audio/bgm/bgm.mp3
	 * @param isLoop
	 *            是否循环
	 * @return playerId，播放失败时为-1
	 */
	public int playSound(String soundName, boolean isLoop)
			throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {
		int pathType = 0;
		JalnorenMediaPlayer mp = null;

		try {

			// Without onInit the id stays 0, and the later put on the null map throws, which the
			// catch turns into -1.
			int playerId = 0;
			if(playerHashMap != null){
				playerId = nextPlayerId++;
			}

				mp = new JalnorenMediaPlayer();
				mp.setPlayerId(playerId);
				mp.setSoundName(soundName);
				mp.setOnPreparedListener(new JalnorenSoundOnPreparedListener());
				// The listener keeps the id so that a finished non-looping sound can release
				// itself and drop out of the map.
				mp.setOnCompletionListener(new JalnoRenSoundOnCompletionListener(
						playerId));
				// "audio/bgm/bgm.mp3" matches no absolute prefix, so it is treated as an asset and
				// opened under that same relative name.
				pathType = BBPathUtil.checkPath(soundName);

				switch (pathType) {
				case BBPathUtil.PATH_IS_FROM_SDCARD:
					mp.setDataSource(soundName);
					break;
				case BBPathUtil.PATH_IS_FROM_DATA:
					mp.setDataSource(soundName);
					break;
				case BBPathUtil.PATH_IS_FROM_ASSETS:

					AssetManager assetManager = activity.getAssets();

					AssetFileDescriptor fileDescriptor = assetManager.openFd(soundName);
					
					mp.setDataSource(fileDescriptor.getFileDescriptor(),
							fileDescriptor.getStartOffset(), fileDescriptor.getLength());
					
					// setDataSource has taken its own reference to the descriptor, so closing it
					// here does not stop playback.
					fileDescriptor.close();
					break;
				}

			// prepare() blocks until the sound is ready, so start() can follow at once; any
			// failure here jumps to the catch.
			mp.prepare();
			mp.setVolume(0.75f, 0.75f);
			mp.setLooping(isLoop);
			mp.start();
			// Stored only once it plays, so a sound that failed to load leaves no entry in the map.
			playerHashMap.put(playerId, mp);
		} catch (Exception e) {
			System.out.println("===================");
			System.out.println("长声音播放异常！");
			System.out.println("===================");
			e.printStackTrace();
			// Frees the native player of a sound that never reached the map.
			if (mp != null) {
				mp.release();
			}
			return -1;
		}
		return mp.getPlayerId();
	}

	/**
	 * 返回音频的长度（毫秒）
	 * 
	 * @param soundName
	 * @return
	 */
	public float getSoundDuration(String soundName)
			throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {

		int pathType = 0;
		float duration = 0.0f;

		MediaPlayer mp = BBMediaPlayerUtil.getMediaPayerForGetSoundLengthInstance();
		// reset() returns the shared player to the idle state, the only state in which
		// setDataSource is allowed, whatever the previous call left it in.
		mp.reset();
		
			pathType = BBPathUtil.checkPath(soundName);

			switch (pathType) {
			case BBPathUtil.PATH_IS_FROM_SDCARD:
				mp.setDataSource(soundName);
				break;
			case BBPathUtil.PATH_IS_FROM_DATA:
				mp.setDataSource(soundName);
				break;
			case BBPathUtil.PATH_IS_FROM_ASSETS:
				// replace drops every "assets/" in the name, so "assets/audio/a.mp3" becomes
				// "audio/a.mp3" before it goes to openFd.
				String assetPath = soundName.replace("assets/", "");

				AssetManager assetManager = activity.getAssets();

				AssetFileDescriptor fileDescriptor = assetManager
						.openFd(assetPath);
				mp.setDataSource(fileDescriptor.getFileDescriptor(),
						fileDescriptor.getStartOffset(),fileDescriptor.getLength());
				fileDescriptor.close();

				LogUtil.e("getSoundDuration:PATH_IS_FROM_ASSETS");
				break;
			}

			mp.prepare();

		// getDuration returns whole milliseconds as an int, which is widened here, so 83500
		// becomes 83500.0.
		duration = mp.getDuration();
		LogUtil.e("duration: ===" + duration);

		return duration;
	}

	/**
	 * 检测长音频播放状态
	 * 
	 * @param soundId
	 * @return
	 */
	public boolean londSoundisPlaying(int soundId) {
		if (playerHashMap != null && playerHashMap.size() > 0) {
			// An id that was never issued, or that belongs to a stopped or finished sound, finds
			// no entry, and the method returns false.
			JalnorenMediaPlayer value = playerHashMap.get(soundId);
			if (value != null) {
				return value.isPlaying();
			}
		}
		return false;
	}

	/**
	 * 恢复指定id的长音频
	 * 
	 * @param soundId
	 */
	public void resumeSound(int soundId) {
		if (playerHashMap != null && playerHashMap.size() > 0) {
			JalnorenMediaPlayer value = playerHashMap.get(soundId);
			if (value != null) {
				value.start();
				// Clearing the flag lets onPause and onResume handle this player again.
				value.setPeoplePause(false);
			}
		}
	}

	/**
	 * 暂停指定id的长音频
	 * 
	 * @param soundId
	 */
	public void pauseSound(int soundId) {
		if (playerHashMap != null && playerHashMap.size() > 0) {

			JalnorenMediaPlayer value = playerHashMap.get(soundId);
			if (value != null) {
				value.pause();
				// The flag keeps onResume from restarting this player when the app comes back.
				value.setPeoplePause(true);
			}
		}
	}

	/**
	 * 停止指定id的长音频
	 * 
	 * @param soundId
	 */
	public void stopSound(int soundId) {
		if (playerHashMap != null && playerHashMap.size() > 0) {
			JalnorenMediaPlayer value = playerHashMap.get(soundId);
			if (value != null) {
				value.stop();
				// reset takes the player to idle before release, and the removal afterwards keeps
				// later calls from reaching a released player.
				value.reset();
				value.release();
				playerHashMap.remove(soundId);
			}
		}
	}

	/**
	 * 恢复所有长音频
	 */
	public void resumeAllSound() {
		if (playerHashMap != null && playerHashMap.size() > 0) {

			Iterator<Map.Entry<Integer, JalnorenMediaPlayer>> iter = playerHashMap
					.entrySet().iterator();

			while (iter.hasNext()) {

				Map.Entry<Integer, JalnorenMediaPlayer> entry = iter.next();

				int key = entry.getKey();

				JalnorenMediaPlayer value = playerHashMap.get(key);
				if (value != null) {
					// Unlike onResume, this restarts every player, including those the game
					// paused, and clears their flags.
					value.start();
					value.setPeoplePause(false);
				}
			}
		}
	}

	/**
	 * 暂停所有长音频
	 */
	public void pauseAllSound() {
		if (playerHashMap != null && playerHashMap.size() > 0) {
			Iterator<Map.Entry<Integer, JalnorenMediaPlayer>> iter = playerHashMap
					.entrySet().iterator();

			while (iter.hasNext()) {

				Map.Entry<Integer, JalnorenMediaPlayer> entry = iter.next();

				int key = entry.getKey();

				JalnorenMediaPlayer value = playerHashMap.get(key);
				if (value != null) {
					// Every player is marked as paused by the game, so onResume will leave all of
					// them paused.
					value.pause();
					value.setPeoplePause(true);
				}
			}
		}
	}

	/**
	 * 停止所有长音频
	 */
	public void stopAllSound() {
		if (playerHashMap != null && playerHashMap.size() > 0) {

			Iterator<Map.Entry<Integer, JalnorenMediaPlayer>> iter = playerHashMap
					.entrySet().iterator();

			while (iter.hasNext()) {

				Map.Entry<Integer, JalnorenMediaPlayer> entry = iter.next();

				int key = entry.getKey();

				JalnorenMediaPlayer value = playerHashMap.get(key);
				if (value != null) {
					value.stop();
					value.reset();
					value.release();
					// As in onDestory, removing entries during the walk is allowed, and the map
					// ends up empty.
					playerHashMap.remove(key);
				}
			}
		}
	}

	/**
	 * 设置指定id的长音频音量
	 * 
	 * @param soundId
	 * @param volume
	 */
	public void changeAudioVolume(int soundId, float volume) {
		if (playerHashMap != null && playerHashMap.size() > 0) {

			JalnorenMediaPlayer value = playerHashMap.get(soundId);
			if (value != null) {
				// Both channels get the same level; MediaPlayer takes 0.0 for silent up to 1.0 for
				// full, and playSound starts each player at 0.75.
				value.setVolume(volume, volume);
			}
		}
	}
}
