/*
 * A plugin that opens the ad-removal screens from its host activity: a dialog for closing the
 * banner, or either the pay page or the success page depending on the stored paid flag. None of
 * its lifecycle callbacks does anything.
 */
package com.jalnoren.plugin.pay;

import android.content.Intent;

import com.jalnoren.plugin.pay.activity.PayActivity;
import com.jalnoren.plugin.pay.activity.RemoveBannerActivity;
import com.jalnoren.plugin.pay.activity.RemoveSuccessActivity;
import com.jalnoren.plugins.BBPlugin;

/**
 * 付费去广告插件
 */
public class PluginPay extends BBPlugin {

    public boolean isPaid() {
        return PayStateManager.isPaid();
    }

    /**
     * 关闭横幅广告的弹窗
     */
    public void showRemoveBanner() {
        mActivity.startActivity(new Intent(mActivity, RemoveBannerActivity.class));
        // The fade is set right after startActivity so that it applies to this transition.
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 未付费打开支付页，已付费打开付费成功页
     *
     * @param from 打开页面的来源
     */
    public void showPayActivity(String from) {
        // The paid state is read when the method is called, so a user who has already paid gets
        // the success page instead of paying again; the caller's source goes along as the "FROM"
        // extra.
        Intent intent = new Intent(mActivity, isPaid() ? RemoveSuccessActivity.class : PayActivity.class);
        intent.putExtra("FROM", from);
        mActivity.startActivity(intent);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onResume() {
    }

    @Override
    protected void onPause() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onFinish() {
    }
}
