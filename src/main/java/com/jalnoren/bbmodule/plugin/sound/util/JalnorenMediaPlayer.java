package com.jalnoren.bbmodule.plugin.sound.util;

import android.media.MediaPlayer;

/**
 * 带有编号、声音名称和启用状态的MediaPlayer声音播放类
 */
class JalnorenMediaPlayer extends MediaPlayer{
	private int id;
	private String soundName;
	/**
	 * Starts true; pauseSound(int) clears it so onResume leaves that player paused.
	 */
	private boolean isEnable=true;
	/**
	 * The id is counted from MediaPlayerUtil.onInit on, so it is not a list index.
	 */
	public void setPlayerId(int playerId){
		this.id=playerId;
	}
	public int getPlayerId(){
		return id;
	}
	public void setSoundName(String soundName){
		this.soundName=soundName;
	}
	public String getSoundName(){
		return soundName;
	}
	public void setEnable(boolean isEnable){
		this.isEnable=isEnable;
	}
	public boolean isEnable(){
		return isEnable;
	}
	
}
