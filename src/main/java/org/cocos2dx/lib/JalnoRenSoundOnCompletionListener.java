package org.cocos2dx.lib;

import android.media.MediaPlayer;

import com.jalnoren.utils.LogUtil;

class JalnoRenSoundOnCompletionListener implements MediaPlayer.OnCompletionListener {

	private int soundId;

	public JalnoRenSoundOnCompletionListener(int id) {
		soundId = id;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		try {
			// Looping players never finish, so only one-shot sounds free themselves and leave the
			// map when done.
			if (!mp.isLooping()) {
				mp.reset();
				mp.release();
				// Ids are not reused, so removal by id drops only this player.
				BBMediaPlayerUtil.get().playerHashMap.remove(soundId);
			}
		} catch (Exception e) {
			LogUtil.e("BBMediaPlayer onCompletion error");
		}

	}
}
