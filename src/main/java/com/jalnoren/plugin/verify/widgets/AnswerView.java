/*
 * An answer tile that shows one stretched image, loaded from a file or from a resource, and
 * reports whether it is the right answer when tapped. A tap counts once: it marks the tile picked
 * and dims it until refreshAnswer clears both, and setClickEnabled(false) blocks taps altogether.
 * A bitmap decoded from a file belongs to the view and is recycled before the next image is set,
 * and again on remove.
 */
package com.jalnoren.plugin.verify.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.utils.BitmapUtil;

/**
 * 验证页面的一个答案图片，点击后标记为已选，刷新前不再响应
 */
public class AnswerView extends RelativeLayout implements View.OnClickListener {

    /**
     * Called on each counted tap with the isRight value that was set before it.
     */
    public interface SelectCallback {
        void selectRight(boolean isRight);
    }

    private ImageView imageView;
    private Bitmap bitmap;
    /**
     * Set through setIsRight before any tap; false until then.
     */
    private boolean isRight;
    private boolean picked;
    private boolean clickEnabled = true;
    private SelectCallback callback;

    public AnswerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // FIT_XY on a match-parent child stretches any picture to the tile's size, ignoring its
        // aspect ratio.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
    }

    public void setIsRight(boolean isRight) {
        this.isRight = isRight;
    }

    public void setImageWithPath(String path, VerifyActivity.ErrorListener listener) {
        // Recycling first releases the previous file bitmap before the new one replaces it.
        recycle();
        bitmap = BitmapUtil.getBitmapFromPath(path);
        if (bitmap == null) {
            // When the file is missing or can't be decoded, the listener is told and the tile
            // stays empty, because recycle has already cleared it.
            listener.error();
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    public void setImageWithResource(int resId) {
        recycle();
        // Resource images are not kept in bitmap, so a later recycle has nothing of them to free.
        imageView.setImageResource(resId);
    }

    public void refreshAnswer() {
        picked = false;
        setAlpha(1f);
    }

    public void setSelectCallback(SelectCallback callback) {
        this.callback = callback;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void remove() {
        recycle();
    }

    private void recycle() {
        // The drawable is cleared before recycling so that the image view no longer draws a
        // recycled bitmap.
        imageView.setImageDrawable(null);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (clickEnabled && !picked) {
            // 选中后半透明，刷新前不能再选
            picked = true;
            setAlpha(0.5f);
            if (callback != null) {
                callback.selectRight(isRight);
            }
        }
    }
}
