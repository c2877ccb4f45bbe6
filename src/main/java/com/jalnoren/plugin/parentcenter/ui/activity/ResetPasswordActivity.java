/*
 * Second step of password recovery: it hosts a ResetPasswordFragment in the common layout and
 * passes it every intent extra, including the phone number sent by the forgot-password screen.
 * Leaving by the back arrow or the back key sets result 0, which ForgetPasswordActivity ignores,
 * so the user returns to phone entry. Only result 1 makes that caller finish too.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.ResetPasswordFragment;
import com.jalnoren.umeng.BBUmengAnalytics;

/**
 * 重置密码,输入新密码
 */
public class ResetPasswordActivity extends BaseActivity {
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

        tv_title.setText("重置密码");

        initOnClick();

        ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
        // With no extras, the fragment gets no arguments and so no phone number.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            resetPasswordFragment.setArguments(bundle);
        }
        loadFragment(resetPasswordFragment);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(0);
        finish();
    }

    private void initOnClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(0);
                BBUmengAnalytics.get().sendEvent("22DE7E40DC45EC76C211814BEED6D090", "返回点击");
                finish();
            }
        });
    }
}
