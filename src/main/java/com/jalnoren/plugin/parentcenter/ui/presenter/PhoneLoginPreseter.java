/*
 * Relays the phone login screen's requests to one LoginModelImpl: app info, token login and
 * phone/password login. Its callbacks map one to one onto PhoneLoginView, with showLoading
 * reaching the view's showLoding.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.ui.model.impl.LoginModelImpl;
import com.jalnoren.plugin.parentcenter.ui.view.PhoneLoginView;

public class PhoneLoginPreseter extends BasePresenter<PhoneLoginView> implements LoginModelImpl.Callback {
    private LoginModelImpl model = new LoginModelImpl(this);

    public PhoneLoginPreseter(PhoneLoginView view) {
        super(view);
    }

    public void getAppInfo() {
        model.getAppinfo();
    }

    public void loginAuth(String token, String key) {
        model.loginAuth(token, key);
    }

    /**
     * Phone and password are handed over without checks here; success or failure returns through
     * loginSuccess or loginFail.
     */
    public void toLogin(String phone, String password) {
        model.login(phone, password);
    }

    @Override
    public void getAppInfoSuccess(AppInfoBean appInfo) {
        view.getAppInfo(appInfo);
    }

    @Override
    public void loginSuccess() {
        view.loginSuccess();
    }

    @Override
    public void loginFail(String msg) {
        view.loginFail(msg);
    }

    @Override
    public void showLoading(String msg) {
        view.showLoding(msg);
    }
}
