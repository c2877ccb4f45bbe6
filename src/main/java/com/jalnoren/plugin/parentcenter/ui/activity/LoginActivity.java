/*
 * A single screen switches between login and registration by swapping two fragments in the content
 * area and flipping the title and the top-right toggle label. Each fragment is created on first
 * use and kept in fragments, so switching back and forth reuses the same instance. Login is shown
 * first. onResume closes the screen as soon as LoginHelper reports a logged-in user, for example
 * after returning from another login screen.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.common.LoginHelper;
import com.jalnoren.plugin.parentcenter.ui.fragment.LoginFragment;
import com.jalnoren.plugin.parentcenter.ui.fragment.RegisterFragment;
import com.jalnoren.umeng.BBUmengAnalytics;

/**
 * 登录&注册
 */
public class LoginActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_loginregister;           // 登录 or 注册
    /**
     * Index 0 holds the login fragment and index 1 the registration fragment; both start null.
     */
    private Fragment[] fragments = new Fragment[2];  // 两个Fragment，一个登录，一个注册

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_login, null);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title = findView(R.id.tv_title);
        tv_loginregister = findView(R.id.tv_loginregister);
        iv_back = findView(R.id.iv_back);

        toLogin();
        initOnClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only at creation, so a login finished elsewhere also closes
        // this screen.
        if (LoginHelper.isLogin()) {
            finish();
        }
    }

    /**
     * 登录
     */
    private void toLogin() {
        tv_title.setText("登录");
        tv_loginregister.setText("注册");
        if (fragments[0] == null) {
            fragments[0] = new LoginFragment();
        }
        loadFragment(fragments[0]);
    }

    /**
     * 注册
     */
    private void toRegister() {
        tv_title.setText("注册");
        tv_loginregister.setText("登录");
        if (fragments[1] == null) {
            fragments[1] = new RegisterFragment();
        }
        loadFragment(fragments[1]);
    }

    /**
     * 登录，返回，注册点击
     */
    private void initOnClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BBUmengAnalytics.get().sendEvent("310B7DAB678617E92D06BA2AB2106FEF", "返回点击");
                finish();
            }
        });
        tv_loginregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentFragment, kept by the base class, tells which page is showing; anything
                // other than the login instance switches back to login.
                if (currentFragment == fragments[0]) {
                    BBUmengAnalytics.get().sendEventWithMap("A3EB234A27359F7B46E87BBBD8E25B71", "右上角注册", "点击");

                    toRegister();
                } else {
                    BBUmengAnalytics.get().sendEvent("310B7DAB678617E92D06BA2AB2106FEF", "右上角登录");
                    toLogin();
                }
            }
        });
    }
}
