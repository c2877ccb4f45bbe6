/*
 * Collects a phone number and a password typed twice, checks them locally, then asks the presenter
 * whether the number can be registered. If the presenter reports it available, the fragment opens
 * SMS verification and passes the number and password along. The progress dialog is shown only
 * after local checks pass. It is dismissed by whichever presenter callback arrives,
 * checkPhoneAvailable or showTip. The user agreement link opens a web page and needs no presenter.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.ui.activity.PhoneSMSVerficationActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.RegisterPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.RegisterView;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ToastUtil;

/**
 * 描述：注册页面
 */
public class RegisterFragment extends BaseFragment<RegisterView, RegisterPresenter> implements View.OnClickListener, RegisterView {
    private TextView tv_submit;//注册
    private EditRelativeLayout erl_phonenumber;//手机号
    private EditRelativeLayout erl_password;//密码
    private EditRelativeLayout erl_password2;//确认密码
    private TextView tv_user_agreement;//用户协议
    /**
     * Covers the wait for the phone check; each request that shows it relies on
     * checkPhoneAvailable or showTip to dismiss it.
     */
    private ProgressDialog dialog;//校验中

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_register);
        initializationData();
    }

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected void initViews() {
        dialog = new ProgressDialog(getActivity());
        // A tap outside the dialog does not hide it, so the user cannot start typing again while
        // the check is pending.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("验证中");
        tv_submit = findView(R.id.tv_submit);
        erl_phonenumber = findView(R.id.erl_phonenumber);
        erl_password = findView(R.id.erl_password);
        erl_password2 = findView(R.id.erl_password2);
        tv_user_agreement = findView(R.id.tv_user_agreement);
        // Only the ten digits can be typed into the phone field. The number's format is still
        // checked by CommonUtil.isCellPhone in doJudge.
        erl_phonenumber.getEt_info().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        initOnClick();
    }

    private void initOnClick() {
        tv_submit.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);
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

    /**
     * 判断网络请求条件
     */
    private boolean doJudge() {
        // Checks run in order and stop at the first failure, so only one toast is shown; the
        // method returns true only when all pass. Password length must be 8 to 16 inclusive.
        // Example: "abc12345" with confirmation "abc1234" passes both length checks (8 characters)
        // but fails the equality check.
        if (TextUtils.isEmpty((erl_phonenumber.getEditinfoString()))) {
            ToastUtil.toastShort("手机号不能为空");
        } else if (!CommonUtil.isCellPhone(erl_phonenumber.getEditinfoString())) {
            ToastUtil.toastShort("请输入正确的手机号");
        } else if (TextUtils.isEmpty(erl_password.getEditinfoString())) {
            ToastUtil.toastShort("密码不能为空");
        } else if (erl_password.getEditinfoString().length() < 8) {
            ToastUtil.toastShort("密码不能少于8位");
        } else if (erl_password.getEditinfoString().length() > 16) {
            ToastUtil.toastShort("密码不能多于16位");
        } else if (!erl_password.getEditinfoString().equals(erl_password2.getEditinfoString())) {
            ToastUtil.toastShort("两次输入的密码不一致");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both buttons ignore clicks for which CommonUtil.isFastDoubleClick returns true.
        if (!CommonUtil.isFastDoubleClick()) {
            if (v.getId() == R.id.tv_submit) {
                BBUmengAnalytics.get().sendEvent("310B7DAB678617E92D06BA2AB2106FEF", "注册按钮");
                if (doJudge()) {
                    // The dialog is shown before the request so that it covers the whole wait.
                    dialog.show();
                    presenter.checkPhone(erl_phonenumber.getEditinfoString());
                }
            } else if (v.getId() == R.id.tv_user_agreement) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // WebViewActivity receives the user agreement selector under the WEB_ACTIVITY key.
                intent.putExtra(AppConstants.WEB_ACTIVITY, AppConstants.USER_AGREEMENT);
                startActivity(intent);
            }
        }

    }

    @Override
    public void checkPhoneAvailable(boolean available) {
        if (available) {
            Intent intent = new Intent(getActivity(), PhoneSMSVerficationActivity.class);
            // The phone number and password are read from the fields when the callback arrives,
            // not when the button was pressed.
            intent.putExtra(AppConstants.V_PHONE, erl_phonenumber.getEditinfoString());
            intent.putExtra(AppConstants.V_PASSWORD, erl_password.getEditinfoString());
            startActivity(intent);
        }
        // The dialog is dismissed whether or not the number is available. When it is not, no
        // message is shown here.
        dialog.dismiss();
    }

    @Override
    public void showTip(String msg) {
        // An empty message is treated as a network failure and replaced with a generic text.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.toastShort("当前网络不可用");
        } else {
            ToastUtil.toastShort(msg);
        }
        dialog.dismiss();
    }

}
