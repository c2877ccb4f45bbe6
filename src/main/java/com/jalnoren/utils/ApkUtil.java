package com.jalnoren.utils;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalnoren.app.App;
import com.jalnoren.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ApkUtil {
    /** The package prefix shared by the family's apps. */
    private static final String FAMILY = "com.ralbetec.jalnoren";

    public static boolean isInstalled(String packageName) {
        try {
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The family's other apps installed on the device, with their versions. */
    public static List<AppInfoBean> getInstalledAppList() {
        List<AppInfoBean> list = new ArrayList<>();
        PackageManager pm = App.get().getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.packageName.startsWith(FAMILY) && !info.packageName.equals(App.get().packName)
                    && info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                AppInfoBean bean = new AppInfoBean();
                bean.setPackageName(info.packageName);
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
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
        if (exit && App.get().mainActivity != null) {
            App.get().mainActivity.finish();
        }
    }
}
