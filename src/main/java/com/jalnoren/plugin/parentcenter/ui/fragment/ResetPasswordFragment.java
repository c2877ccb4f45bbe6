/*
 * Resets the password for the phone number passed in the fragment arguments. The user first passes
 * a graphic check in CheckVCDialog, which asks the presenter for an SMS code. The user then
 * submits the code and a new password typed twice. When the presenter confirms the code was sent,
 * it calls sentVerfication, which disables the "get" button and starts a 60-second countdown
 * driven by the Handler. onDestroy clears that countdown. restPasswordSuccess and
 * resetPasswordFail end the reset attempt.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.dialog.CheckVCDialog;
import com.jalnoren.plugin.parentcenter.ui.presenter.ResetPasswordPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.ResetPasswordView;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ToastUtil;

/**
 * 描述：重置密码
 */
public class ResetPasswordFragment extends BaseFragment<ResetPasswordView, ResetPasswordPresenter> implements ResetPasswordView, View
        .OnClickListener {
    /**
     * Read from getArguments() in onCreate without a null check, so the fragment must be created
     * with an arguments Bundle holding "phone".
     */
    private String phone;//手机号
    private EditRelativeLayout erl_verfication;//验证码
    private EditRelativeLayout erl_password;//新密码
    private EditRelativeLayout erl_password2;//再次确认
    private TextView tv_submit;//确定
    private TextView tv_getverfication;//获取
    /**
     * A tap outside does not close it; resetPasswordFail dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Drops by one on each handler tick. It is reset to 60 when it reaches 0, so the next sent
     * code starts a full minute again.
     */
    private int time = 60;//倒计时秒数
    /**
     * Holds the last graphic check dialog so that a tap while it is still showing does not open a
     * second one.
     */
    private Dialog dialog;//发送验证码，图形验证

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_resetpassword);
        phone = getArguments().getString("phone");
        initializationData();
    }

    @Override
    public ResetPasswordPresenter initPresenter() {
        return new ResetPasswordPresenter(this);
    }

    @Override
    protected void initViews() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        erl_verfication = findView(R.id.erl_verfication);
        erl_password = findView(R.id.erl_password);
        erl_password2 = findView(R.id.erl_password2);
        tv_submit = findView(R.id.tv_submit);
        tv_getverfication = findView(R.id.tv_getverfication);
        tv_submit.setOnClickListener(this);
        tv_getverfication.setOnClickListener(this);
    }

    @Override
    public void restPasswordSuccess() {
        ToastUtil.toastShort("重置密码成功，请重新登录");
        // Result code 1 is set before finishing, so the calling screen can tell that the reset
        // succeeded.
        getActivity().setResult(1);
        getActivity().finish();
    }

    @Override
    public void sentVerfication() {
        tv_getverfication.setEnabled(false);
        // The first label shows the full count, e.g. "60s". The first tick is queued one second
        // later.
        tv_getverfication.setText(time + "s");
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void resetPasswordFail(String msg) {
        // An empty message is treated as a network failure.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.toastShort("当前网络不可用");
        } else {
            ToastUtil.toastShort(msg);
        }
        progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 判断提交请求条件
     */
    private boolean doJudge() {
        // Stops at the first failing check and shows only its toast. The password must be 8 to 16
        // characters inclusive, so a 17-character password fails the upper bound.
        if (TextUtils.isEmpty((erl_verfication.getEditinfoString()))) {
            ToastUtil.toastShort("请输入验证码");
        } else if (TextUtils.isEmpty(erl_password.getEditinfoString())) {
            ToastUtil.toastShort("密码不能为空。");
        } else if (erl_password.getEditinfoString().length() < 8) {
            ToastUtil.toastShort("密码不能少于8位。");
        } else if (erl_password.getEditinfoString().length() > 16) {
            ToastUtil.toastShort("密码不能多于16位。");
        } else if (!erl_password.getEditinfoString().equals(erl_password2.getEditinfoString())) {
            ToastUtil.toastShort("两次输入的密码不一致。");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            BBUmengAnalytics.get().sendEvent("22DE7E40DC45EC76C211814BEED6D090", "按钮点击");
            if (doJudge()) {
                // The phone number comes from the arguments, not from a field on this screen.
                presenter.resetPassword(phone, erl_password.getEditinfoString(), erl_verfication.getEditinfoString());
            }
        } else if (v.getId() == R.id.tv_getverfication) {
            // A new dialog is built only when none exists or the previous one is no longer
            // showing.
            if (null == dialog || !dialog.isShowing()) {
                dialog = new CheckVCDialog(getActivity(), new CheckVCDialog.CheckVCListListener() {
                    @Override
                    public void checkPass() {
                        // Runs only after the graphic check passes. A successful send comes back
                        // through sentVerfication, which starts the countdown.
                        presenter.getVerification(phone);
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * 计时获取
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Removes any other pending tick so that only one chain of delayed messages
                    // runs and the count drops once per second. For example, if two ticks were
                    // queued, the first one handled cancels the second.
                    if (hasMessages(0)) {
                        removeMessages(0);
                    }
                    // Trace: from 60, the first tick shows "59s". The tick that brings time to 0
                    // restores the "获取" label, re-enables the button and resets time to 60. The
                    // button therefore stays disabled for about 60 seconds.
                    time--;
                    if (time > 0) {
                        tv_getverfication.setText(time + "s");
                        this.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        tv_getverfication.setText("获取");
                        tv_getverfication.setEnabled(true);
                        time = 60;
                    }
                    break;
            }
        }

    };
}
