/*
 * Shows a centred two-button prompt built from dialog_recommendupdate: tv_cancel only closes it,
 * and tv_exit calls ExitConfirm.confirm() and then closes it. Outside touches are ignored, while
 * the back key still cancels without any callback.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;

public class UpdateRecommendDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tv_cancel;
    private TextView tv_exit;
    private ExitConfirm exitConfirm;

    public UpdateRecommendDialog(@NonNull Context context, ExitConfirm exitConfirm) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.exitConfirm = exitConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recommendupdate);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        tv_cancel = findViewById(R.id.tv_cancel);
        tv_exit = findViewById(R.id.tv_exit);

        tv_cancel.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_exit) {
            // Called without a null check, so the constructor must receive a non-null ExitConfirm;
            // the callback runs before dismiss().
            exitConfirm.confirm();
            dismiss();
        }
    }

    /**
     * Nested in this class, so it is a separate type from RecommendDownloadDialog.ExitConfirm even
     * though both declare the same single method.
     */
    public interface ExitConfirm {
        void confirm();
    }

}
