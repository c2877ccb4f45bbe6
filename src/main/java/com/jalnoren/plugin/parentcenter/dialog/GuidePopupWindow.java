/*
 * Shows a full-screen two-step guide overlay as a PopupWindow: the first tap on guide_view hides
 * it and makes guide_boon visible, and a tap on guide_boon dismisses the window. The constructor
 * inflates the layout, binds this class as the click listener for both views, and sets size, focus
 * and a coloured background before any show call.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalnoren.plugin.parentcenter.R;

public class GuidePopupWindow extends PopupWindow implements View.OnClickListener {

    private View guide_view;
    private View guide_boon;

    public GuidePopupWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.dialog_guide, null);
        // 获取view view 是需要设置点击事件的
        guide_view = view.findViewById(R.id.guide_view);
        guide_boon = view.findViewById(R.id.guide_boon);
        // 将点击事件绑定到当前view
        guide_view.setOnClickListener(this);
        guide_boon.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置可点击
        setFocusable(true);
        setTouchable(true);
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context, R.color.black100));
        setOutsideTouchable(false);
        setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by resource id, so the order of taps decides the step: guide_view
        // first, guide_boon second.
        if (v.getId() == R.id.guide_view) {
            guide_view.setVisibility(View.GONE);
            guide_boon.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.guide_boon) {
            dismiss();
        }
    }
}
