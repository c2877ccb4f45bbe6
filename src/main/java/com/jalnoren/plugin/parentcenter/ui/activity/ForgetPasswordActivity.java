/*
 * First step of password recovery: the user enters a phone number, which is validated locally and
 * then checked on the server before ResetPasswordActivity opens for the new password. A tap on
 * reset runs doJudge and then checkPhone. checkPhone shows a progress dialog while PCManage posts
 * the number, and dismisses it in both callbacks. The reset screen is started for a result, and
 * when it returns code 1 this screen finishes as well.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ToastUtil;

/**
 * 忘记密码,验证手机号码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private EditRelativeLayout erl_phonenumber;    // 手机号码
    private TextView tv_resetpassword;           // 重置密码
    private ProgressDialog dialog;                      // 进度条

    /**
     * Request code for the reset screen; onActivityResult reacts only to this code paired with
     * result 1.
     */
    private static final int REQUESTCODE = 100;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_forgetpassword, null);
    }

    @Override
    protected void initData() {
        super.initData();

        // Created once per initData and reused for every check; touches outside cannot dismiss it
        // while a request runs.
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        erl_phonenumber = findView(R.id.erl_phonenumber);
        tv_resetpassword = findView(R.id.tv_resetpassword);
        iv_back = findView(R.id.iv_back);
        tv_title = findView(R.id.tv_title);

        tv_title.setText("忘记密码");

        // 只允许输入数字
        DigitsKeyListener number = DigitsKeyListener.getInstance("0123456789");
        // Only digits can be typed, so doJudge sees numeric strings, but the phone format is still
        // checked by isCellPhone.
        erl_phonenumber.getEt_info().setKeyListener(number);


        initOnClick();
    }

    private void initOnClick() {
        tv_resetpassword.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * 网络检测手机号码是否存在
     */
    private void checkPhone() {
        dialog.setMessage("验证中");
        dialog.show();

        PCManage.get().postExistphone(erl_phonenumber.getEditinfoString()).enqueue(new PCCallback<BaseRespBean>() {
            @Override
            protected void onSuccess(BaseRespBean response) {
                if (response != null) {
                    // A response whose isSuccess() is false opens the reset screen with the phone
                    // extra; a true result shows the not-registered toast.
                    if (!response.isSuccess()) {

                        Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                        intent.putExtra("phone", erl_phonenumber.getEditinfoString());
                        startActivityForResult(intent, REQUESTCODE);
                    } else {

                        ToastUtil.toastShort("该手机号尚未注册");
                    }
                } else {
                    // A null body is treated like a network failure.
                    ToastUtil.toastShort("当前网络不给力");
                }
                dialog.dismiss();
            }

            @Override
            protected void onFail(String msg) {
                ToastUtil.toastShort("当前网络不给力");
                dialog.dismiss();
            }
        });

    }

    /**
     * 判断输入内容
     */
    private boolean doJudge() {
        // Empty input is checked before the format, so each case gets its own message.
        if (TextUtils.isEmpty(erl_phonenumber.getEditinfoString())) {
            ToastUtil.toastShort("手机号不能为空。");
            return false;
        } else if (!CommonUtil.isCellPhone(erl_phonenumber.getEditinfoString())) {
            ToastUtil.toastShort("请输入正确的手机号");
            return false;
        }

        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as 0 from the reset screen's back arrow, leaves this screen open
        // so the number can be changed.
        if (requestCode == REQUESTCODE && resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the fast-double-click window are dropped, which keeps one tap from
        // starting two server checks.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        if (R.id.tv_resetpassword == v.getId()) { // 重置密码
            BBUmengAnalytics.get().sendEvent("BFE15B76C9E5D3D70F141656FBF630DF", "按钮点击");
            if (doJudge()) {
                checkPhone();
            }
        } else if (R.id.iv_back == v.getId()) { // 返回
            finish();
            BBUmengAnalytics.get().sendEvent("BFE15B76C9E5D3D70F141656FBF630DF", "返回点击");
        }
    }

}
