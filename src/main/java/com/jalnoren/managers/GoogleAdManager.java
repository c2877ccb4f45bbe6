/*
 * Shows and removes a native ad over the host activity by looking up ad plugins in BBPluginManager
 * and calling their methods reflectively, and can also build its own full-screen fallback overlay.
 * showAdVideo stores the start time and optionally fetches a preparation result. Then, on the UI
 * thread, it reads the and_google_ad_type metadata and, only for "native", sets adType and asks
 * the NAME_ADMOB plugin to show. removeAdVideo branches on adType to the matching plugin's
 * removeAdVideo or to removing the local overlay, then sends a close callback and the elapsed
 * display time to analytics. The fallback overlay is assembled from loadAdLayout, loadMarkLayout,
 * loadImageLayout, addVideoFrame and addBtnClose, which size themselves from values in App.
 */
package com.jalnoren.managers;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.constant.BBPluginName;
import com.jalnoren.pluginbase.R;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.widgets.BBAdVideoView;

/**
 * 负责管理在gp中上架的插件
 */
public class GoogleAdManager {

    /**
     * Non-null from loadImageLayout until removeDefaultAd detaches the overlay, so it also marks
     * that a fallback overlay is showing.
     */
    private ImageView mDefaultAd;
    /**
     * 广告外层布局
     */
    private RelativeLayout mRelativeLayout;
    /**
     * 广告类型 0:默认,1:loopme,2:admob,3:vungle 4:百度mssp
     */
    private int adType;
    /**
     * admob广告类型
     */
    private String googleAdType;

    private GoogleAdManager() {

    }

    public static GoogleAdManager get() {

        // Holder idiom: INSTANCE is created when the holder class is first initialized, on the
        // first get() call, and only once.
        return GoogleAdManagerHolder.INSTANCE;
    }

    private static class GoogleAdManagerHolder {
        private static final GoogleAdManager INSTANCE = new GoogleAdManager();
    }

    /**
     * 允许广告的准备
     */
    public void startUp() {
    }

    /**
     * 展示广告
     */
    public void showAdVideo() {
        //记录观看广告开始的时间
        lastTime = System.currentTimeMillis();
        //vungle需要预先准备广告
        if (App.get().u3d){
            // Runs on the calling thread before the UI post, and only when u3d is set; otherwise
            // vungleSuccess keeps whatever an earlier call stored.
            vungleSuccess = vungleLoadSuccess();
        }
        //设置界面执行在UI线程
        App.get().mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                //仅在配置为native时展示Admob广告
                googleAdType = App.get().METADATA.getString("and_google_ad_type");
                if ("native".equals(googleAdType)) {
                    adType = AdType.AD_ADMOB;
                    showAdmobAd();
                    try {
                        // Has its own try block so an analytics failure stays inside the runnable;
                        // the ad has already been requested by this point.
                        BBUmengAnalytics.get().sendEvent("5847f8c394aa4fdd84fbe54162d7667a", "native");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private boolean vungleLoadSuccess() {
        boolean adFinish = false;
        BBPlugin plugin = BBPluginManager.get().getPlugin(BBPluginName.NAME_VUNGLE);
        if (plugin != null) {
            try {
                // If prepareAd returns null, unboxing the cast throws NullPointerException, which
                // the catch absorbs, so the result stays false. An unregistered plugin also yields
                // false.
                adFinish = (Boolean)ReflectUtil.invokeMethod(plugin, "prepareAd");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adFinish;
    }

    /**
     * 移除广告
     */
    public void removeAdVideo() {
        long curTime = System.currentTimeMillis();
        // adType is set when the Admob ad is shown; otherwise this falls through to removeDefaultAd.
        if (adType == AdType.AD_VUNGLE) {
            removeVungleAd();
        } else if (adType == AdType.AD_ADMOB) {
            removeAdmobAd();
        } else if (adType == AdType.AD_BAIDUMSSP) {
            removeBaiduMssp();
        } else {
            removeDefaultAd();
        }
        // Runs whichever branch was taken, even if nothing was shown. An exception from the game
        // callback skips both analytics events, because they share this try block.
        try {
            GameCallbackManager.gameCallback("CLOSE_AD_CALLBACK", "GLOBAL_CLOSE_AD_CALLBACK", "0");
            BBUmengAnalytics.get().sendEvent("27e075a557a6457db28a707a188ee387", "native");
            // Example: with lastTime 1000 and curTime 6500, "5500" is sent. If showAdVideo never
            // ran, lastTime is 0 and the value sent is the full current epoch time in
            // milliseconds.
            long duration = curTime - lastTime;
            BBUmengAnalytics.get().sendEvent("e444ba9d833545d9a828cb53f1464a01", duration + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载默认广告
     */
    private void showDefaultAd() {
        // loadAdLayout both attaches the overlay to the activity and stores it in mRelativeLayout.
        // Children added later are drawn on top, so the close button, added last, sits above the
        // image and the video frame.
        mRelativeLayout = loadAdLayout();
        RelativeLayout mBackgroundLayout = loadMarkLayout();
        RelativeLayout mImageLayout = loadImageLayout();
        mRelativeLayout.addView(mBackgroundLayout);
        mRelativeLayout.addView(mImageLayout);
        mRelativeLayout.addView(addVideoFrame());
        mRelativeLayout.addView(addBtnClose());
    }

    /**
     * 加载admob广告
     */
    private void showAdmobAd() {
        showAd(BBPluginName.NAME_ADMOB);
    }

    /**
     * 加载vungle广告
     */
    private void showVungleAd() {
        showAd(BBPluginName.NAME_VUNGLE);
    }

    private void removeVungleAd() {
        removeAd(BBPluginName.NAME_VUNGLE);
    }

    /**
     * 加载loopme广告
     */
    private void showLoopmeAd() {
        showAd(BBPluginName.NAME_LOOPME);

    }

    /**
     * 移除loopme广告
     */
    private void removeLoopmeAd() {
        removeAd(BBPluginName.NAME_LOOPME);
    }

    /**
     * 移除admob广告
     */
    private void removeAdmobAd() {
        removeAd(BBPluginName.NAME_ADMOB);
    }

    /**
     * 移除默认广告
     */
    private void removeDefaultAd() {
        // Guards on mDefaultAd (set by loadImageLayout) but detaches mRelativeLayout (set by
        // loadAdLayout); the parent is the content view that loadAdLayout added to.
        if (mDefaultAd != null) {
            ((ViewGroup) mRelativeLayout.getParent()).removeView(mRelativeLayout);
            // Clearing the marker makes a repeat call skip this block. Without it, the detached
            // layout's getParent() would return null and the removeView call would throw.
            mDefaultAd = null;
        }
    }

    /**
     * 移除BaiduMssp广告
     */
    private void removeBaiduMssp() {
        removeAd(BBPluginName.NAME_BAIDUAD);
    }

    /**
     * 加载BaiduMssp广告
     */
    private void showBaiduMsspAd() {
        showAd(BBPluginName.NAME_BAIDUAD);
    }

    /**
     * 加载广告外背景布局
     */
    public RelativeLayout loadAdLayout() {
        // Each call creates and attaches a new overlay and overwrites the field, so
        // removeDefaultAd can only detach the most recent one; remove before building another.
        mRelativeLayout = new RelativeLayout(App.get().mainActivity);

        // The overlay covers the whole activity.
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch that reaches this layout, so the activity
                // content underneath gets none while the overlay is attached.
                return true;
            }
        });
        App.get().mainActivity.addContentView(mRelativeLayout, mLayoutParams);
        return mRelativeLayout;
    }


    /**
     * 加载背景布局
     */
    public RelativeLayout loadMarkLayout() {
        RelativeLayout mBackgroundLayout = new RelativeLayout(App.get().mainActivity);
        RelativeLayout.LayoutParams mBackgroundLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mBackgroundLayout.setLayoutParams(mBackgroundLayoutParams);
        // Opaque black made translucent by alpha: 0.6 normally and 0.9 with u3d, so the game shows
        // through at about 40% or 10%.
        mBackgroundLayout.setBackgroundColor(0xFF000000);
        //u3d时背景透明度更低
        if (!App.get().u3d) {
            mBackgroundLayout.setAlpha(0.6f);
        } else {
            mBackgroundLayout.setAlpha(0.9f);
        }
        return mBackgroundLayout;
    }

    /**
     * 添加与广告界面填充父类界面的框架layout
     */
    public BBAdVideoView addVideoFrame() {
        BBAdVideoView mAdVideo = new BBAdVideoView(App.get().mainActivity);
        RelativeLayout.LayoutParams mAdVideoParams = new RelativeLayout.LayoutParams(App.get().adWidth,
                App.get().adHight);
        mAdVideoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAdVideo.setLayoutParams(mAdVideoParams);
        return mAdVideo;
    }


    /**
     * 加载关闭按钮
     */
    public RelativeLayout addBtnClose() {


        RelativeLayout mLayoutClose = new RelativeLayout(App.get().mainActivity);
        int width = 0;

        if (App.get().isScreenVertical) {
            // The button is square: with adWidthUnit 10, portrait gives 250 by 250 and landscape
            // gives 60 by 60.
            width = App.get().adWidthUnit * 25;
        } else {
            width = App.get().adWidthUnit * 6;
        }

        int height = width;

        float mMarginTop = 0;
        float mMarginRight = 0;
        if (App.get().u3d && App.get().isScreenVertical) {
            mMarginRight = App.get().adWidthUnit * 15;
            // Puts the button's bottom edge at the top of a centered box adHight minus 9 units
            // tall. Example: with screenHight 1920, adHight 1000, adHightUnit 10 and width 250,
            // the top margin is 960 - 455 - 250 = 255.
            mMarginTop = App.get().screenHight / 2 - (App.get().adHight - App.get().adHightUnit * 9) / 2 - width;
        } else if (App.get().isFullScreen) {
            mMarginRight = App.get().adWidthUnit * 8;
            mMarginTop = App.get().adWidthUnit * 5;
        } else {
            // Outside full screen, the gameLeft and gameTop offsets are added, so the button is
            // positioned relative to the game area rather than the screen edge.
            mMarginRight = App.get().adWidthUnit * 8 + App.get().gameLeft;
            mMarginTop = App.get().adWidthUnit * 6 + App.get().gameTop;
        }

        RelativeLayout.LayoutParams paramsLayoutClose = new RelativeLayout.LayoutParams(width, height);
        paramsLayoutClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsLayoutClose.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramsLayoutClose.rightMargin = (int) mMarginRight;
        paramsLayoutClose.topMargin = (int) mMarginTop;
        mLayoutClose.setBackgroundResource(R.mipmap.use_ad_close_btn);
        mLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking goes through the full removal path, including the close callback and
                // the analytics events.
                removeAdVideo();
            }
        });
        mLayoutClose.setLayoutParams(paramsLayoutClose);
        return mLayoutClose;
    }

    /**
     * 统计广告点击
     */
    public void clickAdVideo() {
        BBUmengAnalytics.get().sendEvent("2cc1fc63a1814ae4ad5b6a8eee7f1df2", "native");

    }

    /**
     * 加载广告布局
     */
    public RelativeLayout loadImageLayout() {
        int imageWidth;
        int imageHeight;


        if (App.get().isScreenVertical) {
            // Both orientations start from adWidth minus 8 units and adHight minus 10 units. With
            // adHight 1000 and adHightUnit 10 the height is 900; portrait later lowers it to 850.
            imageWidth = App.get().adWidth - App.get().adWidthUnit * 8;
            imageHeight = App.get().adHight - App.get().adHightUnit * 10;
        } else {
            imageWidth = App.get().adWidth - App.get().adWidthUnit * 8;
            imageHeight = App.get().adHight - App.get().adHightUnit * 10;
        }


        mDefaultAd = new ImageView(App.get().mainActivity);
        if (!App.get().isScreenVertical) {
            mDefaultAd.setBackgroundResource(R.mipmap.video_ad_default_a005);
        } else {
            mDefaultAd.setBackgroundResource(R.mipmap.video_ad_default_a005_vertical);
            imageHeight = App.get().adHight - App.get().adHightUnit * 15;
        }

        RelativeLayout imageLayout = new RelativeLayout(App.get().mainActivity);

        RelativeLayout.LayoutParams mImageLayoutParams = new RelativeLayout.LayoutParams(
                imageWidth,
                imageHeight);
        mImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams mImageViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        if (!App.get().isScreenVertical) {
            // In landscape the image stops adHightUnit*10 short of the layout's bottom, which
            // leaves that band free inside the centered box.
            mImageViewParams.bottomMargin = App.get().adHightUnit * 10;
        }
        mDefaultAd.setLayoutParams(mImageViewParams);

        imageLayout.addView(mDefaultAd);
        imageLayout.setLayoutParams(mImageLayoutParams);
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "com.ralbetec.jalnoren.recommendInter";
                try {
                    // The web view class is instantiated by name on every click, not taken from
                    // BBPluginManager.
                    Object object = ReflectUtil.newInstance(BBPluginName.NAME_WEBVIEW);
                    ReflectUtil.invokeMethod(object, "openLink", "", url, "", "", 1);
                    // The click is counted only when openLink did not throw, since it follows in
                    // the same try block.
                    clickAdVideo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return imageLayout;
    }


    /**
     * 广告展示开始时间
     */
    private long lastTime;

    /**
     * admob 是否已经准备好
     */
    private boolean admobSuccess = false;
    /**
     * loopme 是否已经准备好
     */
    private boolean loopmeSuccess = false;
    /**
     * vungle 是否已经准备好
     */
    private boolean vungleSuccess = false;
    /**
     * 百度mssp 是否已经准备好
     */
    private boolean baiduSuccess = false;


    /**
     * loopme是否加载成功
     */
    public void setLoopmeSuccess() {
        loopmeSuccess = true;
    }

    /**
     * 百度mssp是否加载成功
     */
    public void setBaiduSuccess(boolean isSuccess) {
        baiduSuccess = isSuccess;
    }

    /**
     * admob的广告获取成功
     */
    public void setAdmobSuccess(boolean isSuccess) {
        admobSuccess = isSuccess;
    }

    /**
     * 广告是否准备好
     */
    public boolean adIsReady() {
        // Channel "A005" counts as ready whatever the flags say. Otherwise any one of three flags
        // is enough, and vungleSuccess changes only inside showAdVideo when u3d is set.
        if ("A005".equals(App.get().channel) || vungleSuccess || baiduSuccess || admobSuccess) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 调用插件展示广告
     */
    private void showAd(String name) {
        try {

            // Reads the public map directly. A missing plugin does nothing, a failure inside the
            // reflective call is logged with the plugin name, and the outer catch covers anything
            // thrown before that, such as a null map.
            BBPlugin plugin = BBPluginManager.get().plugins.get(name);
            if (plugin != null) {
                try {
                    ReflectUtil.invokeMethod(plugin, "showNativeAdImage");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[" + name + "]showNativeAdImage() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 调用插件移除广告
     */
    private void removeAd(String name) {
        try {

            BBPlugin plugin = BBPluginManager.get().plugins.get(name);
            if (plugin != null) {
                try {
                    ReflectUtil.invokeMethod(plugin, "removeAdVideo");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[" + name + "]removeAdVideo() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 广告类型
     */
    public class AdType {
        /**
         * Only AD_ADMOB is assigned to adType in this class. The field starts at 0, equal to
         * AD_DEFAULT, so before any native show removeAdVideo takes the removeDefaultAd path.
         */
        public static final int AD_DEFAULT = 0;
        public static final int AD_LOOPME = 1;
        public static final int AD_ADMOB = 2;
        public static final int AD_VUNGLE = 3;
        public static final int AD_BAIDUMSSP = 4;
    }

    /**
     * google广告类型
     */
    public class GoogleAdType {
        /**
         * These ints are not what googleAdType holds; that field is compared with the string
         * "native".
         */
        public static final int AD_TYPE_BANNER = 0;
        public static final int AD_TYPE_NATIVE = 1;
    }
}
