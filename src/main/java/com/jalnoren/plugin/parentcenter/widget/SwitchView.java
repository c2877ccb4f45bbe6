/*
 * Draws a pill-shaped track coloured by opened, with a white knob at its left or right end.
 * Touches only reach the listener; opened changes only through setOpened and toggleSwitch, which
 * repaint through invalidate.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.plugin.parentcenter.R;

/**
 * An on/off switch. A tap only asks the listener to turn it on or off; the state changes when the
 * owner calls toggleSwitch or setOpened, which do not call the listener.
 */
public class SwitchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The only state; it selects both the track colour and the knob side.
     */
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void toggleSwitch(boolean opened) {
        // Does exactly what setOpened does.
        setOpened(opened);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release counts, and its position is not checked.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        }
        // Returning true for every event keeps the gesture coming to this view, which is what lets
        // ACTION_UP arrive.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(getResources().getColor(opened ? R.color.rest_open : R.color.rest_close));
        // A corner radius of h/2 rounds both ends fully into a pill.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob has radius h/2 − 2, leaving a 2 px rim; in a 100×40 view it sits at x 80 when
        // on and x 20 when off, with radius 18.
        canvas.drawCircle(opened ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
