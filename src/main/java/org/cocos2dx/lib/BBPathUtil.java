/*
 * Sorts an audio path into one of three sources so callers know how to open it: a relative path
 * beginning "data/data", an absolute path under the data, download cache or external storage
 * directory, or otherwise an asset.
 */
package org.cocos2dx.lib;

import android.os.Environment;

public class BBPathUtil {

    /**
     *  判断播放文件的来源
     */
    public static final int PATH_IS_FROM_SDCARD = 17;
    public static final int PATH_IS_FROM_DATA = 18;
    public static final int PATH_IS_FROM_ASSETS = 19;

    /**
     * 检查播放文件的来源路径
     * @param path
     * @return
     */
    public static int checkPath(String path) {
        int pathType = 0;
        String dataDir = Environment.getDataDirectory().getAbsolutePath();
        String downloadCacheDir = Environment.getDownloadCacheDirectory()
                .getAbsolutePath();
        String externalStorageDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        // A leading "/" gives an empty first segment, so "/data/data/x.mp3" fails this test and
        // goes to the prefix checks; only "data/data/x.mp3" matches it.
        String[] strArray = path.split("/");
        if ("data".equals(strArray[0]) && "data".equals(strArray[1])) {
            pathType = PATH_IS_FROM_DATA;
        } else if (path.startsWith(dataDir) || path.startsWith(downloadCacheDir)
                || path.startsWith(externalStorageDir)) {
            pathType = PATH_IS_FROM_SDCARD;
        } else {
            pathType = PATH_IS_FROM_ASSETS;
        }

        return pathType;
    }
}
