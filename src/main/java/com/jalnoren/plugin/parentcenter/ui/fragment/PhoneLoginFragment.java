/*
 * Handles phone-and-password login, plus two other exits: a login authorized through an external
 * recommend app, and the forgot-password screen. A login tap must pass the local checks in doJudge
 * before presenter.toLogin runs. The presenter answers through showLoding, loginSuccess or
 * loginFail, which all use the one ProgressDialog made in initViews. Recommend login takes two
 * steps: presenter.getAppInfo returns an AppInfoBean to getAppInfo here, which starts the external
 * authorization activity for a result. onActivityResult then passes the returned token and key to
 * presenter.loginAuth.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.common.LoginHelper;
import com.jalnoren.plugin.parentcenter.interfaces.RecommendLoginInterface;
import com.jalnoren.plugin.parentcenter.ui.activity.ForgetPasswordActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.PhoneLoginPreseter;
import com.jalnoren.plugin.parentcenter.ui.view.PhoneLoginView;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ToastUtil;

public class PhoneLoginFragment extends BaseFragment<PhoneLoginView, PhoneLoginPreseter> implements PhoneLoginView,View.OnClickListener {
    private EditRelativeLayout erl_phonenumber;
    private EditRelativeLayout erl_password;
    private TextView tv_login;
    private TextView tv_recommendlogin;
    private TextView tv_forgetpassword;
    private ProgressDialog dialog;
    /**
     * Request code used to start the authorization activity, and checked in onActivityResult to
     * pick out its result.
     */
    private static final int RECOMMENDLOGIN_REQUESTCODE=102;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_phonelogin);
        initializationData();
    }

    @Override
    public PhoneLoginPreseter initPresenter() {
        return new PhoneLoginPreseter(this);
    }

    @Override
    protected void initViews() {
        // A single dialog serves every loading, success and failure callback, and a stray touch
        // outside it does not cancel it.
        dialog = new ProgressDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        erl_phonenumber = findView(R.id.erl_phonenumber);
        erl_password = findView(R.id.erl_password);
        tv_login = findView(R.id.tv_login);
        tv_recommendlogin=findView(R.id.tv_recommendlogin);
        tv_forgetpassword=findView(R.id.tv_forgetpassword);
        // Only the characters 0 to 9 can be typed into the phone field.
        erl_phonenumber.getEt_info().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        initOnClick();
    }

    private void initOnClick() {
        tv_login.setOnClickListener(this);
        tv_recommendlogin.setOnClickListener(this);
        tv_forgetpassword.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 counts as a successful authorization. Activity.RESULT_OK (-1) and
        // RESULT_CANCELED (0) are ignored, as are results for other request codes.
        if(resultCode == 1 && requestCode == RECOMMENDLOGIN_REQUESTCODE){
            String token = data.getStringExtra("token");
            String key=data.getStringExtra("key");
            presenter.loginAuth(token,key);
        }
    }

    @Override
    public void getAppInfo(final AppInfoBean appInfoBean) {
        // Hides any loading dialog before control passes to LoginHelper.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The intent is built only if LoginHelper calls toRecommendLogin back.
        LoginHelper.jalnorenRecommendLogin(getActivity(), new RecommendLoginInterface() {
            @Override
            public void toRecommendLogin() {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.ralbetec.jalnoren.recommendapp", "com.ralbetec.jalnoren.recommendapp.home.ui.webview.AuthorizationActivity");
                intent.setComponent(comp);
                intent.putExtra("appid","2");
                intent.putExtra("appname", CommonUtil.getApplicationName());
                // Server and logo are joined as they are, with no separator added, so the server
                // value must end where the logo path begins.
                intent.putExtra("applogo",appInfoBean.getServer()+appInfoBean.getLogo());
                intent.setAction("android.intent.action.VIEW");
                // Calling startActivityForResult on the fragment sends the result to this
                // fragment's onActivityResult with request code 102.
                startActivityForResult(intent, RECOMMENDLOGIN_REQUESTCODE);
            }
        });
    }

    @Override
    public void showLoding(String meseage) {
        dialog.setMessage(meseage);
        dialog.show();

    }

    @Override
    public void loginSuccess() {
        dialog.dismiss();
        ToastUtil.toastShort("登录成功");
        // Finishing the host activity closes the login screen after the toast.
        getActivity().finish();
            }

    @Override
    public void loginFail(String msg) {
        dialog.dismiss();
        ToastUtil.toastShort(msg);
    }


    /**
     * Runs the checks in order and shows only the first failing message. The password must be 8 to
     * 16 characters inclusive: 7 fails, 8 and 16 pass, 17 fails.
     */
    private boolean doJudge(){
        if(TextUtils.isEmpty(erl_phonenumber.getEditinfoString())){
            ToastUtil.toastShort("手机号不能为空");
            return false;
        }else if(!CommonUtil.isCellPhone(erl_phonenumber.getEditinfoString())){
            ToastUtil.toastShort("请输入正确的手机号");
            return false;
        }else if(TextUtils.isEmpty(erl_password.getEditinfoString())){
            ToastUtil.toastShort("密码不能为空");
            return false;
        }else if(erl_password.getEditinfoString().length()<8){
            ToastUtil.toastShort("密码不能少于8位");
            return false;
        }else if(erl_password.getEditinfoString().length()>16){
            ToastUtil.toastShort("密码不能多于16位");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // presenter.toLogin is reached only when doJudge returns true.
        if(v.getId()==R.id.tv_login){
            if(doJudge()) {
                presenter.toLogin(erl_phonenumber.getEditinfoString(),erl_password.getEditinfoString());
            }
        }else if(v.getId()==R.id.tv_recommendlogin){
            presenter.getAppInfo();
        }else if(v.getId()==R.id.tv_forgetpassword){//忘记密码
            BBUmengAnalytics.get().sendEvent("B2EB0313017D1F9EBE6E2AFD2C2533E3", "按钮点击");
            Intent intent=new Intent(getActivity(),ForgetPasswordActivity.class);
            startActivity(intent);
        }
    }
}
