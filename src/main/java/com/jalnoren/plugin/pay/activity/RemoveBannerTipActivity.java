/*
 * Shows a tip page whose layout is inflated from a resource, looked up view by view, sized through
 * the base class helpers and given fixed text sizes. initData fills every view field, so
 * initListener and initView must run only after it, or they would dereference nulls. initView ends
 * by recolouring part of both reason texts in orange. A tap on the button closes the page with a
 * fade. A tap on the QQ text logs, sends an analytics event and passes the tip_qq string to
 * SystemBo.chetByQQ.
 */
package com.jalnoren.plugin.pay.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.bo.SystemBo;
import com.jalnoren.plugin.pay.R;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.widgets.BBActivity;

/**
 * 除横幅广告提示页
 */
public class RemoveBannerTipActivity extends BBActivity implements View.OnClickListener {
    /**
     * 主体
     */
    private RelativeLayout rootLayout;
    private LinearLayout boxLayout;
    // 文字标题
    private TextView tipTitle;
    // 原因（一）容器
    private RelativeLayout reasonOneLayout;
    // 原因（二）容器
    private RelativeLayout reasonTwoLayout;
    // 原因（一）
    private TextView reasonOne;
    // 原因（二）
    private TextView reasonTwo;
    // 原因
    private TextView because;

    /**
     * 铃铛相关
     */
    // 铃铛
    private RelativeLayout ringLayout;
    private ImageView logo;
    // 信息内容（一）
    private TextView msgOne;
    // 信息内容（二）
    private LinearLayout msgTwoLayout;
    private TextView msgTwoQq;
    private TextView msgTwo;
    // 按钮
    private TextView button;

    // 圆点（一）
    private TextView ovalOne;
    // 圆点（二）
    private TextView ovalTwo;

    @Override
    protected View initContentView() {
        // Inflating with a null parent means the root element's own layout attributes in the XML
        // are not applied.
        return View.inflate(this, R.layout.act_remove_banner_tip, null);
    }

    /**
     * Each cast must match the element type in act_remove_banner_tip, or a ClassCastException is
     * thrown here.
     */
    @Override
    protected void initData() {
        // 主体
        rootLayout = (RelativeLayout) findView(R.id.rl_root);
        boxLayout = (LinearLayout) findView(R.id.ll_box);
        tipTitle = (TextView) findView(R.id.tv_tip_title);
        reasonOneLayout = (RelativeLayout) findView(R.id.rl_reason_one);
        reasonTwoLayout = (RelativeLayout) findView(R.id.rl_reason_two);
        reasonOne = (TextView) findView(R.id.tv_reason_one);
        reasonTwo = (TextView) findView(R.id.tv_reason_two);
        because = (TextView) findView(R.id.tv_because);

        // 铃铛
        ringLayout = (RelativeLayout) findView(R.id.rl_ring);
        logo = (ImageView) findView(R.id.iv_logo);
        msgOne = (TextView) findView(R.id.tv_msg_one);
        msgTwoLayout = (LinearLayout) findView(R.id.ll_msg_two);
        msgTwoQq = (TextView) findView(R.id.tv_msg_two_qq);
        msgTwo = (TextView) findView(R.id.tv_msg_two);
        button = (TextView) findView(R.id.tv_button);

        ovalOne = (TextView) findView(R.id.tv_oval_one);
        ovalTwo = (TextView) findView(R.id.tv_oval_two);
    }

    @Override
    protected void initListener() {
        // Both clicks go to onClick below, which tells them apart by reference.
        button.setOnClickListener(this);
        msgTwoQq.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // 背景
        initRootView(rootLayout);
        // 主体
        initNormalView(boxLayout, 1136f, 828f, 0f, 210f);
        initNormalView(tipTitle, 1020f, 150f, 66f, 40f);
        initNormalView(reasonOneLayout, 1080, 80, 74, 120f);
        initNormalView(reasonTwoLayout, 1080, 80, 74, 200f);
        initNormalView(because, 1080, 80, 74, 40f);

        // 铃铛
        initNormalView(ringLayout, 990f, 152f, 0f, 300f);
        initNormalView(logo, 88f, 88f, 66f, 0f);
        initNormalView(msgOne, 770f, 60f, 200f, 20f);
        initNormalView(msgTwoLayout, 770f, 60f, 200f, 80f);
        initNormalView(button, 300f, 80f, 0f, 500f);
        // 圆点
        initNormalView(ovalOne, 60f, 60f);
        initNormalView(ovalTwo, 60f, 60f);

        initTextSize(ovalOne, 12);
        initTextSize(ovalTwo, 12);
        // 主体
        initTextSize(because, 16);
        initTextSize(reasonOne, 16);
        initTextSize(reasonTwo, 16);

        initTextSize(msgOne, 14);
        initTextSize(msgTwo, 14);
        initTextSize(msgTwoQq, 16);
        initTextSize(tipTitle, 18);
        initTextSize(button, 18);

        // 设置文本颜色，局部改变颜色
        highlightReasons();
    }

    /**
     * 设置文本颜色，局部改变颜色
     */
    private void highlightReasons() {
        // 高亮颜色
        ForegroundColorSpan highlightColor = new ForegroundColorSpan(UIUtil.getColor(R.color.orange));
        // 设置部分文字颜色
        SpannableStringBuilder ssbOne = new SpannableStringBuilder(reasonOne.getText().toString());
        // Colours the eight characters at indices 4 to 11, and setSpan throws
        // IndexOutOfBoundsException if the resource text is shorter than 12 characters. toString
        // drops any styling already on the text, so this span is the only one left.
        ssbOne.setSpan(highlightColor, 4, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reasonOne.setText(ssbOne);
        // 设置开头文字颜色
        SpannableStringBuilder ssbTwo = new SpannableStringBuilder(reasonTwo.getText().toString());
        // The same span object is put on a second builder here. It covers indices 0 to 5, so the
        // text needs at least six characters.
        ssbTwo.setSpan(highlightColor, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reasonTwo.setText(ssbTwo);
    }

    @Override
    public void onClick(View view) {
        // Views are compared by reference with the fields set in initData, so any other view that
        // reaches this listener is ignored.
        if (view == button) {
            finish();
        } else if (view == msgTwoQq) {
            LogUtil.t("QQ点击");
            // The event is sent before the chat call, so it is recorded even if that call then
            // throws.
            BBUmengAnalytics.get().sendEvent("8CB94C6D0D4C01C9CAE56691C549C6BD");
            SystemBo.chetByQQ(this, UIUtil.getString(R.string.tip_qq));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so the fade animations apply to this closing transition.
        // Because finish itself is overridden, every call to it, including the one from the
        // button, gets the fade.
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


}
