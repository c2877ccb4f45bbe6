/*
 * Shows a tip text with one fixed character range coloured red, plus a button that starts the
 * login flow through LoginHelper. Unlike the other dialogs here, tapping outside closes it. The
 * tip is styled in onCreate, so its length must cover the coloured range by the time the dialog is
 * shown.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.common.LoginHelper;
import com.jalnoren.utils.UIUtil;

public class RecommendLoginDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String tip;
    private ImageView iv_close;
    private TextView tv_tip;
    private TextView tv_tologin;

    public RecommendLoginDialog(@NonNull Context context, String tip) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.tip = tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nologin);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        iv_close = findViewById(R.id.iv_close);
        tv_tip = findViewById(R.id.tv_tip);
        tv_tologin = findViewById(R.id.tv_tologin);

        iv_close.setOnClickListener(this);
        tv_tologin.setOnClickListener(this);

        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(UIUtil.getResources().getColor(R.color.key_red));
        // Colours characters 8 to 18, since the end index 19 is exclusive; a tip shorter than 19
        // characters makes setSpan throw IndexOutOfBoundsException, and a null tip already fails
        // in the SpannableStringBuilder constructor.
        builder.setSpan(redSpan, 8, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip.setText(builder);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close){
            dismiss();
        }else if (v.getId() == R.id.tv_tologin){
            // LoginHelper receives the context given to the constructor; the dialog closes right
            // after the call returns.
            LoginHelper.toLogin(context);
            dismiss();
        }
    }

}
