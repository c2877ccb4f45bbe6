/*
 * Hosts SMS verification of a phone number in the common title-bar layout by loading a
 * PhoneSMSVerficationFragment. It handles only the back arrow, which logs an analytics event and
 * finishes.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.PhoneSMSVerficationFragment;
import com.jalnoren.umeng.BBUmengAnalytics;

/**
 * 手机短信验证
 */
public class PhoneSMSVerficationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_common, null);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_back = findView(R.id.iv_back);
        tv_title = findView(R.id.tv_title);

        tv_title.setText("手机短信验证");
        PhoneSMSVerficationFragment fragment = new PhoneSMSVerficationFragment();
        // All intent extras are passed on as the fragment's arguments, so whatever the caller put
        // in the intent reaches the fragment unchanged. With no extras, the fragment gets no
        // arguments.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        loadFragment(fragment);
        initOnClick();
    }

    private void initOnClick() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            BBUmengAnalytics.get().sendEvent("D36557E2447AAF70BC7ED4E19FA41268", "返回点击");
            finish();
        }
    }
}
