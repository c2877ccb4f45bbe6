/*
 * What the login screen shows: app info, login success, a failure message and a loading text.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;

public interface LoginView {
    void getAppInfo(AppInfoBean appInfoBean);

    void loginSuccess();

    void loginFail(String msg);

    void showLoading(String msg);
}
