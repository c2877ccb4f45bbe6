/*
 * Combines three ad sources: a Baidu banner in slot 01, a GDT banner in slot 02, and a GDT native
 * ad shown full-screen in GdtNativeAdActivity. onCreate registers this plugin with
 * ThirdPartyAdManager and starts one native-ad load, and the lifecycle overrides then forward each
 * event to that manager. The type getters and buildAdView01/02 describe and lazily create the two
 * banner views, whose listeners show or hide the manager's close button. The native-ad result is
 * kept in the public static adItem and isNativeAdImageLoadSuccess, which the
 * isNativeAd*LoadSuccess queries read. When the ad activity returns, onActivityResult tells the
 * host engine through CallNative or UnitySendMessage.
 */
package com.jalnoren.plugin.bbada000;

import android.content.Intent;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.plugin.bbada000.activity.GdtNativeAdActivity;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.utils.StringUtil;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

import org.json.JSONObject;

/**
 * 广告融合插件（百度banner + 广点通banner/原生广告）
 */
public class PluginBBAdA000 extends BBPlugin implements ThirdPartyAdManager.ThirdAdCallBack, NativeAD.NativeAdListener {

    /**
     * Built once in buildAdView02 and reused afterwards, so its listener is attached only once.
     */
    private BannerView mBannerView;
    /**
     * Baidu banner, built once in buildAdView01 and returned on every later call.
     */
    private AdView mAdView;
    /**
     * Set only in onADLoaded, to the first item of a non-empty list; onNoAD clears the flag below
     * but leaves this reference as it was.
     */
    public static NativeADDataRef adItem;// 广点通的原生广告
    /**
     * Starts false, becomes true after a non-empty load and false again on any onNoAD.
     */
    public static boolean isNativeAdImageLoadSuccess = false;// 广点通的原生广告是否加载成功
    /**
     * Created on the first loadNativeAd call with this plugin as its listener, so onADLoaded and
     * onNoAD arrive here.
     */
    private NativeAD nativeAD;

    @Override
    public void onCreate() {
        // Registers this plugin with the manager before anything else, since the lifecycle
        // overrides below forward to that same manager.
        ThirdPartyAdManager.get().init(this);
        // Requests the native ad once per onCreate, so the flag can be true before
        // showNativeAdImage is called.
        loadNativeAd();
    }

    //监听当前界面生命周期
    @Override
    public void onResume() {
        ThirdPartyAdManager.get().onResume();
    }


    @Override
    public void onPause() {
        ThirdPartyAdManager.get().onPause();
    }


    @Override
    public void onStop() {
        ThirdPartyAdManager.get().onStop();
    }


    @Override
    public void onDestory() {
        ThirdPartyAdManager.get().onDestory();
    }


    @Override
    public void onFinish() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SHOW_NATIVEAD is the request code that showNativeAdImage and showCustomNativeAdImage pass
        // to startActivityForResult; any other code is ignored here.
        if (requestCode == Const.RequestCode.SHOW_NATIVEAD) {// gdt自定义广告
            BBUmengAnalytics.get().sendEvent("4122a74ce5654f59a71b9c3c32a89006", App.get().channel);// 广点通关闭大图
            try {
                // The u3d flag picks the channel: otherwise the native layer receives
                // "CLS_NAD_IMG"; for Unity, UnitySendMessage is invoked by name with object
                // NativePluginEventHandler, method OnCloseAdvideo and argument "close".
                if (!App.get().u3d) {
                    CallNative.postNotification("CLS_NAD_IMG");
                } else {
                    ReflectUtil.invokeStaticMethod("com.unity3d.player.UnityPlayer", "UnitySendMessage", new Object[]{"NativePluginEventHandler", "OnCloseAdvideo", "close"});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //*****************************百度逻辑部分*****************************//
    @Override
    public int getAdView01Type() {
        // Slot 01 is Baidu, matching the view built by buildAdView01.
        return Const.AdType.AD_BAIDUAD;
    }

    @Override
    public int getAdView02Type() {
        // Slot 02 is GDT, matching the view built by buildAdView02.
        return Const.AdType.AD_GDT;
    }

    @Override
    public View buildAdView01() {
        LogUtil.t("buildAdView01");
        if (mAdView == null) {
            String appSpaceId = App.get().METADATA.getString("and_baiduad_app_space_id");
            assert appSpaceId != null;
            // Drops the first character, then applies StringUtil.swapLastTwoChars; for example
            // "x12345" becomes "12345" before the swap.
            appSpaceId = StringUtil.swapLastTwoChars(appSpaceId.substring(1, appSpaceId.length()));
            String appId = App.get().METADATA.getString("BaiduMobAd_APP_ID");
            // Unlike the space id, the Baidu app id is not trimmed of its first character, only
            // passed through swapLastTwoChars.
            appId = StringUtil.swapLastTwoChars(appId);
            mAdView = new AdView(mActivity, appSpaceId);
            AdView.setAppSid(mActivity, appId);
            mAdView.setListener(new AdViewListener() {
                @Override
                public void onAdReady(AdView adView) {
                }

                @Override
                public void onAdShow(JSONObject info) {
                    LogUtil.t("onAdShow");
                    // Exposure is logged and the close button shown; onAdClose below hides it
                    // again.
                    BBUmengAnalytics.get().sendEvent("637A2D2C65347CC1C042479171C272AB", "banner广告曝光");// 百度banner广告曝光
                    ThirdPartyAdManager.get().showCloseButton();
                }

                @Override
                public void onAdClick(JSONObject info) {
                }

                @Override
                public void onAdFailed(String code) {
                }

                @Override
                public void onAdSwitch() {
                }

                @Override
                public void onAdClose(JSONObject info) {
                    ThirdPartyAdManager.get().dismissCloseButton();
                }
            });
        }
        return mAdView;
    }

    //*****************************广点通逻辑部分*****************************//
    @Override
    public View buildAdView02() {
        LogUtil.t("buildAdView02");
        if (mBannerView == null) {
            String appId = App.get().METADATA.getString("and_gdt_appid");
            if (appId != null) {
                // The null check guards substring, so a missing key passes null on to BannerView
                // unchanged.
                appId = StringUtil.swapLastTwoChars(appId.substring(1, appId.length()));
            }
            String bannerPosId = App.get().METADATA.getString("and_gdt_bannerposid");
            if (bannerPosId != null) {
                bannerPosId = StringUtil.swapLastTwoChars(bannerPosId.substring(1, bannerPosId.length()));
            }
            mBannerView = new BannerView(mActivity,
                    ADSize.BANNER,
                    appId,
                    bannerPosId);
            mBannerView.loadAD();
            mBannerView.setADListener(new BannerADListener() {
                @Override
                public void onNoAD(int error) {
                    // Only error 501 triggers a reload of the same view; any other code leaves the
                    // banner without an ad.
                    if (error == 501) {
                        mBannerView.loadAD();
                    }
                }

                @Override
                public void onADReceiv() {
                }

                @Override
                public void onADExposure() {
                    // The close button follows the banner: shown on exposure, hidden on close or
                    // when an overlay closes.
                    ThirdPartyAdManager.get().showCloseButton();
                }

                @Override
                public void onADClosed() {
                    ThirdPartyAdManager.get().dismissCloseButton();
                }

                @Override
                public void onADClicked() {
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpenOverlay() {
                }

                @Override
                public void onADCloseOverlay() {
                    ThirdPartyAdManager.get().dismissCloseButton();
                }
            });
        }
        return mBannerView;
    }

    /**
     * 添加广告
     */
    public void addAd(final Integer layout) {
        // The work is posted to the UI thread, so this method returns before the manager has added
        // the ad.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyAdManager.get().addAd(layout);
            }
        });
    }

    /**
     * 移除广告
     */
    public void removeAd() {
        // Also posted to the UI thread; an addAd and a removeAd from the same thread run in the
        // order they were called.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyAdManager.get().removeAd();
            }
        });
    }

    public void showNativeAdImage() {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Starts the full-image native ad from the main activity, so the result comes
                    // back through onActivityResult with code SHOW_NATIVEAD.
                    Intent intent = new Intent(App.get().mainActivity, GdtNativeAdActivity.class);// 广点通大图
                    App.get().mainActivity.startActivityForResult(intent, Const.RequestCode.SHOW_NATIVEAD);
                    // Applies a fade in and out in place of the default activity transition.
                    App.get().mainActivity.overridePendingTransition(com.jalnoren.pluginbase.R.anim.fade_in, com.jalnoren.pluginbase.R.anim.fade_out);
                }
            });
        } catch (Exception e) {
            LogUtil.e("------------------------------");
            e.printStackTrace();
            LogUtil.e("------------------------------");
        }
    }

    public void showNativeAd() {
        // Plain alias: a native ad here always means the image ad.
        showNativeAdImage();
    }

    // A000 has no video native ad.
    public void showNativeAdVideo() {
    }

    public Boolean isNativeAdVideoLoadSuccess() {
        // Always false, in line with the empty showNativeAdVideo.
        return false;
    }

    public Boolean isNativeAdLoadSuccess() {
        // Reports the same static flag as isNativeAdImageLoadSuccess.
        return isNativeAdImageLoadSuccess;
    }

    public Boolean isNativeAdImageLoadSuccess() {
        return isNativeAdImageLoadSuccess;
    }

    public void showCustomNativeAdImage(final String name, final String appkey, final String url, final String imgpath) {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same launch as showNativeAdImage, plus four string extras under the keys
                    // appkey, name, url and imgpath, and the same request code, so closing it also
                    // reaches onActivityResult.
                    Intent intent = new Intent(App.get().mainActivity, GdtNativeAdActivity.class);// 广点通大图
                    intent.putExtra("appkey", appkey);
                    intent.putExtra("name", name);
                    intent.putExtra("url", url);
                    intent.putExtra("imgpath", imgpath);
                    App.get().mainActivity.startActivityForResult(intent, Const.RequestCode.SHOW_NATIVEAD);
                    App.get().mainActivity.overridePendingTransition(com.jalnoren.pluginbase.R.anim.fade_in, com.jalnoren.pluginbase.R.anim.fade_out);
                }
            });
        } catch (Exception e) {
            LogUtil.e("------------------------------");
            e.printStackTrace();
            LogUtil.e("------------------------------");
        }
    }

    /**
     * 加载广点通广告
     */
    private void loadNativeAd() {
        // The NativeAD object is built only once; each later call reuses it and just requests
        // again.
        if (nativeAD == null) {
            String appId = App.get().METADATA.getString("and_gdt_appid");
            if (appId != null) {
                // Same trimming and swapping as the banner app id, so both GDT requests use one
                // app id from the same metadata key.
                appId = StringUtil.swapLastTwoChars(appId.substring(1, appId.length()));
            }
            String nativePosId = App.get().METADATA.getString("and_gdt_native_id");
            if (nativePosId != null) {
                nativePosId = StringUtil.swapLastTwoChars(nativePosId.substring(1, nativePosId.length()));
            }
            nativeAD = new NativeAD(mActivity,
                    appId,
                    nativePosId, this);
        }
        // Exactly one ad is requested, which is why onADLoaded keeps index 0.
        int adsNum = 1;
        nativeAD.loadAD(adsNum);
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> adList) {
        // An empty list changes neither adItem nor the flag, so a previous success stays visible.
        if (adList.size() > 0) {
            adItem = adList.get(0);// 只请求一个广告，取第0个
            isNativeAdImageLoadSuccess = true;
            BBUmengAnalytics.get().sendEvent("13f69204d044465b865ab89810b16d24", "gdt");// 广点通广告加载成功
        }
    }

    @Override
    public void onADError(NativeADDataRef ad, int error) {
    }

    @Override
    public void onADStatusChanged(NativeADDataRef ad) {
    }

    @Override
    public void onNoAD(int errcode) {
        // The flag is cleared first, whatever the error code.
        isNativeAdImageLoadSuccess = false;
        // Each listed code sends the same event id with its own label, for example 404 gives
        // "gdt_TIME_OUT_ERROR"; unlisted codes send nothing and only clear the flag.
        switch (errcode) {
            case 501:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_NO_FILL_ERROR");// 广点通广告加载失败
                break;
            case 500:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_PLACEMENT_ERROR");// 广点通广告加载失败
                break;
            case 403:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_HTTP_STATUS_ERROR");// 广点通广告加载失败
                break;
            case 404:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_TIME_OUT_ERROR");// 广点通广告加载失败
                break;
            case 405:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_RESOURCE_LOAD_FAIL_ERROR");// 广点通广告加载失败
                break;
            case 406:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_IMG_LOAD_ERROR");// 广点通广告加载失败
                break;
            case 600:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_CONTAINER_INVISIBLE_ERROR");// 广点通广告加载失败
                break;
            case 601:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_NETWORK_TYPE_ERROR");// 广点通广告加载失败
                break;
            case 602:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_ANDROID_PERMMISON_ERROR");// 广点通广告加载失败
                break;
            case 606:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_CONTAINER_HEIGHT_ERROR");// 广点通广告加载失败
                break;
            default:
                break;
        }
    }
}
