/*
 * Declares the hooks a screen implements to drive shared loading, error and no-data overlay
 * layouts and a click listener.
 */
package com.jalnoren.plugin.parentcenter;

import android.view.View;
import android.widget.FrameLayout;

public interface GlobalView {
    void initGlobalView(FrameLayout loading, FrameLayout error, View.OnClickListener onClickListener);

    void beforeShowContent();

    void setLoadingInfo();

    void setErrorInfo();

    void setNoDataInfo(int resId, String text);
}
