/*
 * Forwards the activity-and-ad list request to BoonModelImpl and relays its three callbacks
 * (loading, success with both lists, failure message) unchanged to the BoonView.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.ui.model.impl.BoonModelImpl;
import com.jalnoren.plugin.parentcenter.ui.view.BoonView;

import java.util.List;

public class BoonPresenter extends BasePresenter<BoonView> implements BoonModelImpl.Callback {

    public BoonPresenter(BoonView view) {
        super(view);
    }

    /**
     * Each call builds a fresh model bound to this presenter, so the results of overlapping calls
     * all come back through the same callbacks below.
     */
    public void getActivityBoon() {
        new BoonModelImpl(this).getActivityBoon();
    }

    @Override
    public void showResultSuccess(List<ActivityBoonBean> activityList, List<AdBean> ad) {
        view.showResultSuccess(activityList, ad);
    }

    @Override
    public void showResultFail(String msg) {
        view.showResultFail(msg);
    }

    @Override
    public void showLoading() {
        view.showLoding();
    }
}
