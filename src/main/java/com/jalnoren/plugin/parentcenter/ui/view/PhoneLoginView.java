/*
 * Phone login screen callbacks: app info, a loading text, login success or a failure message.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;

public interface PhoneLoginView {
    void getAppInfo(AppInfoBean appInfoBean);

    void showLoding(String meseage);

    void loginSuccess();

    void loginFail(String msg);
}
