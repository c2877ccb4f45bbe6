/*
 * The two states of the Mine panel: logged in with the user's info, or logged out.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;

public interface MineView {
    void loginUIRefresh(UserInfoBean userInfoBean);

    void logoutUIRefresh();
}
