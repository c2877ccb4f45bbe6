/*
 * Plays sounds from assets, SD card or data paths with one MediaPlayer per call, and keeps each
 * prepared player in a shared static list under an incrementing id. onInit has to run first,
 * because it creates the list and stores the activity whose AssetManager opens asset files.
 * Callers then pause or stop players by id or by sound name, while the completion listener
 * releases and removes players that finish. onPause and onResume act on the whole list, and each
 * player's enable flag decides whether it comes back on resume.
 */
package com.jalnoren.bbmodule.plugin.sound.util;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.jalnoren.bbmodule.utils.PathUtil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 声音播放类
 */
public class MediaPlayerUtil {
	/**
	 * Lazily created by the synchronized getInstance; the tracking state below is static, so every
	 * caller shares one list and one id counter.
	 */
	private static MediaPlayerUtil instance=null;
	public static ArrayList<JalnorenMediaPlayer>playerList;
	private static Activity activity=null;
	/**
	 * Reset to 0 by onInit but not by onDestory, so ids keep growing across a destroy until the
	 * next init.
	 */
	private static int nextPlayerId=0;

	public synchronized static MediaPlayerUtil getInstance() {
		if (instance == null) {
			instance = new MediaPlayerUtil();
		}
		return instance;
	}
	public void onInit(Activity act) {
		this.playerList = new ArrayList<JalnorenMediaPlayer>();
		nextPlayerId=0;
		this.activity=act;
	}
	/**
	 * Restarts only players that are still enabled: one paused through pauseSound(int) has been
	 * disabled and stays paused, while one paused by name is restarted.
	 */
	public void onResume() {
		if (playerList != null && playerList.size() > 0) {
			for (int i = 0; i < playerList.size(); i++) {
				JalnorenMediaPlayer mp  =playerList.get(i);
				if (mp!=null && mp.isEnable()) {
					mp.start();
				}
			}
		}
	}

	/**
	 * Pauses every tracked player without touching its enable flag, which lets onResume tell
	 * app-wide pauses from per-sound ones.
	 */
	public void onPause() {
		if (playerList != null && playerList.size() > 0) {
			for (int i = 0; i < playerList.size(); i++) {
				JalnorenMediaPlayer mp  =playerList.get(i);
				if (mp!=null) {
					mp.pause();
				}
			}
		}
	}

	/**
	 * Releases every player and empties the list but keeps the list object, so later playSound
	 * calls can still add to it.
	 */
	public void onDestory() {
		if (playerList != null && playerList.size() > 0) {
			for (int i = 0; i < playerList.size(); i++) {
				JalnorenMediaPlayer mp = playerList.get(i);
				if (mp != null) {
					mp.stop();
					mp.release();
				}
			}
			playerList.clear();
		}
	}

	/**
	 * 播放声音
	 *
	 * @param soundName
	 *            声音路径
	 * @throws IllegalArgumentException
	 * @throws SecurityException
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public int playSound(String soundName,boolean isLoop) throws IllegalArgumentException,
			SecurityException, IllegalStateException, IOException {
		// Ids are counted from onInit on, so no two tracked players share one.
		int playerId=0;
		if (playerList != null) {
			// Example: after onInit, three calls return ids 0, 1 and 2, because the post-increment
			// hands out the current value before raising it.
			playerId=nextPlayerId++;
		}
		final JalnorenMediaPlayer mp = new JalnorenMediaPlayer();
		mp.setPlayerId(playerId);
		mp.setSoundName(soundName);
		mp.setOnPreparedListener(new JalnorenSoundOnPreparedListener());
		mp.setOnCompletionListener(new JalnoRenSoundOnCompletionListener());
		mp.reset();
		//assets路径用openFd读取，SD卡和data路径直接按路径读取
		switch (PathUtil.checkPath(soundName)) {
			case PathUtil.PATH_IS_FROM_ASSETS:
				AssetManager assetManager = activity.getAssets();
				AssetFileDescriptor fileDescriptor = assetManager.openFd(soundName);
				mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				// Closing here, after setDataSource, keeps the asset descriptor from staying open
				// for the player's lifetime.
				fileDescriptor.close();
				break;
			case PathUtil.PATH_IS_FROM_SDCARD:
				mp.setDataSource(soundName);
				break;
			case PathUtil.PATH_IS_FROM_DATA:
				mp.setDataSource(soundName);
				break;
		}
		mp.prepare();
		// Tracked only once prepared, so a player whose setup threw is not in the list.
		playerList.add(mp);
		// Looping is set after prepare; a looping player never completes, so it stays in the list
		// until stopSound or onDestory removes it.
		mp.setLooping(isLoop);
		mp.start();
		return mp.getPlayerId();
	}
	/**
	 * 播放声音
	 *
	 * @param soundName
	 *            声音路径
	 * @throws IllegalArgumentException
	 * @throws SecurityException
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public int playSound(String soundName) throws IllegalArgumentException,
			SecurityException, IllegalStateException, IOException {
		// Same steps as the looping overload except that reset and setLooping are not called, so
		// the player keeps MediaPlayer's default of playing once.
		int playerId=0;
		if (playerList != null) {
			playerId=nextPlayerId++;
		}
		final JalnorenMediaPlayer mp = new JalnorenMediaPlayer();
		mp.setPlayerId(playerId);
		mp.setSoundName(soundName);
		mp.setOnPreparedListener(new JalnorenSoundOnPreparedListener());
		mp.setOnCompletionListener(new JalnoRenSoundOnCompletionListener());
		switch (PathUtil.checkPath(soundName)) {
			case PathUtil.PATH_IS_FROM_ASSETS:
				AssetManager assetManager = activity.getAssets();
				AssetFileDescriptor fileDescriptor = assetManager.openFd(soundName);
				mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				fileDescriptor.close();
				break;
			case PathUtil.PATH_IS_FROM_SDCARD:
				mp.setDataSource(soundName);
				break;
			case PathUtil.PATH_IS_FROM_DATA:
				mp.setDataSource(soundName);
				break;
		}
		mp.prepare();
		playerList.add(mp);
		mp.start();
		return mp.getPlayerId();
	}

	public long getSoundDuration(String soundName) throws IllegalArgumentException,
			SecurityException, IllegalStateException, IOException {

		// This player is used only to read the duration; it is not added to the list and is
		// released here.
		MediaPlayer mp = new MediaPlayer();
		switch (PathUtil.checkPath(soundName)) {
			case PathUtil.PATH_IS_FROM_ASSETS:
				AssetManager assetManager = activity.getAssets();
				AssetFileDescriptor fileDescriptor = assetManager.openFd(soundName);
				mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				fileDescriptor.close();
				break;
			case PathUtil.PATH_IS_FROM_SDCARD:
				mp.setDataSource(soundName);
				break;
			case PathUtil.PATH_IS_FROM_DATA:
				mp.setDataSource(soundName);
				break;
		}
		// prepare blocks until the media is ready, so getDuration right after it returns the
		// length in milliseconds.
		mp.prepare();
		long duration = mp.getDuration();
		mp.release();
		return duration;
	}

	/**
	 * 暂停播放（根据声音名称）
	 *
	 * @param soundName
	 */
	public void pauseSound(String soundName) {
		int thisSoundId=-1;
		boolean hasThisSound=false;
		// Searches in list order and stops at the first match, so with two players of one name the
		// older one is paused.
		if (playerList!=null && playerList.size()>0) {
			for (int i = 0; i < playerList.size(); i++) {
				JalnorenMediaPlayer mp=playerList.get(i);
				if (mp!=null) {
					String sn=playerList.get(i).getSoundName();
					if (soundName.equals(sn)) {
						hasThisSound=true;
						thisSoundId=i;
						break;
					}
				}
			}
		}
		// Unlike pauseSound(int), the enable flag is left on, so the next onResume restarts this
		// sound.
		if (hasThisSound && thisSoundId>-1) {
			MediaPlayer mPlayer=playerList.get(thisSoundId);
			if (mPlayer!=null) {
				mPlayer.pause();
			}
		}
	}

	/**
	 * 暂停播放（根据playSound播放后返回的mediaPlayerId）
	 *
	 * @param soundId
	 */
	public void pauseSound(int soundId) {
		int thisSoundId=-1;
		boolean hasThisSound=false;
		if (playerList!=null && playerList.size()>0) {
			for (int i = 0; i < playerList.size(); i++) {
				JalnorenMediaPlayer mp=playerList.get(i);
				if (mp!=null) {
					int id=playerList.get(i).getPlayerId();
					if (id==soundId) {
						hasThisSound=true;
						thisSoundId=i;
						break;
					}
				}
			}
		}
		if (hasThisSound && thisSoundId>-1) {
			JalnorenMediaPlayer mPlayer=playerList.get(thisSoundId);
			if (mPlayer!=null) {
				// Disabling first keeps onResume from restarting this player after an app-wide
				// pause.
				mPlayer.setEnable(false);
				mPlayer.pause();
			}
		}

	}

	/**
	 * 停至播放（根据playSound播放后返回的mediaPlayerId）
	 *
	 * @param soundId
	 */
	public void stopSound(int soundId) {
		int thisSoundId = -1;
		boolean hasThisSound = false;
		// Only ids still in the list can match, so a player already removed on completion or by an
		// earlier stop makes this a no-op.
		if (playerList != null && playerList.size() > 0) {
			for (int i = 0; i < playerList.size(); i++) {
				JalnorenMediaPlayer mp = playerList.get(i);
				if (mp != null) {
					int id = playerList.get(i).getPlayerId();
					if (id == soundId) {
						hasThisSound = true;
						thisSoundId = i;
						break;
					}
				}
			}
		}
		if (hasThisSound && thisSoundId > -1) {
			MediaPlayer mPlayer = playerList.get(thisSoundId);
			// A playing or paused player is stopped, released and removed from the list.
			if (mPlayer != null) {
				mPlayer.stop();
				mPlayer.release();
				playerList.remove(mPlayer);
			}
		}
	}


	/**
	 * 停止播放（根据声音名称）
	 *
	 * @param soundName
	 */
	public void stopSound(String soundName) {
		int thisSoundId = -1;
		boolean hasThisSound = false;
		// Example: with players named a.mp3 under ids 3 and 5, a stop by that name stops only id
		// 3, the earlier one in the list.
		if (playerList != null && playerList.size() > 0) {
			for (int i = 0; i < playerList.size(); i++) {
				JalnorenMediaPlayer mp = playerList.get(i);
				if (mp != null) {
					String sn = playerList.get(i).getSoundName();
					if (soundName.equals(sn)) {
						hasThisSound = true;
						thisSoundId = i;
						break;
					}
				}
			}
		}
		if (hasThisSound && thisSoundId > -1) {
			MediaPlayer mPlayer = playerList.get(thisSoundId);
			// As in stopSound(int), a playing or paused player is stopped and removed.
			if (mPlayer != null) {
				mPlayer.stop();
				mPlayer.release();
				playerList.remove(mPlayer);
			}
		}
	}

}
