/*
 * Fills the loading and error containers an activity supplies by inflating layouts into them. It
 * starts the loading animation, wires the retry text to the caller's listener and the solution
 * text to open SolutionActivity. setLoadingInfo shows a random tip from AppConstants.loadingMsgs
 * and relies on initGlobalView having run first, because that is where text_globalLoading is
 * assigned. The other GlobalView callbacks have empty bodies.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.GlobalView;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.SolutionActivity;
import com.jalnoren.umeng.BBUmengAnalytics;

import java.util.Random;

/**
 * 统一的全局加载与错误视图实现
 */
public class BaseGlobalViewImpl implements GlobalView {

    private Activity act;
    private ImageView iv_loading;
    private TextView text_globalLoading;
    private TextView tv_tryagain;
    private TextView tv_solution;
    private AnimationDrawable mLoadingAinm;

    public BaseGlobalViewImpl(Activity activity) {
        act = activity;
    }

    @Override
    public void initGlobalView(FrameLayout fl_globalLoading, FrameLayout fl_globalError, View.OnClickListener tryagain) {
        // 添加loadingview
        act.getLayoutInflater().inflate(R.layout.view_globalloading, fl_globalLoading);
        // 添加errorview
        act.getLayoutInflater().inflate(R.layout.view_globalerror, fl_globalError);

        iv_loading = fl_globalLoading.findViewById(R.id.iv_loading);
        text_globalLoading = fl_globalLoading.findViewById(R.id.text_globalLoading);

        tv_tryagain = fl_globalError.findViewById(R.id.tv_tryagain);
        tv_solution = fl_globalError.findViewById(R.id.tv_solution);

        // The cast only works if the layout gives iv_loading an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        mLoadingAinm = (AnimationDrawable) iv_loading.getDrawable();
        // Start is posted to the view's queue so the animation begins once the view is attached,
        // not during inflation.
        iv_loading.post(new Runnable() {
            @Override
            public void run() {
                mLoadingAinm.start();
            }
        });

        // What happens on retry is left entirely to the listener the caller passes in.
        tv_tryagain.setOnClickListener(tryagain);

        // setFlags replaces the paint's existing flags with the underline flag alone, rather than
        // adding to them.
        tv_solution.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        tv_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 友盟埋点
                if (act instanceof ParentCenterActivity) {
                    // The analytics event is sent only when the host is ParentCenterActivity;
                    // navigation below happens for every host.
                    BBUmengAnalytics.get().sendEvent("3831BF629A894446C8B940DE85B47978", "查看解决方案");
                }
                // 跳转到解决方案界面
                Intent intent = new Intent(act, SolutionActivity.class);
                act.startActivity(intent);
            }
        });
    }

    @Override
    public void beforeShowContent() {

    }

    @Override
    public void setLoadingInfo() {
        // nextInt(length) picks an index from 0 to length - 1, so with seven tips the index is 0
        // to 6, and a new Random is made on each call.
        String msg = AppConstants.loadingMsgs[new Random().nextInt(AppConstants.loadingMsgs.length)];
        text_globalLoading.setText(msg);
    }

    @Override
    public void setErrorInfo() {

    }

    @Override
    public void setNoDataInfo(int noDataImgId, String noDataMsg) {
        //TODO 没有数据暂时未实现
    }
}
