/*
 * A MediaPlayer that also holds its id in BBMediaPlayerUtil's map, its sound name, and a flag
 * telling the lifecycle pause and resume calls to leave it alone.
 */
package org.cocos2dx.lib;

import android.media.MediaPlayer;

class JalnorenMediaPlayer extends MediaPlayer {
	/**播放器的id*/
	private int id;
	/**歌曲名称*/
	private String soundName;
	/**是否是用户调用了pause接口暂停的歌曲*/
	private boolean isPeoplePause;
	
	public void setPlayerId(int playerId){
		this.id = playerId;
	}
	
	public int getPlayerId(){
		return this.id;
	}
	
	public void setSoundName(String soundName){
		this.soundName = soundName;
	}
	
	public String getSoundName(){
		return this.soundName;
	}
	
	public boolean isPeoplePause() {
		return isPeoplePause;
	}

	public void setPeoplePause(boolean isPeoplePause) {
		this.isPeoplePause = isPeoplePause;
	}
}
