package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.common.LoginHelper;
import com.jalnoren.plugin.parentcenter.ui.view.MineView;

public class MinePresenter extends BasePresenter<MineView> {

    public MinePresenter(MineView view) {
        super(view);
    }

    /** Shows the panel of the login state; also on every resume, e.g. back from the login. */
    public void refreshUi() {
        // The user info is passed only when logged in; the logged-out panel takes none.
        if (LoginHelper.isLogin()) {
            view.loginUIRefresh(LoginHelper.getUserInfo());
        } else {
            view.logoutUIRefresh();
        }
    }

    /**
     * Re-reads the state each time, so a login or logout made elsewhere shows here.
     */
    @Override
    public void onResume() {
        refreshUi();
    }
}
