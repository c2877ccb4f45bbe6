/*
 * Shows fixed help text for network problems, plus a line of text whose linked parts open a
 * join-group dialog instead of a browser. initData fills the views and builds the link text with
 * URLSpan markers. It then swaps each marker for a MyURLSpan over the same range and enables
 * LinkMovementMethod so the spans receive taps. MyURLSpan checks connectivity before showing the
 * dialog and reuses the activity's dialog field so dialogs do not pile up.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.dialog.JoinQQGorupDialog;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.utils.ToastUtil;

/**
 * Description :解决方案说明页
 * PackageName : com.jalnoren.plugin.parentcenter.ui.activity
 */
public class SolutionActivity extends BaseActivity implements View.OnClickListener {
    private ImageView    iv_back;
    private TextView     tv_title;
    private TextView     tv_link;
    private Dialog       dialog;
    private TextView     tv_info;
    /**
     * Static troubleshooting steps, shown unchanged in tv_info.
     */
    private String text = "方法一：检查本地网络状况\n" +
            "您可以尝试其他App是否能正常使用。如果无法使用，则检查是否是本地的移动数据网络或手机信号差导致本App无法使用。\n" +
            "1.打开【设置】-把“WiFi”开关保持开启状态。\n" +
            "2.打开【设置】-把“移动数据”开关保持开启状态。\n" +
            "\n" +
            "方法二：检查网络权限是否打开\n" +
            "打开【设置】-找到应用管理功能，进行本App权限设置，打开Wifi使用权限以及移动网络使用权限";

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_solution, null);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_back = findView(R.id.iv_back);
        tv_title = findView(R.id.tv_title);
        tv_link = findView(R.id.tv_link);
        tv_info = findView(R.id.tv_info);
        tv_title.setText("解决方案");

        initOnClick();
        tv_info.setText(text);

        SpannableString spannableString = new SpannableString("如果以上方式均无法解决，请点击链接加入QQ群123456789\n【示例家长交流群第六组】：https://group.example/join?id=0000001  然后反馈问题。");
        // The two span ranges are fixed character offsets into the string above, 22 to 31 and 45
        // to 82. Any edit to that text must move them too, or the wrong characters become
        // tappable.
        spannableString.setSpan(new URLSpan("https://group.example/join?id=0000001"), 45, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new URLSpan("https://group.example/join?id=0000001"), 22, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        int end = spannableString.length();
        // Spans are read from the original string before the builder's copy is cleared, so their
        // start and end positions remain available afterwards.
        URLSpan[] urls = spannableString.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(spannableString);
        // Removes the copied URLSpans so a tap does not also try to open the URL. The URL itself
        // is not used later.
        style.clearSpans();
        for (URLSpan urlSpan : urls) {
            MyURLSpan myURLSpan = new MyURLSpan(this);
            // SPAN_EXCLUSIVE_INCLUSIVE lets the clickable range grow if text is inserted at its
            // end.
            style.setSpan(myURLSpan, spannableString.getSpanStart(urlSpan), spannableString.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        tv_link.setText(style);
        // Without this movement method, ClickableSpan.onClick is never called.
        tv_link.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void initOnClick() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    /**
     * Ignores the URL it replaces, so every tapped link does the same thing.
     */
    private class MyURLSpan extends ClickableSpan {
        private Context context;

        public MyURLSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            // With no network, only a short toast is shown and no dialog opens.
            if (!CommonUtil.isNetworkAvailable(context)) {

                ToastUtil.toastShort("网络不给力！请检查网络设置");
            } else {
                // A new dialog is created only when none exists or the last one is no longer
                // showing, so repeated taps do not stack dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new JoinQQGorupDialog(context, new JoinQQGorupDialog.JionQQGroupConfirm() {
                        @Override
                        public void confirm() {
                            // Runs only when the user confirms in the dialog.
                            CommonUtil.joinQQGroup();
                        }
                    });
                    dialog.show();
                }
            }


        }


    }

}
