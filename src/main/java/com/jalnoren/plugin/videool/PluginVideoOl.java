/*
 * A plugin that opens the video screen for a comma-separated list of videos and the images for its
 * two buttons. The screen is started for a result under PLAY_VIDEO_OL. Every lifecycle callback is
 * empty.
 */
package com.jalnoren.plugin.videool;

import android.content.Intent;

import com.jalnoren.app.Const;
import com.jalnoren.plugin.videool.activity.OlVideoActivity;
import com.jalnoren.plugins.BBPlugin;

/**
 * 在线视频插件
 */
public class PluginVideoOl extends BBPlugin {

    @Override
    public void onCreate() {
    }

    /**
     * 播放视频列表
     *
     * @param urlList         视频地址，逗号分隔（http(s)为在线视频，其余为assets路径）
     * @param backPath        backButton图片路径
     * @param rightButtonPath RightButton图片路径
     */
    public void playVideoList(String urlList, String iqyId, String videoType, String backPath, String rightButtonPath) {
        Intent intent = new Intent(mActivity, OlVideoActivity.class);
        // The list is passed as one string, and the activity splits it on commas.
        intent.putExtra(OlVideoActivity.URL_LIST, urlList);
        intent.putExtra(OlVideoActivity.BACK_PATH, backPath);
        intent.putExtra(OlVideoActivity.RIGHT_BUTTON_PATH, rightButtonPath);
        // The request code lets the host tell this screen's result apart in its onActivityResult.
        mActivity.startActivityForResult(intent, Const.RequestCode.PLAY_VIDEO_OL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onResume() {
    }

    @Override
    protected void onPause() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onFinish() {
    }
}
