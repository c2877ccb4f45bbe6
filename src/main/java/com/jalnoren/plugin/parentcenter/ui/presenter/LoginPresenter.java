/*
 * Passes app-info and token login requests to one LoginModelImpl and hands each of its callbacks
 * straight to the LoginView. The model is created with this presenter as its callback, so every
 * result returns through the overrides below.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.ui.model.impl.LoginModelImpl;
import com.jalnoren.plugin.parentcenter.ui.view.LoginView;

public class LoginPresenter extends BasePresenter<LoginView> implements LoginModelImpl.Callback {
    private LoginModelImpl model = new LoginModelImpl(this);

    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void getAppInfo() {
        model.getAppinfo();
    }

    /**
     * The token and key go to the model as given; the outcome arrives later through loginSuccess
     * or loginFail.
     */
    public void loginAuth(String token, String key) {
        model.loginAuth(token, key);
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
        view.showLoading(msg);
    }
}
