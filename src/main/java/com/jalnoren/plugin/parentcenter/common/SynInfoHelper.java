/*
 * Syncs rest settings and the request sign with the server, and counts ad exposures and clicks. A
 * settings fetch writes the returned values into key chain entries; when the server reports
 * failure, the local values are uploaded instead and the reply is stored. A missing sign is
 * fetched at once, while a stored one is kept only if a probe URL built from it answers HTTP 200
 * on a background thread. Ad counters live in one in-memory map keyed by ad id until postAdCount
 * sends them as a JSON list.
 */
package com.jalnoren.plugin.parentcenter.common;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.bean.AdCount;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.bean.SignBean;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.util.JsonHelper;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.downloadutils.ThreadPoolFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SynInfoHelper {

    private static SynInfoHelper instance;
    /**
     * Per-ad counters keyed by ad id; an entry is created on the first exposure or click for that
     * id.
     */
    private Map<String,AdCount> map = new HashMap<String,AdCount>();
    private SynInfoHelper() {

    }

    /**
     * Builds the single instance on first call, checking again inside the lock so two threads
     * cannot both create one.
     */
    public static SynInfoHelper get() {
        if (instance == null) {
            synchronized (SynInfoHelper.class) {
                if (instance == null) {
                    instance = new SynInfoHelper();
                }
            }
        }
        return instance;
    }

    public static void SynRestSettingInfo(String token, String key, String appid) {
        get()._SynRestSettingInfo(token, key, appid);
    }

    public static void handleSign() {
        get()._handleSign();
    }

    /**
     * An empty stored sign means none was fetched yet, so a new one is requested directly;
     * otherwise the stored one is tested first.
     */
    private void  _handleSign(){
        String sign = CommonUtil.getSign();
        if(TextUtils.isEmpty(sign)){
            getSign();
        }else{
            checkSign();
        }
    }
    private void checkSign(){
        // 判断图片URL是否可以访问，可以访问则本地的SIGN不用更新，否则重新获取SIGN
        ThreadPoolFactory.getDlApkPool().execute(new Runnable() {

            @Override
            public void run() {
                if(checkURL(CommonUtil.getPreSign(AppConstants.CHECKURL))){
                    //sign  可用  不需操作
                }else{
                    //sign 不可用  获取新的sign
                    getSign();
                }
            }
        });
    }

    /**
     * Gives true only for HTTP 200; any other code, a malformed URL or an I/O error gives false,
     * which makes checkSign request a new sign.
     */
    public boolean checkURL(String url) {
        boolean value = false;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url)
                    .openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                value = false;
            } else {
                value = true;
            }
            conn.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Stores the returned key only when the reply reports success; failures and network errors
     * leave the old sign in place.
     */
    private void getSign(){
        PCManage.get().getSign(AppConstants.GET_SIGN).enqueue(new PCCallback<BaseRespBean<SignBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<SignBean> response) {
                if (response != null) {
                    if(response.isSuccess()){
                        CommonUtil.setSign(response.getData().getKey());
                    }
                }
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    /**
     * Same server check as LoginHelper.postLogin, clearing the account through
     * LoginHelper.loginExpired when the reply reports failure.
     */
    private void checkLogin() {
        UserInfoBean userInfoBean = LoginHelper.getUserInfo();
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
                            LoginHelper.loginExpired();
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
     * Token, key and appid come from the caller rather than from LoginHelper, so the fetch works
     * for whichever session the caller names.
     */
    private void _SynRestSettingInfo(String token, String key, String appid) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("appid", appid);
        String data = CommonUtil.getRsaToken(map, key);
        PCManage.get().getSettingInfo(data).enqueue(new PCCallback<BaseRespBean<RestBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<RestBean> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        updateLocalRest(response.getData());
                    } else {
                        //接口返回失败时  把本地的数据拼起来  上传给服务器  再用返回的数据更新本地
                        uploadLocalRest();
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                Log.e("test", msg);
            }
        });
    }

    /**
     * Needs a login for the token; when logged out nothing is sent. Blank local values get
     * defaults first: the night switch becomes closed, wake and sleep times take the
     * wake_time_0600 and sleep_time_2300 strings, and the use time is sent empty.
     */
    private void uploadLocalRest() {
        UserInfoBean userInfoBean = LoginHelper.getUserInfo();
        if (userInfoBean != null) {
            String night_state = KeyChainUtil.get().getKeyChain(Const.REST_SETTING_STATE);
            if (TextUtils.isEmpty(night_state)) {
                night_state = AppConstants.SWITCH_CLOSE;
            }

            String day_time = KeyChainUtil.get().getKeyChain(Const.REST_WAKETIME);
            if (TextUtils.isEmpty(day_time)) {
                day_time = App.get().getResources().getString(R.string.wake_time_0600);

            }

            String night_time = KeyChainUtil.get().getKeyChain(Const.REST_SLEEPTIME);
            if (TextUtils.isEmpty(night_time)) {
                night_time = App.get().getResources().getString(R.string.sleep_time_2300);
            }

            String usetime = KeyChainUtil.get().getKeyChain(Const.REST_TIME_NEW);
            if (TextUtils.isEmpty(usetime)) {
                usetime = "";
            }

            Map<String, String> map = new HashMap<>();
            map.put("token", userInfoBean.getToken());
            map.put("appid", "2");
            String data = CommonUtil.getRsaToken(map, userInfoBean.getKey());
            PCManage.get().postSettingInfo(data, night_state, day_time, night_time, usetime).enqueue(new PCCallback<BaseRespBean<RestBean>>() {
                @Override
                protected void onSuccess(BaseRespBean<RestBean> response) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            updateLocalRest(response.getData());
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
     * Only non-empty fields overwrite local values, so a partial reply keeps the other settings;
     * the update time is stored in every case, even zero.
     */
    private void updateLocalRest(RestBean restBean) {
        if (restBean != null) {
            if (!TextUtils.isEmpty(restBean.getUse_length())) {
                KeyChainUtil.get().setKeyChain(Const.REST_TIME_NEW, restBean.getUse_length());
            }
            if (!TextUtils.isEmpty(restBean.getDay_time())) {
                KeyChainUtil.get().setKeyChain(Const.REST_WAKETIME, restBean.getDay_time());
            }
            if (!TextUtils.isEmpty(restBean.getNight_time())) {
                KeyChainUtil.get().setKeyChain(Const.REST_SLEEPTIME, restBean.getNight_time());
            }
            if (!TextUtils.isEmpty(restBean.getNight_state())) {
                KeyChainUtil.get().setKeyChain(Const.REST_SETTING_STATE, restBean.getNight_state());
            }
            restUpdateTime(restBean.getUpdate_time());
        }
    }

    /**
     * Saved as decimal text, so a time of 42 is stored as "42".
     */
    public void restUpdateTime(long time) {
        KeyChainUtil.get().setKeyChain(Const.TIMETABLE_UPDATETIME, time+"");
    }

    public static void exposure(String  ad_id){
        get()._exposure(ad_id);
    }

    public static void click(String  ad_id){
        get()._click(ad_id);
    }

    public static void postAdCount(){
        get()._postAdCount();
    }

    /**
     * The first exposure for an id creates its counter at 1 and later ones add 1, so three calls
     * for "a" leave exposure 3; the click count in the same entry is untouched.
     */
    private void _exposure(String  ad_id){
        AdCount adCount = map.get(ad_id);
        if(adCount == null){
            adCount = new AdCount(ad_id);
            adCount.setAd_exposure(1);
            map.put(ad_id,adCount);
        }else{
            adCount.setAd_exposure(adCount.getAd_exposure()+1);
        }
    }

    /**
     * Mirrors _exposure for clicks: a new entry starts at 1, an existing one adds 1, and its
     * exposure count stays as it was.
     */
    private void _click(String  ad_id){
        AdCount adCount = map.get(ad_id);
        if(adCount == null){
            adCount = new AdCount(ad_id);
            adCount.setAd_click(1);
            map.put(ad_id,adCount);
        }else{
            adCount.setAd_click(adCount.getAd_click()+1);
        }
    }

    /**
     * Sends nothing while the map is empty; otherwise each non-null counter is copied into a list,
     * turned into JSON and sent in one request.
     */
    private void _postAdCount(){
        AdCount adCount;
        if(map.size()>0){
            List<AdCount> lists = new ArrayList<>();
            for(String key:map.keySet()){
                adCount = map.get(key);
                if(adCount != null){
                    lists.add(adCount);
                }
            }
            String  string = JsonHelper.toJson(lists);
            PCManage.get().getAdCount(string).enqueue(new PCCallback<BaseRespBean>() {
                @Override
                protected void onSuccess(BaseRespBean response) {
                    Log.e("test","response");
                }

                @Override
                protected void onFail(String msg) {

                }
            });
        }
    }
}
