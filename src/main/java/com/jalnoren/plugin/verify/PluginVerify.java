/*
 * A plugin that opens the picture-choice verification screen for a given kind, started for a
 * result under the caller's request code. Its lifecycle callbacks are empty.
 */
package com.jalnoren.plugin.verify;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.plugin.verify.widgets.VerifyActivity;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.widgets.BBActivity;

/**
 * 家长验证插件：弹出选图验证页面，结果回传给发起验证的页面
 */
public class PluginVerify extends BBPlugin {

    /**
     * @param kind        验证类型（标题），见Const.VerifyKind
     * @param requestCode 请求码
     */
    public void showVerify(Integer kind, Integer requestCode) {
        // 从前台页面打开，结果才能回到发起验证的页面
        Activity activity = mActivity;
        // The top activity is used only when it exists and is not finishing; otherwise the
        // plugin's own activity starts the screen and gets the result.
        if (BBActivity.topActivity != null && !BBActivity.topActivity.isFinishing()) {
            activity = BBActivity.topActivity;
        }
        Intent intent = new Intent(activity, VerifyActivity.class);
        // kind and requestCode are both unboxed, so neither may be null.
        intent.putExtra("kind", kind.intValue());
        activity.startActivityForResult(intent, requestCode);
        // The fade is applied on the same activity that started the screen.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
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
