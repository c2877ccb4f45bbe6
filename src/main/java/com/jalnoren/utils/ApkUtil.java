package com.jalnoren.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jalnoren.app.App;

public class ApkUtil {

    /** Whether the app with this package is installed. */
    public static boolean isInstalled(String pkg) {
        try {
            App.get().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String pkg) {
        return isInstalled(pkg);
    }

    /** Opens the link in the phone's browser. */
    public static void openBrowser(String url, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        App.get().mainActivity.startActivityForResult(intent, requestCode);
    }

    /** The installed version code of the app, or -1 when it is not installed. */
    public static int getApkVersionCode(String pkg) {
        try {
            return App.get().getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
