/*
 * Hosts the baby information screen in the shared common layout, with the title set here and a
 * back arrow that closes the activity. A BabyInfoFragment is loaded into the container through the
 * base class's loadFragment.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.BabyInfoFragment;

/**
 * 宝宝信息
 */
public class BabyInfoActivity extends BaseActivity {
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
        tv_title.setText(R.string.mine_babyinfo);

        initOnClick();
        // A new fragment instance is created on each initData call, and all the information
        // handling lives in that fragment.
        BabyInfoFragment babyInfoFragment = new BabyInfoFragment();
        loadFragment(babyInfoFragment);
    }

    private void initOnClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
