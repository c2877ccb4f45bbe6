package com.jalnoren.bbmodule.plugin.sound.util;

import android.media.MediaPlayer;

class JalnoRenSoundOnCompletionListener implements
		MediaPlayer.OnCompletionListener {

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Only JalnorenMediaPlayer instances get this listener, so the cast holds for players
		// created by MediaPlayerUtil.
		JalnorenMediaPlayer player = (JalnorenMediaPlayer) mp;
		player.stop();
		player.release();
		// Drops the finished player from the shared list so resume and lookups no longer see it.
		MediaPlayerUtil.playerList.remove(player);
	}

}
