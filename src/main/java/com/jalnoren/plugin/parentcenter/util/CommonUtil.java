/*
 * Static helpers that mostly work through the application object from App.get(): density-based
 * sizes, package manager queries, a private "parentcenter" preferences file, and the RSA-encrypted
 * data field used by requests. Preference getters return true or "" until a setter writes; setters
 * use apply, so the write reaches disk in the background. The one piece of mutable state,
 * lastClickTime, is static and shared by every caller of isFastDoubleClick.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.utils.ToastUtil;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * Helpers of the parent center: sizes, app info, its preferences, the RSA data field, device checks.
 */
public class CommonUtil {
    /** The user group the help page and the Mine page invite to. */
    public static final String QQ_GROUP_URL = "https://group.example/join?id=0000001";
    /**
     * Package name used both to test whether that app is installed and to launch it.
     */
    private static final String WEIXIN = "com.tencent.mm";
    /**
     * Milliseconds of the last isFastDoubleClick call; it starts at 0, so the first call is never
     * fast.
     */
    private static long lastClickTime;

    public static int Dp2Px(float dp) {
        return Dp2Px(App.get(), dp);
    }

    public static int Dp2Px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // Width in pixels from the current display metrics, so it follows the orientation.
        return App.get().getResources().getDisplayMetrics().widthPixels;
    }

    /** A short press: the view shrinks a little and comes back. */
    public static void doAnimation(View view) {
        // Scales both axes to 90% around the view's centre; one reverse repeat brings it back, 200
        // ms in all.
        ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, view.getWidth() / 2f, view.getHeight() / 2f);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * Returns null when the package is not installed.
     */
    public static Drawable getAppIcon(String pkg) {
        try {
            return App.get().getPackageManager().getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns "" when the package is not installed.
     */
    public static String getAppVersion(String pkg) {
        try {
            return App.get().getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getApplicationName() {
        return App.get().getApplicationInfo().loadLabel(App.get().getPackageManager()).toString();
    }

    private static SharedPreferences sp() {
        // Fetched on each call; MODE_PRIVATE keeps the file to this app.
        return App.get().getSharedPreferences("parentcenter", Context.MODE_PRIVATE);
    }

    public static boolean getBabyinfoReddot() {
        // Defaults to true, so the dot shows until setBabyinfoReddot(false) is stored.
        return sp().getBoolean(AppConstants.Preferences.BABYINFO_REDDOT, true);
    }

    public static void setBabyinfoReddot(boolean show) {
        sp().edit().putBoolean(AppConstants.Preferences.BABYINFO_REDDOT, show).apply();
    }

    public static boolean getShowguide() {
        // Defaults to true until false is stored through setShowguide.
        return sp().getBoolean(AppConstants.Preferences.SHOW_GUIDE, true);
    }

    public static void setShowguide(boolean show) {
        sp().edit().putBoolean(AppConstants.Preferences.SHOW_GUIDE, show).apply();
    }

    public static String getSign() {
        return sp().getString(AppConstants.SIGN, "");
    }

    public static void setSign(String sign) {
        sp().edit().putString(AppConstants.SIGN, sign).apply();
    }

    /** The image address with the stored sign appended. */
    public static String getPreSign(String url) {
        // With no address or no stored sign, the address is returned untouched.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(getSign())) {
            return url;
        }
        // The separator depends on an existing query: "a.png" with sign s1 becomes
        // "a.png?sign=s1", while "a.png?w=1" becomes "a.png?w=1&sign=s1".
        return url + (url.contains("?") ? "&" : "?") + "sign=" + getSign();
    }

    /** The map as JSON, encrypted with the user's RSA public key (Base64 X.509), in Base64. */
    public static String getRsaToken(Map<String, String> map, String key) {
        try {
            // All whitespace is removed first, so a key stored as wrapped Base64 with line breaks
            // still decodes.
            byte[] keyBytes = Base64.decode(key.replaceAll("\\s", ""), Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 padding limits the input to the key size in bytes minus 11, e.g. 117 bytes
            // for a 1024-bit key; longer JSON throws and ends in "".
            byte[] data = cipher.doFinal(JsonHelper.toJson(map).getBytes("UTF-8"));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null or malformed key, gives an empty string instead of an
            // exception.
            return "";
        }
    }

    public static boolean isCellPhone(String phone) {
        // Eleven digits in all, a leading 1 and a second digit from 3 to 9; a second digit of 2 or
        // a ten-digit number fails, and null gives false.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** True for a second tap within half a second. */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // E.g. taps at 1000 ms and 1300 ms: 300 < 500, so the second is fast; every call moves
        // lastClickTime, fast or not.
        boolean fast = time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            // Presence is tested only by the package lookup; NameNotFoundException means not
            // installed.
            context.getPackageManager().getPackageInfo(WEIXIN, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void CopyManager(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void turnWechat(Context context) {
        // The intent is null when the app is absent, and then nothing happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WEIXIN);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void joinQQGroup() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(QQ_GROUP_URL));
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.get().startActivity(intent);
        } catch (Exception e) {
            // Any failure to start, e.g. when no app handles the address, shows a toast instead of
            // crashing.
            ToastUtil.toastShort("未安装手机QQ或安装的版本不支持");
        }
    }

    /** Turns the server's escaped emoji (\\uXXXX) back into characters. */
    public static String parseemoji(String text) {
        if (text == null) {
            return "";
        }
        // Matches a literal backslash, a u and four hex digits inside the text.
        Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
