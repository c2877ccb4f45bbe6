/*
 * Shows a network notice with confirm and cancel buttons and forwards each choice to an optional
 * NetTipListener before closing. Unlike the other dialogs here, it sets no gravity or cancel flags
 * itself, leaving those to the Common_Dialog style and the Dialog defaults. It null-checks the
 * listener, so it can be built without one. A back-key cancel closes it without calling either
 * listener method.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;

public class NetTipDialog extends Dialog implements View.OnClickListener {

    private TextView tv_confirm;
    private TextView tv_cancel;
    private CheckBox cb_nottip;
    private NetTipListener netTipListener;

    public NetTipDialog(@NonNull Context context, NetTipListener netTipListener) {
        super(context, R.style.Common_Dialog);
        this.netTipListener = netTipListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nettip);
        cb_nottip = findViewById(R.id.cb_nottip);
        cb_nottip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button calls its matching listener method, then dismisses, so the listener sees the
        // choice while the dialog is still showing.
        if (v.getId() == R.id.tv_cancel) {
            if (netTipListener != null){
                netTipListener.cancel();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            if (netTipListener != null){
                netTipListener.confirm();
            }
            dismiss();
        }
    }

    /**
     * One of these two methods is called per button click; neither runs when the dialog is closed
     * another way.
     */
    public interface NetTipListener {
        void confirm();
        void cancel();
    }
}
