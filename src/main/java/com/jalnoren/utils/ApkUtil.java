package com.jalnoren.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jalnoren.app.App;

public class ApkUtil {

    /**
     * 应用是否已安装
     */
    public static boolean isInstalled(String packageName) {
        try {
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return isInstalled(packageName);
    }

    /**
     * 用手机浏览器打开链接
     */
    public static void openBrowser(String url, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        App.get().mainActivity.startActivityForResult(intent, requestCode);
    }
}
