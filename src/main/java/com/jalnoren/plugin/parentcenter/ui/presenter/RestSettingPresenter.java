/*
 * Keeps the rest settings (on/off state, wake time, sleep time, play length) in the keychain and,
 * for a logged-in user, also posts them to the server. initState reads the four values with
 * defaults and hands them to the view. updateRestSetting writes them locally first, then either
 * finishes at once when there is no user or sends them with an RSA-encrypted token. In every
 * outcome the view first gets updateRestSettingSuccess with the new values and then restSettingEnd
 * with a message and a success flag.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import android.text.TextUtils;

import com.jalnoren.app.Const;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.common.LoginHelper;
import com.jalnoren.plugin.parentcenter.common.SynInfoHelper;
import com.jalnoren.plugin.parentcenter.ui.view.RestSettingView;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.UIUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 休息设置：本地keychain保存，登录时同步到服务器
 */
public class RestSettingPresenter extends BasePresenter<RestSettingView> {

    public RestSettingPresenter(RestSettingView view) {
        super(view);
    }

    /**
     * Defaults apply per value: switch closed, the wake and sleep time strings from resources, and
     * "15" for the play length.
     */
    public void initState() {
        view.updateRestSettingInit(get(Const.REST_SETTING_STATE, AppConstants.SWITCH_CLOSE), get(Const.REST_WAKETIME, UIUtil.getString(R.string.wake_time_0600)),
                get(Const.REST_SLEEPTIME, UIUtil.getString(R.string.sleep_time_2300)), get(Const.REST_TIME_NEW, "15"));
    }

    /**
     * An absent or empty keychain entry counts as unset and yields def; e.g. nothing stored under
     * REST_SLEEPTIME gives the sleep_time_2300 string.
     */
    private static String get(String key, String def) {
        String value = KeyChainUtil.get().getKeyChain(key);
        return TextUtils.isEmpty(value) ? def : value;
    }

    public void updateRestSetting(final String night_state, final String day_time, final String night_time, final String usetime) {
        // The local write comes before any network step, so the new values stay stored even when
        // the upload fails.
        KeyChainUtil.get().setKeyChain(Const.REST_SETTING_STATE, night_state);
        KeyChainUtil.get().setKeyChain(Const.REST_WAKETIME, day_time);
        KeyChainUtil.get().setKeyChain(Const.REST_SLEEPTIME, night_time);
        KeyChainUtil.get().setKeyChain(Const.REST_TIME_NEW, usetime);
        UserInfoBean user = LoginHelper.getUserInfo();
        // Without a logged-in user nothing is sent: the view gets the values, then an end with a
        // null message and success true.
        if (user == null) {
            view.updateRestSettingSuccess(night_state, day_time, night_time, usetime);
            view.restSettingEnd(null, true);
            return;
        }
        view.showLoding();
        // token and appid are packed into one map, turned into JSON and encrypted with the user's
        // key to form the data field.
        Map<String, String> map = new HashMap<>();
        map.put("token", user.getToken());
        map.put("appid", "2");
        String data = CommonUtil.getRsaToken(map, user.getKey());
        PCManage.get().postSettingInfo(data, night_state, day_time, night_time, usetime).enqueue(new PCCallback<BaseRespBean<RestBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<RestBean> response) {
                if (response.isSuccess()) {
                    // The server's update_time is recorded only for a successful answer.
                    SynInfoHelper.get().restUpdateTime(response.getData().getUpdate_time());
                }
                // The view shows the new values even when the server refuses them; restSettingEnd
                // carries the server's info and flag.
                view.updateRestSettingSuccess(night_state, day_time, night_time, usetime);
                view.restSettingEnd(response.getInfo(), response.isSuccess());
            }

            @Override
            protected void onFail(String msg) {
                view.updateRestSettingSuccess(night_state, day_time, night_time, usetime);
                // A transport failure ends with an empty message and false, while the local values
                // remain saved.
                view.restSettingEnd("", false);
            }
        });
    }

    /**
     * Both time changes only ask the view to open its own editor; nothing is stored until
     * updateRestSetting.
     */
    public void toChangeWeakTime() {
        view.toChangeWeakTime();
    }

    public void toChangeSleepTime() {
        view.toChangeSleepTime();
    }
}
