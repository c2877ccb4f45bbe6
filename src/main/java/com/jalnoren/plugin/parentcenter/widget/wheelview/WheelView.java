package com.jalnoren.plugin.parentcenter.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel picker the wheel listeners report on; no screen shows one yet.
 */
public class WheelView extends View {

    /**
     * The two-argument constructor lets layout XML inflate this view.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
