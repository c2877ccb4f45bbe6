/*
 * Hosts phone-number login in the common title-bar layout, titled 手机号登录, with a PhoneLoginFragment
 * in the container doing the actual login work. The activity itself handles only the back arrow,
 * which sends an analytics event and then finishes.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.PhoneLoginFragment;
import com.jalnoren.umeng.BBUmengAnalytics;

/**
 * 手机号登录
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {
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

        tv_title.setText("手机号登录");

        PhoneLoginFragment fragment = new PhoneLoginFragment();
        loadFragment(fragment);
        initOnClick();
    }


    private void initOnClick() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so no other id reaches here.
        if (v.getId() == R.id.iv_back) {
            BBUmengAnalytics.get().sendEvent("B2EB0313017D1F9EBE6E2AFD2C2533E3", "返回点击");
            finish();
        }
    }
}
