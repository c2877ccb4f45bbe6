/*
 * Shows the service agreement by loading an HTML page bundled in the app's assets into the
 * layout's WebView; the base class gets the layout and title from the overrides.
 */
package com.jalnoren.plugin.pay.activity;

import android.webkit.WebView;

import com.jalnoren.plugin.pay.R;
import com.jalnoren.widgets.BBParentActivity;

/**
 * Description :服务协议页面
 */

public class ProtocolActivity extends BBParentActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_protocol;
    }

    @Override
    protected int getTitleId() {
        return R.string.protocol;
    }

    @Override
    protected void initData() {
        WebView wv = (WebView) findView(R.id.wv);
        wv.loadUrl("file:///android_asset/protocol.html");
    }
}
