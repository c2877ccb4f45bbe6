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
	private static MediaPlayerUtil instance=null;
	/**
	 * Null until onInit runs; playSound adds to it without a null check, so onInit must come
	 * first.
	 */
	public static ArrayList<JalnorenMediaPlayer>playerList;
	private static Activity activity=null;

	public synchronized static MediaPlayerUtil getInstance() {
		if (instance == null) {
			instance = new MediaPlayerUtil();
		}
		return instance;
	}
	public void onInit(Activity act) {
		// Each onInit replaces the list, and players tracked in the old list are no longer
		// reached.
		this.playerList = new ArrayList<JalnorenMediaPlayer>();
		this.activity=act;
	}
	public void onResume() {
		if (playerList != null && playerList.size() > 0) {
			for (int i = 0; i < playerList.size(); i++) {
				JalnorenMediaPlayer mp  =playerList.get(i);
				// Players paused by id stay paused when the activity resumes.
				if (mp!=null && mp.isEnable()) {
					mp.start();
				}
			}
		}
	}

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
		// The id is the list size at creation: with two tracked players the new one gets 2. After
		// a removal, a later player can reuse an id still held by another, and lookups return the
		// first match.
		int playerId=0;
		if (playerList != null) {
			playerId=playerList.size();
		}
		final JalnorenMediaPlayer mp = new JalnorenMediaPlayer();
		mp.setPLayerId(playerId);
		mp.setSoundName(soundName);
		mp.setOnPreparedListener(new JalnorenSoundOnPreparedListener());
		mp.setOnCompletionListener(new JalnoRenSoundOnCompletionListener());
		// The player is added before its source is set, so if setup throws it stays in the list
		// unprepared.
		playerList.add(mp);
		mp.reset();
		//19为assets路径，17、18直接按路径读取
		switch (PathUtil.checkPath(soundName)) {
			case 19:
				AssetManager assetManager = activity.getAssets();
				AssetFileDescriptor fileDescriptor = assetManager.openFd(soundName);
				mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				break;
			case 17:
				mp.setDataSource(soundName);
				break;
			case 18:
				mp.setDataSource(soundName);
				break;
		}
		// Synchronous prepare blocks until the file is ready, so start() can follow at once.
		mp.prepare();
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
		int playerId=0;
		if (playerList != null) {
			playerId=playerList.size();
		}
		final JalnorenMediaPlayer mp = new JalnorenMediaPlayer();
		mp.setPLayerId(playerId);
		mp.setSoundName(soundName);
		mp.setOnPreparedListener(new JalnorenSoundOnPreparedListener());
		mp.setOnCompletionListener(new JalnoRenSoundOnCompletionListener());
		playerList.add(mp);
		switch (PathUtil.checkPath(soundName)) {
			case 19:
				AssetManager assetManager = activity.getAssets();
				AssetFileDescriptor fileDescriptor = assetManager.openFd(soundName);
				mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				break;
			case 17:
				mp.setDataSource(soundName);
				break;
			case 18:
				mp.setDataSource(soundName);
				break;
		}
		mp.prepare();
		mp.start();
		return mp.getPlayerId();
	}

	public long getSoundDuration(String soundName) throws IllegalArgumentException,
			SecurityException, IllegalStateException, IOException {

		// This player is used only to read the duration and is not added to the list or released
		// here.
		MediaPlayer mp = new MediaPlayer();
		switch (PathUtil.checkPath(soundName)) {
			case 19:
				AssetManager assetManager = activity.getAssets();
				AssetFileDescriptor fileDescriptor = assetManager.openFd(soundName);
				mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				break;
			case 17:
				mp.setDataSource(soundName);
				break;
			case 18:
				mp.setDataSource(soundName);
				break;
		}
		mp.prepare();
		// Duration is in milliseconds.
		return mp.getDuration();
	}

	/**
	 * 暂停播放（根据声音名称）
	 *
	 * @param soundName
	 */
	public void pauseSound(String soundName) {
		int thisSoundId=-1;
		boolean hasThisSound=false;
		// Finds only the first player with this name; later players with the same name keep
		// playing.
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
		if (hasThisSound && thisSoundId>-1) {
			MediaPlayer mPlayer=(MediaPlayer)playerList.get(thisSoundId);
			if (mPlayer!=null) {
				// Unlike pauseSound(int), the enable flag stays set, so onResume restarts this
				// player.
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
				// Clearing the flag keeps onResume from restarting a sound paused on purpose.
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
			// A paused or finished player is not stopped, released or removed from the list.
			if (mPlayer != null && mPlayer.isPlaying()) {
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
			// As in stopSound(int), only a player that is currently playing is stopped and
			// removed.
			if (mPlayer != null && mPlayer.isPlaying()) {
				mPlayer.stop();
				mPlayer.release();
				playerList.remove(mPlayer);
			}
		}
	}

}
