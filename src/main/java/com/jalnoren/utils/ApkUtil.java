package com.jalnoren.utils;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ApkUtil {
    /** The package prefix shared by the family's apps. */
    private static final String FAMILY = "com.ralbetec.jalnoren";

    /** Whether the app with this package is installed. */
    public static boolean isInstalled(String pkg) {
        try {
            // Flag 0 asks for no extra details; only whether the lookup succeeds matters.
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
        // mainActivity must be set; the result comes back to it under requestCode.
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

    /** The family's other apps installed on the device, with their versions. */
    public static List<AppInfoBean> getInstalledAppList() {
        List<AppInfoBean> list = new ArrayList<>();
        PackageManager pm = App.get().getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            // Leaves out this app itself, entries without application info, and system copies of
            // family apps.
            if (info.packageName.startsWith(FAMILY) && !info.packageName.equals(App.get().packName)
                    && info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                AppInfoBean bean = new AppInfoBean();
                bean.setPackageName(info.packageName);
                // loadLabel returns a CharSequence, which valueOf turns into plain text.
                bean.setName(String.valueOf(info.applicationInfo.loadLabel(pm)));
                bean.setVersionCode(info.versionCode);
                bean.setApplicationInfo(info.applicationInfo);
                list.add(bean);
            }
        }
        return list;
    }

    /** Starts the app; exit also closes the game. */
    public static void launchApp(String packageName, boolean exit) {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        // An app with no launcher entry cannot be started, so the call does nothing.
        if (intent == null) {
            return;
        }
        // NEW_TASK is needed because the app is started from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
        // The game closes only after the other app has been started, and only when a main activity
        // exists.
        if (exit && App.get().mainActivity != null) {
            App.get().mainActivity.finish();
        }
    }
}
