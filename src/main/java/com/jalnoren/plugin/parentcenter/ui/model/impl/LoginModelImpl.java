/*
 * Runs the login steps and reports them through Callback. getAppinfo fetches app info for the
 * package. loginAuth, login and register each fetch a token/key pair handled by tokenKeyCallback,
 * which derives the session token and a stripped key and chains into getUserInfo. On success,
 * userSave stores the user, the first baby and the synced settings before loginSuccess fires.
 * Every step starts with showLoading and a label, and any failure along the chain ends in
 * loginFail.
 */
package com.jalnoren.plugin.parentcenter.ui.model.impl;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.TokenKey;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.common.LoginHelper;
import com.jalnoren.plugin.parentcenter.common.SynInfoHelper;
import com.jalnoren.plugin.parentcenter.ui.model.LoginModel;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.util.MD5;

import java.util.HashMap;
import java.util.Map;

public class LoginModelImpl implements LoginModel {
    private Callback callback;

    public LoginModelImpl(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void getAppinfo() {
        callback.showLoading("加载中");
        String app_key = App.get().getPackageName();
        PCManage.get().postAppInfo(app_key).enqueue(new PCCallback<BaseRespBean<AppInfoBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<AppInfoBean> response) {
                // A non-success reply and a network failure both report the same "network
                // unavailable" text; the server's info is not shown here.
                if (response != null && (response.isSuccess())) {
                    callback.getAppInfoSuccess(response.getData());
                } else {
                    callback.loginFail("当前网络不可用");
                }
            }

            @Override
            protected void onFail(String msg) {
                callback.loginFail("当前网络不可用");
            }
        });
    }


    @Override
    public void loginAuth(String token, String key) {
        callback.showLoading("登录中");
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        // The appid "2" is fixed throughout this file; getRsaToken turns the map and key into the
        // single data string the server expects.
        map.put("appid", "2");
        String data = CommonUtil.getRsaToken(map, key);
        PCManage.get().postLoginAuth(data, App.dsn).enqueue(tokenKeyCallback());
    }

    /**
     * 手机号和密码登录
     */
    public void login(String phone, String password) {
        callback.showLoading("登录中");
        PCManage.get().postLogin("2", App.get().getPackageName(), phone, password, App.dsn).enqueue(tokenKeyCallback());
    }

    /**
     * 验证码注册，注册后即登录
     */
    public void register(String phone, String password, String code) {
        callback.showLoading("注册中");
        PCManage.get().postRegister("2", App.get().getPackageName(), phone, password, code, App.dsn).enqueue(tokenKeyCallback());
    }

    /**
     * The token and key the server hands out lead to the user info, which is then saved.
     */
    private PCCallback<BaseRespBean<TokenKey>> tokenKeyCallback() {
        return new PCCallback<BaseRespBean<TokenKey>>() {
            @Override
            protected void onSuccess(BaseRespBean<TokenKey> response) {
                if (response != null && (response.isSuccess())) {
                    String preudo_token = response.getData().getPreudo_token();
                    String pub_key = response.getData().getPub_key();
                    // The token is the MD5 of pub_key, App.dsn, preudo_token and "2" joined in
                    // that order. It uses pub_key before the PEM markers are removed, so moving
                    // this line below the replacements changes the token.
                    String token = MD5.md5(pub_key + App.dsn + preudo_token + "2");
                    // Removing the BEGIN/END PUBLIC KEY markers and the surrounding whitespace
                    // leaves only the key body, which getRsaToken and the saved user record use.
                    pub_key = pub_key.replace("-----BEGIN PUBLIC KEY-----", "").trim();
                    pub_key = pub_key.replace("-----END PUBLIC KEY-----", "").trim();
                    getUserInfo(token, pub_key, "2");
                } else if (response != null) {
                    // A failed reply reports the server's info; a transport failure further down
                    // passes its msg through unchanged.
                    callback.loginFail(response.getInfo());
                } else {
                    callback.loginFail("当前网络不可用。");
                }
            }

            @Override
            protected void onFail(String msg) {
                callback.loginFail(msg);
            }
        };
    }

    /**
     * The request body carries the derived token and appid, encoded with key. On success, token
     * and key are copied onto the bean so that the saved login record holds the credentials later
     * requests are signed with.
     */
    private void getUserInfo(final String token, final String key, final String appid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("appid", appid);
        String data = CommonUtil.getRsaToken(map, key);
        PCManage.get().postUserInfo(data).enqueue(new PCCallback<BaseRespBean<UserInfoBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<UserInfoBean> response) {
                if (response != null && (response.isSuccess())) {
                    UserInfoBean userInfoBean = response.getData();
                    userInfoBean.setToken(token);
                    userInfoBean.setKey(key);
                    userSave(userInfoBean);
                } else if (response != null) {
                    callback.loginFail(response.getInfo());
                } else {
                    callback.loginFail("当前网络不可用。");
                }
            }

            @Override
            protected void onFail(String msg) {
                callback.loginFail(msg);
            }
        });

    }

    /**
     * The steps run in a fixed order: save the login info, update the local baby from the first
     * list entry only (skipped when the list is empty), sync the account settings, then report
     * loginSuccess.
     */
    private void userSave(UserInfoBean userInfoBean) {
        // 保存用户信息
        LoginHelper.saveOrUpdateLoginInfo(userInfoBean);
        // 更新本地宝宝信息
        if (userInfoBean.getBabylist().size()>0) {
            BabyInfoBean babyInfoBean = userInfoBean.getBabylist().get(0);
            LoginHelper.updateLocalBabyInfoFromOnline(babyInfoBean);
        }
        // 同步账号设置
        SynInfoHelper.SynRestSettingInfo(userInfoBean.getToken(),userInfoBean.getKey(),"2");
        callback.loginSuccess();
    }

    public interface Callback {
        void getAppInfoSuccess(AppInfoBean appInfo);

        void loginSuccess();

        void loginFail(String msg);
        void showLoading(String msg);
    }
}
