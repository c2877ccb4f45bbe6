/*
 * Checks, creates and deletes ad files and folders. Relative paths are joined onto SD_PATH or
 * SELF_PATH by plain string concatenation, with no separator added.
 */
package com.jalnoren.utils;

import com.jalnoren.app.Const;

import java.io.File;
import java.io.IOException;

/**
 * 广告文件：相对路径在SD卡（Const.SD_PATH）或应用私有目录（Const.SELF_PATH）之下
 */
public class BBFileUtil {

    public static boolean checkFileInSdcardDir(String relativePath) throws IOException {
        return new File(Const.SD_PATH + relativePath).exists();
    }

    public static boolean checkFileInFilesDir(String relativePath) throws IOException {
        return new File(Const.SELF_PATH + relativePath).exists();
    }

    public static void createFileToSdcardDir(String relativePath) {
        // mkdirs treats the whole path as directories, including its last part.
        new File(Const.SD_PATH + relativePath).mkdirs();
    }

    public static void createFileToFilesDir(String relativePath) {
        new File(Const.SELF_PATH + relativePath).mkdirs();
    }

    public static void deleteFile(String path) {
        // The boolean result is dropped, so a file that can't be deleted stays in place without
        // notice.
        new File(path).delete();
    }

    /**
     * 删除文件夹及其内容
     */
    public static void removeFile(String path) {
        File file = new File(path);
        // listFiles is null for a plain file or a missing path, so those go straight to delete; a
        // folder is emptied depth-first because delete removes only empty directories.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                removeFile(child.getPath());
            }
        }
        file.delete();
    }
}
