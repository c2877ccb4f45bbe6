/*
 * Offers two sign-in paths: a link to PhoneLoginActivity, and a recommended login that runs
 * through another installed app. For the second path, the icon tap asks LoginPresenter for app
 * info. getAppInfo then hands off to LoginHelper, whose callback starts the other app's
 * authorization screen for a result. onActivityResult passes the returned token and key to
 * presenter.loginAuth, which reports back through loginSuccess or loginFail, while showLoading
 * displays the shared progress dialog.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.common.LoginHelper;
import com.jalnoren.plugin.parentcenter.interfaces.RecommendLoginInterface;
import com.jalnoren.plugin.parentcenter.ui.activity.PhoneLoginActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.LoginPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.LoginView;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ToastUtil;

/**
 * Description :登录
 * PackageName : com.jalnoren.plugin.parentcenter.ui.fragment
 */
public class LoginFragment extends BaseFragment<LoginView, LoginPresenter> implements LoginView {
    /**
     * Request code shared by startActivityForResult in getAppInfo and the check in
     * onActivityResult.
     */
    private final static int RECOMMENDLOGIN_REQUESTCODE = 101;
    private TextView         tv_loginphone;
    private ImageView        iv_babybusrecommend_login;
    /**
     * Created in initViews, so showLoading must not run before the views are set up.
     */
    private ProgressDialog   dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);
        initializationData();
    }

    @Override
    public LoginPresenter initPresenter() {

        return new LoginPresenter(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initViews() {
        dialog = new ProgressDialog(getActivity());
        // Taps outside do not dismiss the progress dialog, though the back key still can.
        dialog.setCanceledOnTouchOutside(false);
        tv_loginphone = findView(R.id.tv_loginphone);
        iv_babybusrecommend_login = findView(R.id.iv_babybusrecommend_login);
        initOnClick();
    }

    private void initOnClick() {
        tv_loginphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BBUmengAnalytics.get().sendEventWithMap("A3EB234A27359F7B46E87BBBD8E25B71", "手机号登录", "点击");
                Intent intent = new Intent(getActivity(), PhoneLoginActivity.class);
                startActivity(intent);
            }
        });
        iv_babybusrecommend_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation plays on every tap, and each tap sends a new getAppInfo request.
                CommonUtil.doAnimation(iv_babybusrecommend_login);
                presenter.getAppInfo();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is Activity.RESULT_FIRST_USER. Any other code, including a cancel, is
        // ignored and leaves the user on this screen.
        if (resultCode == 1 && requestCode == RECOMMENDLOGIN_REQUESTCODE) {
            String token = data.getStringExtra("token");
            String key = data.getStringExtra("key");
            presenter.loginAuth(token, key);
        }

    }

    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }

    @Override
    public void getAppInfo(final AppInfoBean appInfoBean) {
        // The progress dialog is closed before handing off to the other app.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        LoginHelper.jalnorenRecommendLogin(getActivity(), new RecommendLoginInterface() {
            @Override
            public void toRecommendLogin() {
                // The logo URL is built by joining the server and the logo path, then passed
                // through CommonUtil.getPreSign before it is sent as an extra.
                String imgurl = CommonUtil.getPreSign(appInfoBean.getServer() + appInfoBean.getLogo());
                Intent intent = new Intent();
                // Explicit component in another installed app; the launch depends on that package
                // and class existing.
                ComponentName comp = new ComponentName("com.ralbetec.jalnoren.recommendapp", "com.ralbetec.jalnoren.recommendapp.home.ui.webview.AuthorizationActivity");
                intent.setComponent(comp);
                intent.putExtra("appid", "2");
                intent.putExtra("appname", CommonUtil.getApplicationName());
                intent.putExtra("applogo", imgurl);
                intent.setAction("android.intent.action.VIEW");
                startActivityForResult(intent, RECOMMENDLOGIN_REQUESTCODE);
            }
        });

    }

    @Override
    public void loginSuccess() {
        // Closes the hosting activity, not just this fragment.
        getActivity().finish(); //登录成功后  finish
    }

    @Override
    public void loginFail(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Sends the same event id as the phone-login tap, told apart by its second argument.
        BBUmengAnalytics.get().sendEventWithMap("A3EB234A27359F7B46E87BBBD8E25B71", "没有登录成功", "点击");
        ToastUtil.toastShort(msg);
    }

    @Override
    public void showLoading(String msg) {
        // The message is replaced on each call, so one dialog serves every loading step.
        dialog.setMessage(msg);
        dialog.show();
    }
}
