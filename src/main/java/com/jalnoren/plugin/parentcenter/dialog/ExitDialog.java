package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 退出登录确认：确定调用监听后关闭，取消只关闭
 */
public class ExitDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tv_cancel;
    private TextView tv_exit;
    private ExitConfirm exitConfirm;

    public ExitDialog(@NonNull Context context, ExitConfirm exitConfirm) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.exitConfirm = exitConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_exit = (TextView) findViewById(R.id.tv_exit);

        tv_cancel.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_exit) {
            // The listener has no null check, so it must be set.
            exitConfirm.confirm();
            dismiss();
        }
    }

    public interface ExitConfirm {
        void confirm();
    }

}
