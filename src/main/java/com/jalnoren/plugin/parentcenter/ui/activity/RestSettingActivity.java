/*
 * Hosts the rest settings screen in the common title-bar layout, titled 休息设置, with a
 * RestSettingFragment loaded into its container and a back arrow that just finishes the activity.
 * The click handler is wired inside initData after the fragment is loaded, and all settings logic
 * lives in the fragment.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.RestSettingFragment;

/**
 * 休息设置
 */
public class RestSettingActivity extends BaseActivity {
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

        tv_title.setText("休息设置");
        RestSettingFragment restSettingFragment = new RestSettingFragment();
        loadFragment(restSettingFragment);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
