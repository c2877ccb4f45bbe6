/*
 * Stand-in for the Umeng share SDK's Weibo callback screen
 * (com.umeng.socialize.media.WBShareCallBackActivity): hands the answer it was started with to
 * the SDK and closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this).results.add(getIntent());
        finish();
    }
}
