/*
 * A SeekBar fixed to four positions by setting its maximum to 3 at construction.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The play-length bar: four steps, 0..3 = 15..60 minutes.
 */
public class ProgressView extends SeekBar {

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(3);
    }
}
