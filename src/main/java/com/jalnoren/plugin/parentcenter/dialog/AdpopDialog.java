/*
 * Shows an ad image in a centred dialog sized from the screen width, sends analytics events when
 * the image loads and when it is tapped, and for one ad type opens the ad's URL in
 * WebViewActivity. onCreate derives both the window width and the image size from the same display
 * metrics. It loads the image with Glide into a target that reports once the drawable is ready,
 * then wires the image and close buttons. Both click paths end in dismiss(). The AdBean given to
 * the constructor is read only in onCreate and its listeners, so it must be set before show().
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.common.SynInfoHelper;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class AdpopDialog extends Dialog {

    /**
     * Fraction of the display width given to the dialog window; the image width below is derived
     * from the same product.
     */
    public static final float MAG_RATIO = 0.98f;// 弹窗占屏幕宽度比例

    private Context context;
    private AdBean adBean;
    private ImageView iv_img;
    private ImageView iv_close;

    public AdpopDialog(@NonNull Context context, AdBean adBean) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.adBean = adBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_adpop);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: a 1080 px wide display gives (int)(1080 * 0.98) = 1058 px.
        params.width = (int) (dm.widthPixels * MAG_RATIO);

        iv_img = findViewById(R.id.iv_img);
        iv_close = findViewById(R.id.iv_close);

        LogUtil.e(CommonUtil.getPreSign(adBean.getImg()));

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
        // The image is 34 dp narrower than the dialog; at density 3 that is 102 px, so 1058 - 102
        // = 956 px.
        p.width = (int) (dm.widthPixels * MAG_RATIO) - CommonUtil.Dp2Px(34.0f);
        // Keeps the image's aspect ratio; multiplying before dividing avoids losing precision to
        // integer division, e.g. 956 * 400 / 750 = 509 for a 750x400 image. img_width must not be
        // zero, since integer division by zero throws ArithmeticException.
        p.height = p.width * adBean.getImg_height() / adBean.getImg_width();
        iv_img.setLayoutParams(p);

        Glide.with(context).load(CommonUtil.getPreSign(adBean.getImg()))
                .placeholder(R.color.white)
                .error(R.color.white)
                .into(new GlideDrawableImageViewTarget(iv_img) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        // The super call places the drawable into iv_img; the event after it is
                        // sent only on a successful load, not when the error colour is shown.
                        super.onResourceReady(resource, animation);
                        //图片资源加载成功 上报
                        BBUmengAnalytics.get().sendEventWithMap("5C5221DE415146252C63C8F6F4B9F280", "web链接", adBean.getAd_id());
                    }
                });

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //图片点击 上报
                BBUmengAnalytics.get().sendEventWithMap("F85F2390E75C1B6D4F0CDFED82EB24CF", "web链接", adBean.getAd_id());
                String type = adBean.getType();
                // The click is recorded with SynInfoHelper before the type is checked, so it
                // happens for every ad type.
                SynInfoHelper.click(adBean.getAd_id());
                if (!TextUtils.isEmpty(type)) {
                    // Only type "2" opens a page; an empty, null or any other type just closes the
                    // dialog.
                    switch (type) {
                        case "2":
                            //在APP页内打开
                            Intent intent = new Intent(context, WebViewActivity.class);
                            // The ad URL goes under AppConstants.WEB_ACTIVITY, and the remaining
                            // extras carry the image, a fixed ad type of 2 and the ad id for
                            // WebViewActivity to read.
                            intent.putExtra(AppConstants.WEB_ACTIVITY, adBean.getUrl());
                            intent.putExtra("imgurl", adBean.getImg());
                            intent.putExtra("adType", 2);
                            intent.putExtra("Adid", adBean.getAd_id());
                            context.startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
                dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only delegates to Dialog.dismiss(); both click listeners end here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

}
