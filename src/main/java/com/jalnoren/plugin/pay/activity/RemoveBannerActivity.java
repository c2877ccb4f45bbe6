/*
 * Dialog-style screen for the banner ad. Closing the ad sets App.isCloseBanner, calls
 * AdBo.removeAd and finishes. Purchase first starts a parent verification through VerifyBo; the
 * pay screen opens, with source "banner导量", only when onActivityResult sees SHOW_PAY_VERIFY with a
 * SUCCESS result. The tip button opens a tip screen at most once per second. The touch listener
 * shrinks three buttons while pressed, and every finish fades out.
 */
package com.jalnoren.plugin.pay.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.bo.AdBo;
import com.jalnoren.bo.PayBo;
import com.jalnoren.bo.VerifyBo;
import com.jalnoren.plugin.pay.R;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.widgets.BBActivity;

/**
 * Description :横幅广告关闭页面
 */

public class RemoveBannerActivity extends BBActivity implements View.OnClickListener, View.OnTouchListener {

    private RelativeLayout rootLayout;

    private ImageView boxImage;
    private ImageView closeDialogButton;
    private ImageView closeAdButton;
    private ImageView purchaseButton;
    private ImageView tipBoxImage;
    private ImageView tipButton;

    /**
     * Starts at -1 so the first tip click always passes the one-second check.
     */
    private long lastTipClickTime = -1;

    private void showVerify() {
        // The outcome returns through onActivityResult under SHOW_PAY_VERIFY.
        VerifyBo.showVerify(Const.VerifyKind.TITLE_PARENT, Const.RequestCode.SHOW_PAY_VERIFY);
    }

    private void showTip() {
        long now = System.currentTimeMillis();
        // Clicks are debounced: after a click at t, one at t + 400 ms is ignored and one at t +
        // 1000 ms opens the tip again.
        if (now - lastTipClickTime >= 1 * 1000) {
            lastTipClickTime = now;
            startActivity(RemoveBannerTipActivity.class);
        }
    }

    private void removeBanner() {
        // The flag is set before the ad is removed and the screen closes.
        App.get().isCloseBanner = true;
        AdBo.removeAd();
        finish();
    }

    private void closeDialog() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the fade is used for this exit; closeDialog,
        // removeBanner and the verify success all go through it.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.act_remove_banner, null);
    }

    @Override
    protected void initData() {
        // 页面曝光
        BBUmengAnalytics.get().sendEvent("B8EC09B7A361F61272927E474D67763E","页面曝光");
        rootLayout = (RelativeLayout) findView(R.id.rl_root);
        boxImage = (ImageView) findView(R.id.iv_box);
        closeDialogButton = (ImageView) findView(R.id.iv_close_dialog);
        closeAdButton = (ImageView) findView(R.id.iv_close_ad);
        purchaseButton = (ImageView) findView(R.id.tv_purchase);
        tipBoxImage = (ImageView) findView(R.id.iv_tip_box);
        tipButton = (ImageView) findView(R.id.iv_tip);
    }

    @Override
    protected void initListener() {
        closeDialogButton.setOnClickListener(this);
        closeAdButton.setOnClickListener(this);
        tipButton.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
        closeAdButton.setOnTouchListener(this);
        purchaseButton.setOnTouchListener(this);
        closeDialogButton.setOnTouchListener(this);
    }

    @Override
    protected void initView() {
        initRootView(rootLayout);
        initNormalView(boxImage, 1345, 1002);
        initNormalView(closeDialogButton, 176, 176, 0f, 115f, 253f);
        initNormalView(closeAdButton, 864, 222, 0f, 382f);
        initNormalView(purchaseButton, 307, 145, 1140f, 674f);
        initNormalView(tipBoxImage, 1025, 215, 0f, 635f);
        // Padding of 8 scaled by App.appUnit and truncated to whole pixels; e.g. appUnit 1.5 gives
        // 12 px on each side.
        int padding = (int) (8 * App.get().appUnit);
        tipButton.setPadding(padding, padding, padding, padding);
        initNormalView(tipButton, 88, 88, 334f, 888f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code only reaches super and leaves the screen open.
        if (requestCode == Const.RequestCode.SHOW_PAY_VERIFY) {
            if (resultCode == Const.ResultCode.Verify.SUCCESS) {
                BBUmengAnalytics.get().sendEvent("5260512BA3AF03A0494609C068FFA6C9");
                PayBo.showPayActivity("banner导量");
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch records an event under the same event id, with its own label.
        if (v == closeDialogButton) {
            BBUmengAnalytics.get().sendEvent("B8EC09B7A361F61272927E474D67763E","关闭点击");
            closeDialog();
        } else if (v == closeAdButton) {
            BBUmengAnalytics.get().sendEvent("B8EC09B7A361F61272927E474D67763E","关闭当前广告点击");
            removeBanner();
        } else if (v == tipButton) {
            BBUmengAnalytics.get().sendEvent("B8EC09B7A361F61272927E474D67763E","问号点击");
            showTip();
        } else if (v == purchaseButton) {
            BBUmengAnalytics.get().sendEvent("B8EC09B7A361F61272927E474D67763E","购买点击");
            showVerify();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the view to 80% on press and restores it on release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setScaleX(0.8f);
            v.setScaleY(0.8f);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setScaleX(1f);
            v.setScaleY(1f);
        }
        // Returning false lets the touch continue to normal handling, so onClick still fires.
        return false;
    }
}
