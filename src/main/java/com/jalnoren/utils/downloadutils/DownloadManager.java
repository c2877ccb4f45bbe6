package com.jalnoren.utils.downloadutils;

/**
 * 下载管理
 */
public class DownloadManager {

    private DownloadManager() {
    }

    private static class DownloadManagerHolder {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }

    public static DownloadManager get() {
        return DownloadManagerHolder.INSTANCE;
    }

    /**
     * 停止在线视频的缓存下载；在线视频由MediaPlayer直接读取，这里没有缓存下载，所以无事可做
     */
    public void removeAllVideo() {
    }
}
