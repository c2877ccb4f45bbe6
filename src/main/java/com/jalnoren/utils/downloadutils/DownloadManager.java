package com.jalnoren.utils.downloadutils;

import android.text.TextUtils;

import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载管理
 */
public class DownloadManager {

    public interface DownloadListener {
        void doDownload(DownloadInfo info);
    }

    private DownloadManager() {
    }

    private static class DownloadManagerHolder {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }

    public static DownloadManager get() {
        return DownloadManagerHolder.INSTANCE;
    }

    /**
     * 文件保存为 folder/<fileName或url中的文件名>.<url中的扩展名>，path 不含扩展名
     */
    public DownloadInfo getDownloadInfo(String url, String key, String fileName, String folder) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        String name = TextUtils.isEmpty(fileName) ? StringUtil.getFileNameWithOutExtension(url) : fileName;
        info.path = new File(folder, name).getPath();
        String urlName = StringUtil.getFileName(url);
        int dot = urlName.lastIndexOf('.');
        info.file = dot < 0 ? info.path : info.path + urlName.substring(dot);
        return info;
    }

    /**
     * 在当前线程下载，状态依次回调：7 开始，5 完成 或 4 失败；完成与失败的回调一个接一个送出
     */
    public void singleDownload(DownloadInfo info, DownloadListener listener) {
        info.state = 7;
        listener.doDownload(info);
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(info.url).openConnection();
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                info.errorCode = code;
                info.state = 4;
            } else {
                File file = new File(info.file);
                file.getParentFile().mkdirs();
                in = conn.getInputStream();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                info.state = 5;
            }
        } catch (Exception e) {
            LogUtil.e(e);
            info.errorCode = -1;
            info.state = 4;
        } finally {
            IOUtil.close(out);
            IOUtil.close(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
        synchronized (this) {
            listener.doDownload(info);
        }
    }

    /**
     * 停止在线视频的缓存下载；在线视频由MediaPlayer直接读取，这里没有缓存下载，所以无事可做
     */
    public void removeAllVideo() {
    }
}
