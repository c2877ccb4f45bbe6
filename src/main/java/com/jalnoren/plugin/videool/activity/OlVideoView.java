/*
 * Plays a video from a URL or an asset path on this SurfaceView through one reused MediaPlayer,
 * and reports loading, playing, paused, complete and error states to an optional listener. A play
 * call sets the source and calls playVideo, which resets the player and starts prepareAsync;
 * onPrepared then starts or stays paused and seeks back to a saved position. The host pairs
 * onResume and onPause, which subscribe to and unsubscribe from the Wi-Fi bus and resume or pause
 * the player, keeping the position in mPlayPosition. Surface callbacks also drive the flow:
 * surfaceCreated prepares and surfaceDestroyed releases the player. Flags mCanPlayNext, mIsPause
 * and mIsVideoError decide whether a resume may restart playback.
 */
package com.jalnoren.plugin.videool.activity;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.downloadutils.DownloadManager;

import rx.Observable;
import rx.functions.Action1;

/**
 * 在线视频
 */

public class OlVideoView extends SurfaceView implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, SurfaceHolder.Callback {

    private static final String TAG = "OlVideoView";
    private MediaPlayer mMediaPlayer;
    private String mUrl;
    private SurfaceHolder mSurfaceHolder;
    private boolean mCanPlay = true;
    /**
     * False from the start of playVideo until onPrepared or a failed setup, and after onPause;
     * resumePlayer does nothing while it is false.
     */
    private boolean mCanPlayNext = true;
    /**
     * True while an online stream has not yet reached 100% buffering; the Wi-Fi listener only
     * interrupts playback in this state.
     */
    private boolean mIsLoading = false;
    private boolean mIsOl = false;
    private OlVideoStateChangeListener mStateChangeListener;
    private String mLocalUrl;
    private boolean mIsPause = false;
    private boolean mIsVideoError = false;
    /**
     * Milliseconds to seek to on the next resume or prepare, -1 meaning none; saved by onStop,
     * pausePlayer and the Wi-Fi cut-off.
     */
    private int mPlayPosition = -1;
    private Observable<Boolean> mWifiObservable;
    /**
     * Set by onError for code -38 so the following onCompletion restarts playVideo instead of
     * reporting completion.
     */
    private boolean isError = false;
    /**
     * Set by dealError so the next onCompletion reports nothing.
     */
    private boolean isErrorNull = false;

    public OlVideoView(Context context) {
        super(context);
        init();
    }

    public OlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mSurfaceHolder = getHolder();
        // From here surfaceCreated starts playVideo and surfaceDestroyed releases the player.
        mSurfaceHolder.addCallback(this);
    }


    /**
     * 回到前台
     */
    public void onResume() {
        mCanPlay = true;
        // onPause unregisters the bus listener, so each resume has to register it again.
        resumeWifiListener();
        resumePlayer();
    }

    public void onStop() {
        try {
            if (mMediaPlayer != null) {
                // Kept so resumePlayer can seek back to it after the stop.
                mPlayPosition = mMediaPlayer.getCurrentPosition();
                mMediaPlayer.stop();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 销毁 mp
     */
    public void onDestory() {
        try {
            // Cleared first so later player callbacks reach no listener.
            mStateChangeListener = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            surfaceDestroyed(mSurfaceHolder);

            // Removing the callback keeps later surface events from calling playVideo or releasing
            // again.
            mSurfaceHolder.removeCallback(this);
            getHolder().getSurface().release();
            mSurfaceHolder = null;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    private void resumePlayer() {
        // Stays stopped once an error was reported; refresh or a play call restarts, since
        // notifyStartLoading clears the flag.
        if (mIsVideoError) {
            return;
        }

        if (TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(mLocalUrl)) {
            return;
        }

        // Returns while a prepare is still pending or after onPause cleared the flag.
        if (!mCanPlayNext) {
            return;
        }

        try {
            if (mMediaPlayer != null) {
                Log.e(TAG, "Play-continue");
                // Restores the position saved by onStop or pausePlayer, then clears it so it is
                // applied once.
                if (mPlayPosition >= 0) {
                    mMediaPlayer.seekTo(mPlayPosition);
                    mPlayPosition = -1;
                }
                // A user pause survives the resume: only the paused state is reported.
                if (!mIsPause) {
                    mMediaPlayer.start();
                    notifyStartPlay();
                } else {
                    notifyPausePlay();
                }
            } else {
                // With no player, for example after surfaceDestroyed released it, a full prepare
                // is started.
                playVideo();
            }
        } catch (Exception e) {
            notifyOnError();
        }
    }

    /**
     * wifi监听
     */
    private void resumeWifiListener() {
        mWifiObservable = RxBus.get().register("WIFI", Boolean.class);
        mWifiObservable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean wifiConnected) {
                LogUtil.t("call:"+mIsVideoError+"=="+mIsLoading+"=="+mIsOl);
                if (!wifiConnected) {
                    if (!NetUtil.canUseTraffic()) {
                        try {
                            // Acts only when an online stream is still buffering and no error was
                            // reported: saves the position, resets the player, removes pending
                            // video downloads and reports an error, which also keeps resumePlayer
                            // idle.
                            if (!mIsVideoError && mIsLoading && mIsOl) {
                                if (mMediaPlayer != null) {
                                    mPlayPosition = mMediaPlayer.getCurrentPosition();
                                    mMediaPlayer.reset();
                                }
                                mIsLoading = false;
                                DownloadManager.get().removeAllVideo();
                                notifyOnError();
                            }
                        } catch (Exception e) {
                            mIsLoading = false;
                            DownloadManager.get().removeAllVideo();
                            notifyOnError();
                        }
                    }
                }
            }
        });
    }

    /**
     * 离开
     */
    public void onPause() {
        mCanPlayNext = false;
        pauseWifiListener();
        pausePlayer();
    }

    private void pausePlayer() {
        if (mMediaPlayer != null) {
            try {
                // Marks the pause so onPrepared and resumePlayer keep the video paused.
                mIsPause = true;
                mPlayPosition = mMediaPlayer.getCurrentPosition();
                mMediaPlayer.pause();
                notifyPausePlay();
            } catch (Exception e) {
                notifyOnError();
            }
        }
    }

    private void pauseWifiListener() {
        // Pairs with the register in resumeWifiListener; mWifiObservable holds the latest
        // registration.
        RxBus.get().unregister("WIFI", mWifiObservable);
    }


    /***
     *
     * 准备视频信息
     *
     * @param url
     */

    public void playOlUrl(String url) {
        // Clearing the other source matters: playVideo plays mLocalUrl whenever it is non-empty,
        // so a stale value would win.
        mLocalUrl = null;
        mUrl = url;
        mIsPause = false;
        mIsOl = true;           //是在线视频
        // -1 drops any saved position so the new video starts from the beginning.
        mPlayPosition = -1;
        playVideo();
    }

    public void playUrl(String url) {
        mLocalUrl = null;
        mUrl = url;
        // Unlike playOlUrl, not online: no buffering listener, no loading state and no Wi-Fi
        // cut-off.
        mIsOl = false;
        mIsPause = false;
        mPlayPosition = -1;
        playVideo();
    }

    /**
     * 播放本地视频
     *
     * @param url
     */
    public void playLocalUrl(String url) {
        mUrl = null;
        // Read in playVideo as an asset path through App's AssetManager.
        mLocalUrl = url;
        mIsOl = false;
        mIsPause = false;
        mPlayPosition = -1;
        playVideo();
    }

    public void resetPlayer() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                // Leaves the player allocated and idle; the next playVideo reuses it after a
                // further reset.
                mMediaPlayer.reset();
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
        }
    }


    /**
     * 重新开始
     */
    public void replay() {
        try {
            if (mMediaPlayer != null) {
                // Rewinds an existing player; with none, a new prepare starts from the stored
                // source.
                mMediaPlayer.seekTo(0);
                mMediaPlayer.start();
            } else {
                playVideo();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 点击屏幕
     */
    public void beClick() {
        // Toggles play and pause, keeping mIsPause in step so resume and prepare respect the
        // choice; with no player nothing happens.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mIsPause = true;
            notifyPausePlay();
        } else if (mMediaPlayer != null) {
            mMediaPlayer.start();
            mIsPause = false;
            notifyStartPlay();
        }
    }


    /**
     * 视频播放进度
     */
    public int getCurrentPosition() {
        try {
            if (mMediaPlayer != null) {
                // Falls back to 0 when there is no player or the call throws.
                return mMediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return 0;
    }

    /**
     * 视频总长度
     */
    public int getDuration() {
        try {
            if (mMediaPlayer != null) {
                // Same fallback: 0 when there is no player or the call throws.
                return mMediaPlayer.getDuration();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return 0;
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setOlVideoStateChangeListener(OlVideoStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    public void clear() {
        // After this, playVideo and resumePlayer return early until a new source is set.
        mUrl = null;
        mLocalUrl = null;
        mIsLoading = false;
    }

    /**
     * 刷新
     */

    public boolean refresh() {
        // Returns false only when no source is set; with no usable network it reports an error
        // instead of preparing and still returns true.
        mIsPause = false;
        if (TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(mLocalUrl)) {
            LogUtil.e(TAG, "url error");
        } else if (!NetUtil.canNetUse()) {
            notifyOnError();
            return true;
        } else {
            playVideo();
            return true;
        }

        return false;
    }

    /***
     * 播放视频
     *
     **/

    private void playVideo() {
        LogUtil.e(TAG, "playVideo");
        if (TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(mLocalUrl)) {
            LogUtil.e(TAG, "url error");
            return;
        }

        if (mSurfaceHolder == null) {
            return;
        }

        if (!mCanPlay) {
            return;
        }

        LogUtil.e(TAG, "playVideo STARTPLAY");

        try {
            // Each run clears the error flags, reports loading and blocks resumePlayer until
            // onPrepared.
            isError = false;
            isErrorNull = false;
            notifyStartLoading();
            mCanPlayNext = false;
            if (mMediaPlayer == null)
                mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // Removed before reset so only online playback, re-added below, gets buffering
            // callbacks.
            mMediaPlayer.setOnBufferingUpdateListener(null);
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            if (mIsOl) {
                mIsLoading = true;
                mMediaPlayer.setOnBufferingUpdateListener(this);
            } else {
                mIsLoading = false;
            }
            // mLocalUrl takes precedence; it is opened as an asset descriptor with offset and
            // length, closed after setDataSource.
            if (TextUtils.isEmpty(mLocalUrl)) {
                mMediaPlayer.setDataSource(mUrl);
            } else {
                AssetFileDescriptor afd = App.get().getAssets().openFd(mLocalUrl);
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            }
            // Returns at once; onPrepared or onError continues the flow.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Setup failures reopen resumePlayer and are reported as player errors, unlike stream
            // errors that go through notifyOnError.
            mCanPlayNext = true;
            notifyOnPlayerError();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        LogUtil.t("onBufferingUpdate:" + percent);
        // Only a full buffer ends loading: for example 99 keeps mIsLoading true, so the Wi-Fi
        // cut-off can still act.
        if (percent == 100) {
            mIsLoading = false;
            notifyOnLoaded();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        // Because onError returns false, MediaPlayer follows an error with onCompletion; these
        // flags decide whether that call is ignored, retried or a real end.
        if (isErrorNull) {
            isErrorNull = false;
        } else if (isError)
        {
            isError = false;
            playVideo();
        }else
            {
            notifyOnComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what)
        {
            // Error -38 is retried via onCompletion; every other code, the unknown error 1 (a
            // stream that cannot be had) too, is reported and the player is released.
            case -38:
                isError = true;
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                dealError();
                break;
            default:
                dealError();
                break;
        }

        return false;
    }

    private void dealError()
    {
        try {
            // Set before reporting so the next onCompletion is swallowed; the player is then
            // released and nulled, so a later play needs a new prepare.
            isErrorNull = true;
            notifyOnError();
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtil.e(TAG, "onPrepared");
        // Ignores a prepare that finishes while playback is barred.
        if (!mCanPlay) {
            return;
        }
        LogUtil.e(TAG, "onPrepared  :" + mIsPause);
        try {
            if (!mIsPause) {
                notifyStartPlay();
                mMediaPlayer.start();
            } else {
                notifyPausePlay();
            }
            // Only positive positions are sought, since a saved 0 is already the start; for
            // example 15000 seeks to 15 s and resets the value to -1.
            if (mPlayPosition > 0) {
                mMediaPlayer.seekTo(mPlayPosition);
                mPlayPosition = -1;
            }
            mCanPlayNext = true;
            // The display is attached here as well as in surfaceCreated, so whichever comes last
            // binds the surface.
            mMediaPlayer.setDisplay(mSurfaceHolder);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 开始加载
     */
    private void notifyStartLoading() {
        // Each new load clears the error flag that resumePlayer checks.
        mIsVideoError = false;
        if (mStateChangeListener != null) {
            mStateChangeListener.startLoading();
        }
    }

    /**
     * 播放完毕
     */
    private void notifyOnComplete() {
        if (mStateChangeListener != null) {
            mStateChangeListener.onComplete();
        }
    }

    /***
     * 网络错误
     */
    private void notifyOnError() {
        // Marks the error so resumePlayer stays idle until the next load.
        mIsVideoError = true;
        if (mStateChangeListener != null) {
            mStateChangeListener.onError();
        }
    }

    private void notifyOnPlayerError() {
        if (mStateChangeListener != null) {
            mStateChangeListener.onPlayerError();
        }
    }

    /**
     * 播放加载完毕
     */
    private void notifyOnLoaded() {
        if (mStateChangeListener != null) {
            mStateChangeListener.onLoaded();
        }
    }

    /**
     * 开始播放
     */
    private void notifyStartPlay() {
        if (mStateChangeListener != null) {
            mStateChangeListener.startPlay();
        }
    }


    private void notifyPausePlay() {
        if (mStateChangeListener != null) {
            mStateChangeListener.pausePlay();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.e(TAG, "surfaceCreated");
        // Prepares again when no player exists or it is not playing, as on return after
        // surfaceDestroyed released it.
        if (mMediaPlayer == null || !mMediaPlayer.isPlaying()) {
            LogUtil.e(TAG, "surfaceCreated playVideo");
            playVideo();
        }
        try {
            mMediaPlayer.setDisplay(mSurfaceHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            if (mMediaPlayer != null) {
                // Releasing with the surface means returning to the view re-prepares through
                // surfaceCreated, seeking back with mPlayPosition.
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Implemented by the host; each notify method calls it only when a listener is set, and
     * onDestory clears it.
     */
    public interface OlVideoStateChangeListener {
        /**
         * 开始加载
         */
        void startLoading();

        /**
         * 播放结束
         */
        void onComplete();

        /**
         * 播放错误
         */
        void onError();

        /**
         * 播放器错误
         */
        void onPlayerError();

        /**
         * 加载结束
         */
        void onLoaded();

        /**
         * 开始播放
         */
        void startPlay();

        /**
         * 暂停播放
         */
        void pausePlay();
    }
}
