/*
 * A centred text label serving as the refresh layout's header through IHeaderView; getView returns
 * the label itself, so the layout shows it directly.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * The pull-to-refresh header of the welfare list.
 */
public class RefreshView extends TextView implements IHeaderView {

    public RefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp of vertical padding converted to pixels and truncated; e.g. density 3 gives 36 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("正在刷新…");
    }

    @Override
    public View getView() {
        return this;
    }
}
