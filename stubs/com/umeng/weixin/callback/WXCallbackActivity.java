/*
 * Stand-in for the Umeng share SDK's WeChat callback screen
 * (com.umeng.weixin.callback.WXCallbackActivity): hands the answer it was started with to the
 * SDK and closes.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this).results.add(getIntent());
        finish();
    }
}
