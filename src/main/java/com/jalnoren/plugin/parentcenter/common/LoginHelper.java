/*
 * Holds the logged-in parent account in one lazily built instance, read once from the key chain
 * entry PCDATA_USER and rewritten there as JSON after each change; a null account means logged
 * out. Static methods forward to underscore-named instance methods, so all callers share that one
 * state. Server calls send the token and appid "2" through CommonUtil.getRsaToken with the user's
 * key, and a rejected token or an expiry message clears the account. Baby details are copied into
 * separate key chain entries, a play-time limit is picked from age, and sign-in through another
 * installed app falls back to download or update dialogs.
 */
package com.jalnoren.plugin.parentcenter.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.app.Const;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.dialog.RecommendDownloadDialog;
import com.jalnoren.plugin.parentcenter.dialog.UpdateRecommendDialog;
import com.jalnoren.plugin.parentcenter.interfaces.RecommendLoginInterface;
import com.jalnoren.plugin.parentcenter.ui.activity.LoginActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.util.JsonHelper;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class LoginHelper {
    private static volatile LoginHelper mInstance;
    /**
     * Null means logged out; isLogin, getBabyInfo and the server calls all test it before use.
     */
    private UserInfoBean     userInfoBean;//登录后返回的信息
    /**
     * The download or update dialog now open, kept so a second request while it shows does not
     * open another one.
     */
    private Dialog dialog;
    // Drops the closed dialog, so the singleton does not keep its activity.
    private final DialogInterface.OnDismissListener dropDialog = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface d) {
            dialog = null;
        }
    };

    /**
     * Reads the saved JSON once; an empty stored value leaves the helper logged out until
     * saveOrUpdateLoginInfo stores an account.
     */
    private LoginHelper() {
        String user_json = KeyChainUtil.get().getKeyChain(Const.PCDATA_USER, "");
        if (TextUtils.isEmpty(user_json)) {
            userInfoBean = null;
        } else {
            userInfoBean = JsonHelper.fromJson(user_json, new TypeToken<UserInfoBean>() {
            }.getType());
        }
    }

    public static LoginHelper getInstance() {
        // Double-checked lazy init; mInstance is volatile, so the outer check never sees a
        // partly built instance.
        if (mInstance == null) {
            synchronized (LoginHelper.class) {
                if (mInstance == null) {
                    mInstance = new LoginHelper();
                }
            }
        }
        return mInstance;
    }

    public static UserInfoBean getUserInfo() {
        return getInstance().userInfoBean;
    }

    /**
     * Gives the first baby of the list, or null when logged out or when the list is empty.
     */
    public static BabyInfoBean getBabyInfo() {
        //目前只支持一个孩子
        return getInstance().userInfoBean != null && getInstance().userInfoBean.getBabylist().size() > 0 ? getInstance().userInfoBean.getBabylist().get(0): null;
    }

    public static void setUpdatetime(long time) {
        getInstance()._setUpdatetime(time);
    }

    /**
     * Does nothing when logged out, so no record is written without an account.
     */
    private void _setUpdatetime(long time) {
        if (userInfoBean != null) {
            userInfoBean.setUpdatetime(time);
            KeyChainUtil.get().setKeyChain(Const.PCDATA_USER, JsonHelper.toJson(userInfoBean));
        }
    }

    public static boolean isLogin() {
        return getInstance().userInfoBean != null;
    }

    public static void saveOrUpdateLoginInfo(UserInfoBean userInfoBean) {
        getInstance()._saveOrUpdateLoginInfo(userInfoBean);
    }
    public static void saveOrUpdateBabyinfo(BabyInfoBean babyInfoBean) {
        getInstance()._saveOrUpdateBabyinfo(babyInfoBean);
    }

    public static void loginOut() {
        getInstance()._loginOut();
    }

    public static void loginExpired() {
        getInstance()._loginExpired();
    }

    public static void judgeInfo(Context context , String info){
        getInstance()._judgeInfo(context , info);
    }

    /**
     * Only starts an asynchronous server check; the login is cleared later, in the callback, if
     * the server rejects the token.
     */
    public static void  postLogin(){
        getInstance()._isLogin();
    }

    /**
     * A null argument is ignored rather than treated as logout; loginOut is the way to clear the
     * account.
     */
    private void _saveOrUpdateLoginInfo(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            this.userInfoBean = userInfoBean;
            KeyChainUtil.get().setKeyChain(Const.PCDATA_USER, JsonHelper.toJson(userInfoBean));
        }
    }

    /**
     * Replaces the whole baby list with this one entry, matching the single child read by
     * getBabyInfo; needs an existing login, else nothing is saved.
     */
    private void _saveOrUpdateBabyinfo(BabyInfoBean babyInfoBean) {
        if (babyInfoBean != null&&userInfoBean != null) {
            userInfoBean.getBabylist().clear();
            userInfoBean.getBabylist().add(babyInfoBean);
            KeyChainUtil.get().setKeyChain(Const.PCDATA_USER, JsonHelper.toJson(userInfoBean));
        }
    }


    /**
     * 用线上的宝宝信息更新本地保存的昵称、性别和生日
     */
    public static void updateLocalBabyInfoFromOnline(BabyInfoBean babyInfoBean) {
        if (null != babyInfoBean) {
            if (!TextUtils.isEmpty(babyInfoBean.getNickname())) {
                KeyChainUtil.get().setKeyChain(Const.USER_NICKNAME, babyInfoBean.getNickname());
            }
            // Sex code "2" stores the girl value and "1" the boy value; any other code, null
            // included, stores an empty string.
            if ("2".equals(babyInfoBean.getSex())) {
                KeyChainUtil.get().setKeyChain(Const.USER_SEX, AppConstants.SEX_GIRL);
            } else if ("1".equals(babyInfoBean.getSex())) {
                KeyChainUtil.get().setKeyChain(Const.USER_SEX, AppConstants.SEX_BOY);
            } else {
                KeyChainUtil.get().setKeyChain(Const.USER_SEX, "");
            }


            if (!TextUtils.isEmpty(babyInfoBean.getBirthday())) {
                // Strips every non-digit, so a birthday of "2019-05-08" becomes "20190508", the
                // form saved under USER_BIRTH and passed to setGameTime.
                String regEx = "[^0-9]";
                Pattern p = Pattern.compile(regEx);
                String birth = p.matcher(babyInfoBean.getBirthday()).replaceAll("").trim();

                if (!TextUtils.isEmpty(birth)) {
                    KeyChainUtil.get().setKeyChain(Const.USER_BIRTH, birth);
                    getInstance().setGameTime(birth);
                }
            }
        }
    }


    /**
     * Stores a play-time limit under REST_TIME_NEW from the age UserUtil.handlerAge derives: below
     * 3 gives "15", 3 and 4 give "30", 5 and above give "45", and an empty age gives "15". For
     * example, age "4" fails the first test and passes ageNum < 5, so "30" is saved.
     */
    public void setGameTime(String birth) {
        if (!TextUtils.isEmpty(birth)) {
            String age = UserUtil.handlerAge(birth.replace("-", ""));
            if (TextUtils.isEmpty(age)) {
                KeyChainUtil.get().setKeyChain(Const.REST_TIME_NEW, "15");
            } else {
                int ageNum = Integer.parseInt(age);
                if (ageNum < 3) {
                    KeyChainUtil.get().setKeyChain(Const.REST_TIME_NEW, "15");
                } else if (ageNum < 5) {
                    KeyChainUtil.get().setKeyChain(Const.REST_TIME_NEW, "30");
                } else {
                    KeyChainUtil.get().setKeyChain(Const.REST_TIME_NEW, "45");
                }
            }
        }
    }

    public static void toLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void jalnorenRecommendLogin(Context context, RecommendLoginInterface recommendLoginInterface) {
        getInstance()._jalnorenRecommendLogin(context, recommendLoginInterface);
    }

    /**
     * Sends token and appid "2", wrapped with the user's key, to the login check; only a reply
     * whose isSuccess is false clears the account, while a failed request keeps the session.
     */
    private void _isLogin() {
        if (userInfoBean != null) {
            Map<String, String> map = new HashMap<>();
            map.put("token", userInfoBean.getToken());
            map.put("appid", "2");
            String data = CommonUtil.getRsaToken(map, userInfoBean.getKey());
            PCManage.get().postisLogin(data).enqueue(new PCCallback<BaseRespBean>() {
                @Override
                protected void onSuccess(BaseRespBean response) {
                    if (response != null) {
                        if (!response.isSuccess()) {
                            //未登录  token失效
                            _loginExpired();
                        }
                    }
                }

                @Override
                protected void onFail(String msg) {

                }
            });
        }
    }

    /**
     * The server is told asynchronously, but local data is cleared at once below, so the user is
     * logged out even when the logout request fails.
     */
    private void _loginOut() {
        if (userInfoBean != null) {
            Map<String, String> map = new HashMap<>();
            map.put("token", userInfoBean.getToken());
            map.put("appid", "2");
            String data = CommonUtil.getRsaToken(map, userInfoBean.getKey());
            PCManage.get().postLogout(data).enqueue(new PCCallback<BaseRespBean>() {
                @Override
                protected void onSuccess(BaseRespBean response) {
                    //无论是否成功都清除本地数据

                }

                @Override
                protected void onFail(String msg) {

                }
            });
        }
        userInfoBean = null;
        KeyChainUtil.get().setKeyChain(Const.PCDATA_USER, "");
    }

    private void _loginExpired() {
        userInfoBean = null;
        KeyChainUtil.get().setKeyChain(Const.PCDATA_USER, "");
    }

    /**
     * Chooses by the install state of recommendKey: not installed shows the download dialog,
     * version 348 or higher hands control to the caller's toRecommendLogin, and a lower version
     * shows the update dialog; each branch sends one analytics event.
     */
    private void _jalnorenRecommendLogin(Context context,RecommendLoginInterface recommendLoginInterface ) {
            String recommendKey = "com.ralbetec.jalnoren.recommendapp";
            // 没有安装大全的时候 提示下载安装
            if (!ApkUtil.isInstalled(recommendKey)) {
                // 友盟统计
                BBUmengAnalytics.get().sendEventWithMap("A3EB234A27359F7B46E87BBBD8E25B71", "大全授权登录", "没有安装大全");
                // Skips when a dialog is already on screen, so repeated taps do not stack dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new RecommendDownloadDialog(context, new RecommendDownloadDialog.ExitConfirm() {

                        @Override
                        public void confirm() {
                            downloadRecommend();

                        }
                    });
                    // Set before show so the field is cleared whenever the user closes the dialog.
                    dialog.setOnDismissListener(dropDialog);
                    dialog.show();
                }
                // 安装了大全而且版本不低于348  进行登录
            } else if (ApkUtil.getApkVersionCode(recommendKey) >= 348) {
                BBUmengAnalytics.get().sendEventWithMap("A3EB234A27359F7B46E87BBBD8E25B71", "大全授权登录", "有安装大全");
                recommendLoginInterface.toRecommendLogin();
                // 安装了大全而且版本低于348  提示下载最新大全
            } else {
                BBUmengAnalytics.get().sendEventWithMap("A3EB234A27359F7B46E87BBBD8E25B71", "大全授权登录", "下载最新大全");
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new UpdateRecommendDialog(context, new UpdateRecommendDialog.ExitConfirm() {

                        @Override
                        public void confirm() {
                            downloadRecommend();

                        }
                    });
                    dialog.setOnDismissListener(dropDialog);
                    dialog.show();
                }
            }
    }

    /**
     * 下载最新版大全
     */
    private void downloadRecommend() {
        // Looks up the web view plugin by its class name and calls its openLink by reflection with
        // the link, package, app name, empty ad type and open type 1; when that plugin is not
        // registered nothing happens, and reflection errors are only logged.
        try {
            String appKey = "com.ralbetec.jalnoren.recommendapp";
            //通过反射调用WebView插件的openLink打开下载链接
            String appName = "宝宝巴士大全";
            String appLink = "http://openbox.mobilem.360.cn/index/d/sid/3028526";
            int openType = 1;
            String adType = "";
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (null != plugin) {
                try {
                    ReflectUtil.invokeMethod(plugin
                            , "openLink", appLink, appKey, appName, adType, openType);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginWebView]openLink() reflect fail!");
                }
            }
        } catch (Exception e1) {
            LogUtil.e("[PluginWebView] instance class fail!");
            e1.printStackTrace();
        }
    }

    /**
     * Matches on the server message text: a message containing either phrase is shown as a toast
     * and clears the local login, and any other message is ignored.
     */
    public  void  _judgeInfo(Context context,String info) {
        if (info.contains("登录过期") || info.contains("解密失败")) {
            ToastUtil.toastShort(info);
            _loginExpired();
        }
    }
}
