/*
 * Handles the second step of phone registration: the phone number and password arrive in the
 * fragment arguments, and the user requests an SMS code and submits it to register. A code request
 * first goes through a CheckVCDialog, and only its checkPass callback asks the presenter to send
 * the code. The presenter's sentVerfication callback disables the request button and starts a
 * one-second countdown on the handler. The register result comes back through showLoding,
 * registerSuccess or registerFail, which share progressDialog.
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
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.dialog.CheckVCDialog;
import com.jalnoren.plugin.parentcenter.ui.presenter.PhoneSMSVerficationPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.PhoneSMSVerficationView;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ToastUtil;

public class PhoneSMSVerficationFragment extends BaseFragment<PhoneSMSVerficationView, PhoneSMSVerficationPresenter> implements View.OnClickListener,PhoneSMSVerficationView {
    private EditRelativeLayout erl_phonenumber;
    private EditRelativeLayout erl_verfication;
    private TextView tv_getverfication;
    private TextView tv_register;
    private ProgressDialog progressDialog;
    /**
     * Seconds left before a new code can be requested. The handler decrements it and sets it back
     * to 60 when the countdown ends.
     */
    private int time=60;
    private String phonenumber;
    private String password;

    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_phonesms_verfication);
        // The creator must supply arguments holding V_PHONE and V_PASSWORD. The password is never
        // displayed and is only passed on to presenter.register.
        phonenumber=getArguments().getString(AppConstants.V_PHONE);
        password=getArguments().getString(AppConstants.V_PASSWORD);
        initializationData();
    }

    @Override
    public PhoneSMSVerficationPresenter initPresenter(){
        return new PhoneSMSVerficationPresenter(this);
    }

    @Override
    protected void initViews() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        erl_phonenumber=findView(R.id.erl_phonenumber);
        erl_verfication=findView(R.id.erl_verfication);
        erl_phonenumber.setEditinfo(phonenumber);
        tv_getverfication=findView(R.id.tv_getverfication);
        tv_register=findView(R.id.tv_register);
        // The phone number comes fixed from the arguments, so the field is read-only and its
        // delete icon is hidden.
        erl_phonenumber.setEditinfoEnable(false);
        erl_phonenumber.setIvdeleteVisibility(View.GONE);
        initOnClick();
    }

    private void initOnClick() {
        tv_getverfication.setOnClickListener(this);
        tv_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_getverfication){//获取验证码
                // A new check dialog is created only when none is showing, so repeated taps do not
                // stack dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    dialog=new CheckVCDialog(getActivity(), new CheckVCDialog.CheckVCListListener() {
                        @Override
                        public void checkPass() {
                            presenter.sentVerfication(phonenumber);
                        }
                    });
                    dialog.show();
                }
        }else if(v.getId()==R.id.tv_register){//注册
            BBUmengAnalytics.get().sendEvent("D36557E2447AAF70BC7ED4E19FA41268", "按钮点击");
            String checknum=erl_verfication.getEditinfoString().trim();
            // The trimmed text is both tested for emptiness and sent.
            if(!TextUtils.isEmpty(checknum)){
                presenter.register(phonenumber,password,checknum);
            }else{
                ToastUtil.toastShort("请输入验证码");
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showLoding(String meseage) {
        progressDialog.setMessage(meseage);
        progressDialog.show();
    }

    @Override
    public void sentVerfication(){//成功获取注册验证码
        tv_getverfication.setEnabled(false);//不可点击
        // The first label is shown at once ("60s"), and the first tick arrives after 1000 ms.
        tv_getverfication.setText(time+"s");
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void registerSuccess() {//注册成功
        progressDialog.dismiss();
        ToastUtil.toastShort("注册成功");
        getActivity().finish();
    }

    @Override
    public void registerFail(String msg) {//注册失败
        // An empty or null message falls back to a generic network-unavailable toast.
        if(TextUtils.isEmpty(msg)){
            ToastUtil.toastShort("当前网络不可用");
        }else {
            ToastUtil.toastShort(msg);
        }
        // The toast is shown before the progress dialog is dismissed.
        progressDialog.dismiss();
    }

    /**
     * Runs the countdown. Each what-0 message lowers time by one and posts the next tick after
     * 1000 ms: 60 becomes "59s", then "58s", and so on. When time reaches 0, the button is
     * re-enabled with its original text and time is set back to 60, so the next request starts a
     * full countdown.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Dropping any pending tick before scheduling the next keeps a single chain of
                    // messages, so the countdown cannot run faster than one step per second.
                    if (hasMessages(0))
                        removeMessages(0);
                    time--;
                    if (time > 0) {
                        tv_getverfication.setText(time +"s");
                        sendEmptyMessageDelayed(0, 1000);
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
