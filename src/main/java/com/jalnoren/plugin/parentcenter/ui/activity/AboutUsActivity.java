/*
 * Shows an about screen with a title, the host app's icon, name and version, and a back arrow that
 * closes the activity. The icon, name and version are read through CommonUtil. initContentView
 * supplies the layout. initData runs the base setup, looks up the views, fills them and then wires
 * the click handler.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_logo;
    private TextView tv_appname, tv_versionname;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_aboutus, null);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_back = findView(R.id.iv_back);
        tv_title = findView(R.id.tv_title);
        iv_logo = findView(R.id.iv_logo);
        tv_appname = findView(R.id.tv_appname);
        tv_versionname = findView(R.id.tv_versionname);

        tv_title.setText(R.string.mine_aboutus);

        // The icon and the version are looked up by the running app's package name from App.get(),
        // not by a fixed one.
        iv_logo.setImageDrawable(CommonUtil.getAppIcon(App.get().getPackageName()));
        tv_appname.setText(CommonUtil.getApplicationName());
        tv_versionname.setText(CommonUtil.getAppVersion(App.get().getPackageName()));



        initOnClick();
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
