/*
 * A RadioButton that can overlay a red dot bitmap on its normal drawing. setHasReddot stores the
 * flag and invalidates, so onDraw runs again and draws or omits the dot.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;

/**
 * 带红点的RadioButton
 */
public class ReddotRadioButton extends RadioButton {
    public ReddotRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One Paint reused for every draw.
     */
    private Paint paint = new Paint();
    private boolean hasReddot = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasReddot) {
            int width = this.getWidth();
            int height = this.getHeight();
            paint.setAntiAlias(true);
            // The bitmap is decoded on every draw while the flag is set.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.iv_reddot);
            // The bitmap's top-left corner goes at the horizontal center plus
            // CommonUtil.Dp2Px(15), and at three quarters of the height; height 101 gives 303 /
            // 4.0f = 75.75, because the division is done in float.
            float finalX = width / 2.0f + CommonUtil.Dp2Px(getContext(), 15);
            float finalY = height * 3 / 4.0f;
            canvas.drawBitmap(bmp, finalX, finalY, paint);
        }
    }

    public boolean isHasReddot() {
        return hasReddot;
    }

    /**
     * 设置是否有红点
     * @param hasReddot
     */
    public void setHasReddot(boolean hasReddot) {
        // invalidate is what makes the change appear; without it the dot only updates on the next
        // unrelated redraw.
        this.hasReddot = hasReddot;
        invalidate();
    }

}
