/*
 * Edits an anti-addiction rest schedule: an on/off switch, a wake time, a sleep time, and an
 * allowed use time chosen either with radio buttons or with a seek bar. The four current values
 * are cached as strings, first through updateRestSettingInit. Every user change calls
 * presenter.updateRestSetting with all four values, with only the changed one replaced. The
 * listeners compare the new value with the cache to skip requests that would change nothing.
 * updateRestSettingSuccess then updates only the views whose values differ and refreshes the
 * cache. Wake and sleep times are picked in SelectTimeActivity and come back through
 * onActivityResult, matched by request code. The seek bar commits its choice by checking the
 * matching radio button, so the radio group's listener is the single place that sends the use
 * time.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.ui.activity.SelectTimeActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.RestSettingPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.RestSettingView;
import com.jalnoren.plugin.parentcenter.widget.InfoRelativeLayout;
import com.jalnoren.plugin.parentcenter.widget.ProgressView;
import com.jalnoren.plugin.parentcenter.widget.SwitchView;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

/**
 * 描述：防沉迷设置
 */
public class RestSettingFragment extends BaseFragment<RestSettingView, RestSettingPresenter> implements RestSettingView {
    private SwitchView sv_resttime;//防沉迷开关
    private InfoRelativeLayout ir_getuptime;//起床时间
    private TextView tv_getuptime;//起床时间
    private InfoRelativeLayout ir_sleeptime;//睡觉时间
    private TextView tv_sellptime;//睡觉时间
    private ProgressDialog progressDialog;//同步中
    private Dialog dialog;//选择时间
    /**
     * Along with night_time, usetime and night_state, holds the last values stored by
     * updateRestSettingInit or updateRestSettingSuccess. Sending a request does not change them,
     * so they keep the old values when an update does not succeed.
     */
    private String day_time;
    private String night_time;
    private String usetime;
    private ProgressView sb_timeuse;//使用时间选择
    private RadioGroup rg_usetime;//使用时间选择
    private String night_state;
    private RelativeLayout rl_usetime;
    /**
     * Along with SLEEP_REQUESTCODE, tells onActivityResult which picker returned.
     */
    public static final int WEAK_REQUESTCODE = 100;//选择起床时间
    public static final int SLEEP_REQUESTCODE = 101;//选择睡觉时间
    /**
     * Time of the last accepted call to isFastDoubleClick; starts at 0.
     */
    private long lastClickTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_restsetting);
        initializationData();
    }

    @Override
    public RestSettingPresenter initPresenter() {
        return new RestSettingPresenter(this);
    }

    @Override
    protected void initViews() {
        // The title "同步中" is set each time showLoding shows the dialog.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        sb_timeuse = findView(R.id.sb_timeuse);
        rg_usetime = findView(R.id.rg_usetime);
        ir_getuptime = findView(R.id.ir_getuptime);
        ir_sleeptime = findView(R.id.ir_sleeptime);
        tv_getuptime = findView(R.id.tv_getuptime);
        tv_sellptime = findView(R.id.tv_sellptime);
        sv_resttime = findView(R.id.sv_resttime);
        rl_usetime = findView(R.id.rl_usetime);
        initViewState();
    }

    private void initViewState() {
        // initState runs before any listener below is attached. View changes made before that
        // point reach none of these listeners.
        presenter.initState();
        sv_resttime.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(SwitchView view) {
                // Skips the request when the cached state is already open. Otherwise it sends
                // SWITCH_OPEN with the cached times and use time.
                if (!AppConstants.SWITCH_OPEN.equals(night_state)) {
                    BBUmengAnalytics.get().sendEvent("9832ABA1653EFC5EDC0FEE7F6EF85F44", "开启");
                    presenter.updateRestSetting(AppConstants.SWITCH_OPEN, day_time, night_time, usetime);
                }
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // Same as toggleToOn, but for SWITCH_CLOSE.
                if (!AppConstants.SWITCH_CLOSE.equals(night_state)) {
                    BBUmengAnalytics.get().sendEvent("9832ABA1653EFC5EDC0FEE7F6EF85F44", "关闭");
                    presenter.updateRestSetting(AppConstants.SWITCH_CLOSE, day_time, night_time, usetime);
                }
            }
        });
        rg_usetime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // check() first reports the button it unchecks; that call must not start the 50 ms
                // guard, or the seek bar's choice that follows is dropped.
                if (!((RadioButton) group.findViewById(checkedId)).isChecked()) {
                    return;
                }
                // Calls within 50 ms of the last accepted one are ignored; see isFastDoubleClick.
                if (!isFastDoubleClick()) {
                    // Maps the checked button to an index into AppConstants.TIMELIST: rb_min15 is
                    // 0, rb_min30 is 1, rb_min45 is 2, rb_min60 is 3. An unmatched id keeps 0.
                    int pos = 0;
                    if (checkedId == R.id.rb_min15) {
                        pos = 0;
                    } else if (checkedId == R.id.rb_min30) {
                        pos = 1;
                    } else if (checkedId == R.id.rb_min45) {
                        pos = 2;
                    } else if (checkedId == R.id.rb_min60) {
                        pos = 3;
                    }
                    // Sends only when no use time is cached yet, or when the chosen TIMELIST entry
                    // differs from the cached one. The switch state and both times are passed
                    // unchanged.
                    if (TextUtils.isEmpty(usetime) || !usetime.equals(AppConstants.TIMELIST[pos])) {
                        LogUtil.e("调用次数");
                        presenter.updateRestSetting(night_state, day_time, night_time, AppConstants.TIMELIST[pos]);
                    }
                }
            }
        });

        sb_timeuse.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the released position counts; dragging alone sends nothing. Progress 0 to 3
                // checks the matching radio button, whose listener then sends the request.
                // Example: releasing at 2 checks rb_min45, and onCheckedChanged maps it to index
                // 2. Any other progress value does nothing.
                switch (seekBar.getProgress()) {
                    case 0:
                        rg_usetime.check(R.id.rb_min15);
                        break;
                    case 1:
                        rg_usetime.check(R.id.rb_min30);
                        break;
                    case 2:
                        rg_usetime.check(R.id.rb_min45);
                        break;
                    case 3:
                        rg_usetime.check(R.id.rb_min60);
                        break;
                }
            }
        });
        ir_getuptime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is handed to the presenter rather than opening the picker here.
                presenter.toChangeWeakTime();
            }
        });
        ir_sleeptime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toChangeSleepTime();
            }
        });
    }

    /**
     * 防沉迷时间开启
     */
    private void toggleToOpen() {
        // Used after a confirmed change to the switch. It also recolors both time labels to show
        // they are active.
        sv_resttime.toggleSwitch(true);
        tv_getuptime.setTextColor(getResources().getColor(R.color.rest_open));
        tv_sellptime.setTextColor(getResources().getColor(R.color.rest_open));
    }

    /**
     * 防沉迷时间关闭
     */
    private void toggleToClose() {
        sv_resttime.toggleSwitch(false);
        tv_getuptime.setTextColor(getResources().getColor(R.color.rest_close));
        tv_sellptime.setTextColor(getResources().getColor(R.color.rest_close));
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 means a time was chosen. SELECT_TIME is an index into WAKETIMELIST, with 0
        // used when the extra is missing, and it is turned into a string through UIUtil.getString.
        // A request is sent only if that string differs from the cached day_time.
        if (requestCode == WEAK_REQUESTCODE && resultCode == 1) {
            if (null != data) {
                int time_id = data.getIntExtra(AppConstants.SELECT_TIME, 0);
                String updatetime = UIUtil.getString(AppConstants.WAKETIMELIST[time_id]);
                if (!updatetime.equals(day_time)) {
                    presenter.updateRestSetting(night_state, updatetime, night_time, usetime);
                }
            }
        } else if (requestCode == SLEEP_REQUESTCODE && resultCode == 1) {
            if (null != data) {
                int time_id = data.getIntExtra(AppConstants.SELECT_TIME, 0);
                // Same as the wake case, but indexes SLEEPTIMELIST and compares against
                // night_time.
                String updatetime = UIUtil.getString(AppConstants.SLEEPTIMELIST[time_id]);
                if (!updatetime.equals(night_time)) {
                    presenter.updateRestSetting(night_state, day_time, updatetime, usetime);
                }
            }
        }
    }

    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }

    @Override
    public void showLoding() {
        progressDialog.setTitle("同步中");
        progressDialog.show();
    }

    @Override
    public void restSettingEnd(String msg, boolean success) {
        // The dialog is always dismissed. A toast appears only on failure, with a generic network
        // text when msg is empty. On success the confirmation toasts come from
        // updateRestSettingSuccess.
        progressDialog.dismiss();
        if (!success) {
            if (TextUtils.isEmpty(msg)){
                ToastUtil.toastShort("网络不给力！可能无法同步到云端");
            }else{
                ToastUtil.toastShort(msg);
            }
        }
    }

    @Override
    public void updateRestSettingInit(String night_state, String day_time, String night_time, String usetime) {
        // The cache is filled before the views are set, so any listener fired by the calls below
        // compares against the new values.
        this.night_state =  night_state;
        this.day_time = day_time;
        this.night_time = night_time;
        this.usetime = usetime;
        // Any value other than SWITCH_OPEN, including null, shows the switch closed and the times
        // in the closed color.
        if (AppConstants.SWITCH_OPEN.equals(night_state)) {
            sv_resttime.setOpened(true);
            tv_getuptime.setTextColor(getResources().getColor(R.color.rest_open));
            tv_sellptime.setTextColor(getResources().getColor(R.color.rest_open));
        } else {
            sv_resttime.setOpened(false);
            tv_getuptime.setTextColor(getResources().getColor(R.color.rest_close));
            tv_sellptime.setTextColor(getResources().getColor(R.color.rest_close));
        }
        tv_getuptime.setText(day_time);
        tv_sellptime.setText(night_time);
        // usetime must not be null, since a switch on a null String throws NullPointerException.
        // Values other than "15", "30", "45" and "60" leave the radio group and seek bar as they
        // were. Each case also moves the seek bar so it matches the radio button.
        switch (usetime) {
            case "15":
                rg_usetime.check(R.id.rb_min15);
                sb_timeuse.setProgress(0);
                break;
            case "30":
                rg_usetime.check(R.id.rb_min30);
                sb_timeuse.setProgress(1);
                break;
            case "45":
                rg_usetime.check(R.id.rb_min45);
                sb_timeuse.setProgress(2);
                break;
            case "60":
                rg_usetime.check(R.id.rb_min60);
                sb_timeuse.setProgress(3);
                break;
        }

    }

    @Override
    public void updateRestSettingSuccess(String night_state, String day_time, String night_time, String usetime) {
        // Each incoming value is compared with the cache, and only the differing ones update their
        // views and cache fields. equals is called on the incoming strings, so all four must be
        // non-null. Only a change of the switch state shows a toast.
        if (!night_state.equals(this.night_state)) {
            if (AppConstants.SWITCH_OPEN.equals(night_state)) {
                toggleToOpen();
                ToastUtil.toastShort(getResources().getString(R.string.rest_night_open));
            } else {
                toggleToClose();
                ToastUtil.toastShort(getResources().getString(R.string.rest_night_close));
            }
            this.night_state =  night_state;
        }
        if (!day_time.equals(this.day_time)) {
            tv_getuptime.setText(day_time);
            this.day_time = day_time;
        }
        if (!night_time.equals(this.night_time)) {
            tv_sellptime.setText(night_time);
            this.night_time = night_time;
        }
        // this.usetime is assigned after check(), so the radio listener fired by check() still
        // compares against the previous use time.
        if (!usetime.equals(this.usetime)) {
            switch (usetime) {
                case "15":
                    rg_usetime.check(R.id.rb_min15);
                    sb_timeuse.setProgress(0);
                    break;
                case "30":
                    rg_usetime.check(R.id.rb_min30);
                    sb_timeuse.setProgress(1);
                    break;
                case "45":
                    rg_usetime.check(R.id.rb_min45);
                    sb_timeuse.setProgress(2);
                    break;
                case "60":
                    rg_usetime.check(R.id.rb_min60);
                    sb_timeuse.setProgress(3);
                    break;
            }
            this.usetime = usetime;
        }

    }

    @Override
    public void toChangeWeakTime() {
        Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
        // TIME_TYPE tells the picker to use the wake list. The chosen index returns to
        // onActivityResult under WEAK_REQUESTCODE.
        intent.putExtra(AppConstants.TIME_TYPE, AppConstants.REST_WAKE);
        intent.putExtra(AppConstants.SELECT_TIME_TITLE, getResources().getString(R.string.rest_getup_time));
        startActivityForResult(intent, WEAK_REQUESTCODE);
    }

    @Override
    public void toChangeSleepTime() {
        Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
        // Same as toChangeWeakTime, but for the sleep list and SLEEP_REQUESTCODE.
        intent.putExtra(AppConstants.TIME_TYPE, AppConstants.REST_SLEEP);
        intent.putExtra(AppConstants.SELECT_TIME_TITLE, getResources().getString(R.string.rest_sellp_time));
        startActivityForResult(intent, SLEEP_REQUESTCODE);
    }

    /**
     * 严防两次点击事件
     */
    public boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Returns true only when 1 to 49 ms have passed since the last accepted call. Ignored
        // calls do not move lastClickTime. A gap of 0 or less, such as after the clock moves back,
        // counts as accepted. Example: accepted at 1000, a call at 1030 gives 30 and is ignored,
        // and a call at 1060 gives 60 and is accepted, setting lastClickTime to 1060.
        if (0 < timeD && timeD < 50) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
