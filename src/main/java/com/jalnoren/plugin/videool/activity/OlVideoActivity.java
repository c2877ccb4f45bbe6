/*
 * Plays a comma-separated list of videos one after another in an OlVideoView, with back, right and
 * retry controls. onCreate wires up the views and listeners, registers a connectivity receiver and
 * starts entry 0. Each completion reported by the view moves mIndex on to the next entry until the
 * list runs out. The view's state callbacks switch the loading spinner and the retry text, and the
 * activity passes its lifecycle on to the view, unregistering the receiver on destroy.
 */
package com.jalnoren.plugin.videool.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralbetec.jalnoren.R;

/**
 * 在线视频播放页：按顺序播放列表中的视频
 */
public class OlVideoActivity extends Activity implements OlVideoView.OlVideoStateChangeListener, View.OnClickListener {

    public static final String URL_LIST = "urlList";
    public static final String BACK_PATH = "backPath";
    public static final String RIGHT_BUTTON_PATH = "rightButtonPath";

    private OlVideoView mVideoView;
    private View mPbLoading;
    private View mTvRetry;
    private BBReceiver mReceiver;
    /**
     * Stays empty unless the URL_LIST extra is split, so play(0) does nothing when the extra is
     * missing or empty.
     */
    private String[] mUrls = new String[0];
    /**
     * Index of the entry now playing; onComplete plays mIndex + 1.
     */
    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_ol);
        mVideoView = findViewById(R.id.vv_video_ol);
        mPbLoading = findViewById(R.id.pb_video_ol);
        mTvRetry = findViewById(R.id.tv_video_ol_retry);
        ImageView ivBack = findViewById(R.id.iv_video_ol_back);
        ImageView ivRight = findViewById(R.id.iv_video_ol_right);
        // A missing or undecodable image path leaves the layout's own image in place.
        setImage(ivBack, getIntent().getStringExtra(BACK_PATH));
        setImage(ivRight, getIntent().getStringExtra(RIGHT_BUTTON_PATH));
        mVideoView.setOnClickListener(this);
        mTvRetry.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        mVideoView.setOlVideoStateChangeListener(this);

        mReceiver = new BBReceiver();
        // Registered here and unregistered in onDestroy, so each instance of the screen holds one
        // registration.
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        String urlList = getIntent().getStringExtra(URL_LIST);
        if (!TextUtils.isEmpty(urlList)) {
            // Spaces around each entry are trimmed later, in play.
            mUrls = urlList.split(",");
        }
        play(0);
    }

    private void setImage(ImageView iv, String path) {
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        }
    }

    private void play(int index) {
        // Past the last entry it just returns, so after the final video completes the screen stays
        // as it is.
        if (index >= mUrls.length) {
            return;
        }
        mIndex = index;
        String url = mUrls[index].trim();
        // An entry containing "://", such as an http or https address, goes to the online player;
        // a plain path such as "video/a.mp4" is played as local.
        if (url.contains("://")) {
            mVideoView.playOlUrl(url);
        } else {
            mVideoView.playLocalUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_video_ol_back) {
            finish();
        } else if (id == R.id.iv_video_ol_right) {
            mVideoView.replay();
        } else if (id == R.id.tv_video_ol_retry) {
            mVideoView.refresh();
        } else {
            mVideoView.beClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideoView.onStop();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the view torn down before super.onDestroy.
        unregisterReceiver(mReceiver);
        mVideoView.onDestory();
        super.onDestroy();
    }

    @Override
    public void startLoading() {
        // Starting a load hides the retry text so that only the spinner shows.
        mTvRetry.setVisibility(View.GONE);
        mPbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete() {
        // Moves through the list; play ignores an index past the end.
        play(mIndex + 1);
    }

    @Override
    public void onError() {
        // Both kinds of error stop the spinner and show retry, and tapping retry calls refresh on
        // the view.
        showRetry();
    }

    @Override
    public void onPlayerError() {
        showRetry();
    }

    private void showRetry() {
        mPbLoading.setVisibility(View.GONE);
        mTvRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaded() {
        // Loaded, started and paused all just hide the spinner.
        mPbLoading.setVisibility(View.GONE);
    }

    @Override
    public void startPlay() {
        mPbLoading.setVisibility(View.GONE);
    }

    @Override
    public void pausePlay() {
        mPbLoading.setVisibility(View.GONE);
    }
}
