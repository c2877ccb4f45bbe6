/*
 * Stand-in for the Tencent GDT ad SDK (not on Maven Central): a plain banner. loadAD reports the
 * ad received; it reports exposure while loaded and on screen; its "×" reports closed.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerADListener listener;
    private boolean loaded;

    /**
     * appId and size are ignored and no request is made in this stub, unlike the GDT SDK, which
     * fetches a real ad over the network for the app and position IDs.
     */
    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        setBackgroundColor(Color.rgb(18, 150, 219));
        TextView text = new TextView(activity);
        text.setText("广点通广告 " + posId);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setMinWidth(640);
        text.setMinHeight(100);
        addView(text);
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClosed();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onADReceiv();
                if (isAttachedToWindow()) {
                    listener.onADExposure();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onADExposure();
                }
            });
        }
    }
}
