/*
 * A plugin that configures the sharing platforms on create and forwards the host activity's
 * result, resume and pause callbacks to the shared UmengShareUtil instance. Its destroy, stop and
 * finish callbacks do nothing.
 */
package com.jalnoren.plugin.umengshare;

import android.content.Intent;

import com.jalnoren.plugin.umengshare.util.UmengShareUtil;
import com.jalnoren.plugins.BBPlugin;

/**
 * 友盟分享插件
 */
public class PluginUmengShare extends BBPlugin {

    @Override
    public void onCreate() {
        UmengShareUtil.getInstance().configPlatform(mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UmengShareUtil.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        UmengShareUtil.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        UmengShareUtil.getInstance().onPause();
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
