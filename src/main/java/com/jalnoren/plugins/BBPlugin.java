/*
 * Base class for a plugin bound to a host Activity: the host calls setActivity, then forwards
 * lifecycle, permission, screen and phone-call callbacks, most of which default to no-ops.
 * onExResume and onExPause wrap the abstract resume and pause hooks and share the status field, so
 * repeated calls of the same kind run the hook once until the opposite call arrives.
 */
package com.jalnoren.plugins;

import android.app.Activity;
import android.content.Intent;

public abstract class BBPlugin {

    protected Activity mActivity;

    /**
     * 记录生命周期状态，作为onResume和onPause的标记
     */
    private int status;

    public static final int STATUS_ON_RESUME = 1;
    public static final int STATUS_ON_PAUSE = 2;

    public void setActivity(Activity act) {
        this.mActivity = act;
    }

    /**
     * Status starts at 0, so the first onExResume always runs onResume; a second one before
     * onExPause is skipped.
     */
    public void onExResume() {
        if (status != STATUS_ON_RESUME) {
            onResume();
            status = STATUS_ON_RESUME;
        }
    }

    public void onExPause() {
        if (status != STATUS_ON_PAUSE) {
            onPause();
            status = STATUS_ON_PAUSE;
        }
    }

    public abstract void onCreate();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    protected abstract void onResume();

    protected abstract void onPause();

    public abstract void onDestory();

    public void onWelcomeScene() {
    }

    public void onRequestPermissionsResult(int reqCode, String[] permissions, int[] grantResults) {
    }

    public abstract void onStop();

    public void onActionScreenOn() {
    }

    public void onActionScreenOff() {
    }

    public void onActionUserPresent() {
    }

    public void onCallStateIdle() {
    }

    public void onCallStateOffHook() {
    }

    public void onCallStateRinging() {
    }

    public abstract void onFinish();

    public void onKeyChainInit() {
    }
}
