/*
 * Lists activity items fetched by BoonPresenter, merges list-type ads into them and may show a
 * one-time guide overlay followed by a popup ad. Data arrives through the BoonView callbacks.
 * showResultSuccess replaces the list, inserts ads, refreshes the adapter and schedules the
 * popups, while showResultFail only ends the refresh and picks the error or content frame.
 * Pull-to-refresh, the retry button and regaining the network all end up calling
 * presenter.getActivityBoon. The popup logic polls the hosting ParentCenterActivity until the
 * activity tab is current, so it depends on that host type.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.adapter.BoonAdapter;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.common.SynInfoHelper;
import com.jalnoren.plugin.parentcenter.dialog.AdpopDialog;
import com.jalnoren.plugin.parentcenter.dialog.GuidePopupWindow;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.BoonPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.BoonView;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.widget.RefreshView;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 宝利活动
 * PackageName : com.jalnoren.plugin.parentcenter.ui.fragment
 */
public class BoonFragment extends BaseFragment<BoonView, BoonPresenter> implements BoonView {
    private RecyclerView                rv_list;
    private TwinklingRefreshLayout      refresh;
    private BoonAdapter                 adapter;
    private List<ActivityBoonBean>      list = new ArrayList<>();
    private GuidePopupWindow            guidePopuWindow;
    private Dialog                      dialog;   //数据统计的广告弹框
    /**
     * First popup-type ad seen. It is set once and kept across later refreshes, so newer popup ads
     * are ignored.
     */
    private AdBean                      adBean;
    private boolean isgetAD = false;  //是否获取了广告
    private boolean isFirst = true;  //这个Fragment是否首次进入
    /**
     * Bound to the looper of the thread that constructs the fragment. It drives the delayed popup
     * checks in showPop.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recyclerview);
        initializationData();
    }


    @Override
    public BoonPresenter initPresenter() {
        return new BoonPresenter(this);
    }

    @Override
    protected void initViews() {
        rv_list = findView(R.id.rv_list);
        refresh = findView(R.id.refresh);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        refresh.setHeaderView(new RefreshView(getActivity()));
        refresh.setEnableRefresh(true);
        // Load-more is off, so the whole list comes from one getActivityBoon call.
        refresh.setEnableLoadmore(false);

        adapter = new BoonAdapter(getActivity(), list);
        rv_list.setAdapter(adapter);

        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The toast only warns; the request is still sent either way.
                if (!CommonUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.toastShort("当前网络不可用");
                }
                presenter.getActivityBoon();
            }
        });
    }

    @Override
    protected void reload() {
        super.reload();
        // Shows the full-screen loading frame, unlike pull-to-refresh, which keeps the list
        // visible.
        showGlobalLoadingFrame();
        getActivityList();
    }

    private void getActivityList() {

        presenter.getActivityBoon();
    }

    /**
     * Left empty, so becoming visible triggers no fetch here.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onGlobalTryButtonClick() {
        super.onGlobalTryButtonClick();
        reload();
    }

    @Override
    public void onNetworkChanged() {
        super.onNetworkChanged();
        // Reloads only when the network is back and the error frame is showing, so a network
        // change does not refetch over a list already on screen.
        if (CommonUtil.isNetworkAvailable(getActivity()) && globalErrorFrame.getVisibility() == View.VISIBLE) {
            reload();
        }
    }

    @Override
    public void onGlobalNoDataClick() {

    }

    @Override
    public void showLoding() {
        showGlobalLoadingFrame();
    }

    @Override
    public void showResultSuccess(List<ActivityBoonBean> list, List<AdBean> adlist) {
        Log.e("test", "" + list.size());
        // The incoming list replaces the old contents in place, because the adapter holds this
        // same list object.
        this.list.clear();
        this.list.addAll(list);

        //宝利活动的首次数据
        if (isFirst) {
            // isFirst flips after the first successful result. The per-item analytics events are
            // sent for that first load only, not for refreshes.
            isFirst = false;
            for (ActivityBoonBean activityBoonBean : list) {
                BBUmengAnalytics.get().sendEvent("57c5a9ecc1f746b39fcc148c07d45a0e", activityBoonBean.getId());
            }
        }

        //显示宝利活动的广告
        if (adlist != null && adlist.size() > 0) {
            for (AdBean adBean : adlist) {
                if ("2".equals(adBean.getType())) {  // 宝利列表
                    // Exposure is reported for every type "2" ad before the ad_type split, so
                    // popup ads are counted even if never displayed.
                    SynInfoHelper.exposure(adBean.getAd_id());
                    if ("1".equals(adBean.getAd_type())) {       //ad_type  1.活动列表，2.弹框
                        int pos = 0;
                        try {
                            // Position is 1-based: a value of 3 inserts at index 2, and a value
                            // larger than the list size, or missing or below 1, appends the ad at
                            // the end instead.
                            pos = Integer.parseInt(adBean.getPosition());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The ad is copied into an ActivityBoonBean flagged as an ad, so it can
                        // sit in the same list as regular items.
                        ActivityBoonBean bean = new ActivityBoonBean();
                        bean.setId(adBean.getAd_id());
                        bean.setType(adBean.getType());
                        bean.setBegin_date(adBean.getBegin_date());
                        bean.setEnd_date(adBean.getEnd_date());
                        bean.setTitle(adBean.getTitle());
                        bean.setImg(adBean.getImg());
                        bean.setUrl(adBean.getUrl());
                        bean.setAd(true);
                        try {
                            // Ads are inserted one after another, so earlier inserts shift later
                            // positions. With 4 items and two ads both at position 5, the first is
                            // appended (5 > 4) and the second goes to index 4, ahead of the first.
                            // Only inserted ads send this analytics event; appended ones do not.
                            if (pos > 0 && pos <= this.list.size()) {
                                BBUmengAnalytics.get().sendEventWithMap("97058BFC46DEF3C74EF1B226DD65D131", "web链接", adBean.getAd_id());
                                this.list.add(pos - 1, bean);
                            } else {
                                this.list.add(bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("2".equals(adBean.getAd_type())) { // 数据统计
                        if (this.adBean == null) {
                            this.adBean = adBean;
                        }
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
        showContentFrame();
        // The refresh header closes 700 ms after the content is shown.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.finishRefreshing();
            }
        }, 700);
        // Called after every successful load, including refreshes. showAdPop's dialog check keeps
        // the popup to one per fragment.
        showPop();
    }

    private void showPop() {

        // Skips scheduling when the fragment is detached; otherwise the first check runs 300 ms
        // later.
        if (getActivity() != null) {
            //延迟到切换至宝利界面后再显示
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-checked on each run because the fragment may detach while polling, which
                    // ends the loop.
                    if (getActivity() != null) {
                        // Assumes the host is ParentCenterActivity. While another tab is current,
                        // the runnable re-posts itself every 100 ms.
                        if (((ParentCenterActivity) (getActivity())).isBoonFragment()) {
                            // The guide comes first when its stored flag is still set and it has
                            // not yet been created in this fragment; otherwise the popup ad is
                            // tried directly. After a guide, the ad waits for the guide's dismiss
                            // listener.
                            if (CommonUtil.getShowguide() && guidePopuWindow == null) {
                                showGuidePopupWindow();
                            } else {
                                showAdPop();
                            }
                        } else {
                            handler.postDelayed(this, 100);
                        }

                    }
                }
            }, 300);
        }
    }

    //弹框广告的显示
    private void showAdPop() {
        // Shows nothing unless a popup ad was received, the guide is absent or closed, and no
        // dialog has been created yet. Since dialog is never reset, the popup appears at most once
        // per fragment instance.
        if (getActivity() != null && adBean != null && (guidePopuWindow == null || !guidePopuWindow.isShowing()) && dialog == null) {
            if (((ParentCenterActivity) (getActivity())).isBoonFragment()) {
                if ("2".equals(adBean.getType())) { // 显示数据统计的广告  与宝利活动的广告区分
                    BBUmengAnalytics.get().sendEventWithMap("07A76ABB2EA284EC7E3ABFD4054DE139", "web链接", adBean.getAd_id());
                    dialog = new AdpopDialog(getActivity(), adBean);
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SynInfoHelper.postAdCount();
    }

    /**
     * 显示指引页
     */
    private void showGuidePopupWindow() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Sets full window opacity before the overlay is shown.
        lp.alpha = 1.0f; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        guidePopuWindow = new GuidePopupWindow(getActivity());
        guidePopuWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        guidePopuWindow.update();
        // On dismiss, the guide flag is cleared so the guide is not shown again, and then the
        // popup ad gets its turn. At that point isShowing is false, so showAdPop's guide check
        // passes.
        guidePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtil.setShowguide(false);
                showAdPop();
            }
        });
    }

    @Override
    public void showResultFail(String msg) {
        // Closes the header after 1000 ms, longer than the 700 ms used on success.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.finishRefreshing();
            }
        }, 1000);


        // A failed refresh keeps any items already shown. The error frame, with its retry button,
        // appears only when there is nothing to show.
        if (list.size() == 0) {
            showGlobalErrorFrame();
        } else {
            showContentFrame();
        }

    }
}
