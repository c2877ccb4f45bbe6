/*
 * Shows a list of preset times, marking the currently stored time as selected. initData looks up
 * the views, wires the back button and builds the bean list from the intent extras. Only then does
 * it hand the list to SelectTimeAdapter, so the list is complete before the adapter is attached.
 * The intent chooses wake or sleep times and may override the title.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.app.Const;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.adapter.SelectTimeAdapter;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.bean.SelectTimeBean;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.utils.KeyChainUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :选择时间
 */
public class SelectTimeActivity extends BaseActivity {

    private RecyclerView            rv_selecttime;
    private SelectTimeAdapter       adapter;
    /**
     * Filled once by initListData and passed by reference to the adapter. It stays empty when the
     * type extra matches neither wake nor sleep.
     */
    private List<SelectTimeBean>    list = new ArrayList<>();
    private ImageView               iv_back;
    private TextView                tv_title;


    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_selecttime, null);
    }

    @Override
    protected void initData() {
        super.initData();
        rv_selecttime = findView(R.id.rv_selecttime);
        iv_back = findView(R.id.iv_back);
        tv_title = findView(R.id.tv_title);
        initOnClick();
        initListData();
        rv_selecttime.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectTimeAdapter(this, list);
        rv_selecttime.setAdapter(adapter);
    }

    private void initListData() {
        // A missing type extra falls back to REST_WAKE, so the wake list is the default.
        int type = getIntent().getIntExtra(AppConstants.TIME_TYPE, AppConstants.REST_WAKE);
        String title = getIntent().getStringExtra(AppConstants.SELECT_TIME_TITLE);
        // Without the title extra, the layout's own title text stays in place.
        if (title != null) {
            tv_title.setText(title);
        }
        if (type == AppConstants.REST_WAKE) {
            String time = KeyChainUtil.get().getKeyChain(Const.REST_WAKETIME);
            int size = AppConstants.WAKETIMELIST.length;
            for (int i = 0; i < size; i++) {
                // Each entry is marked selected by comparing its string resource text to the
                // stored wake time. If the stored value matches no entry, none is selected. The
                // bean keeps the index i, not the text.
                boolean select = getResources().getString(AppConstants.WAKETIMELIST[i]).equals(time);
                list.add(new SelectTimeBean(i, AppConstants.REST_WAKE, select));
            }

        } else if (type == AppConstants.REST_SLEEP) {
            int size = AppConstants.SLEEPTIMELIST.length;
            for (int i = 0; i < size; i++) {
                String time = KeyChainUtil.get().getKeyChain(Const.REST_SLEEPTIME);
                // Same matching as the wake list, against the stored sleep time.
                boolean select = getResources().getString(AppConstants.SLEEPTIMELIST[i]).equals(time);
                list.add(new SelectTimeBean(i, AppConstants.REST_SLEEP, select));
            }
        }


    }

    private void initOnClick() {

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 0 is Activity.RESULT_CANCELED, so the caller sees a cancel with no
                // data when the user backs out.
                setResult(0, null);
                finish();
            }
        });

    }

}
