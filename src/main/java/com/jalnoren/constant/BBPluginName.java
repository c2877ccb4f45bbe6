/*
 * Collects fully qualified plugin class names as string constants, so other code refers to each
 * plugin by one shared spelling. In the managers shown, the same string does two jobs. It is the
 * key looked up in BBPluginManager's registry, and for the web view entry it is also the class
 * name handed to ReflectUtil.newInstance. NAME_BASE holds the name of BBPluginManager itself.
 */
package com.jalnoren.constant;

/**
 * Describe:插件名称类
 */
public class BBPluginName {
    //用于系统基本功能
    public static final String NAME_BASE = "com.jalnoren.managers.BBPluginManager";
    /**
     * Lookups compare whole strings, so a plugin registered under any other spelling is not found;
     * BBPluginManager.getPlugin then returns null and the calling manager skips that plugin
     * without an error.
     */
    public static final String NAME_UMENG = "com.jalnoren.plugin.umeng.PluginUmeng";
    //分享
    public static final String NAME_SHARESDK = "com.jalnoren.plugin.bbshare.PluginBBShare";
    public static final String NAME_FIREBASE = "com.jalnoren.plugin.firebase.PluginFireBase";
    /**
     * A constant carries no type information, so nothing here checks that a name matches a class
     * present at runtime; a mismatch only shows up when the registry lookup or reflection runs.
     */
    public static final String NAME_REST = "com.jalnoren.plugin.rest.PluginRest";
    public static final String NAME_MSC = "com.jalnoren.plugin.msc.PluginMsc";
    //播放Mp4视频
    public static final String NAME_VIDEOVIEW = "com.jalnoren.plugin.videoview.PluginVideoView";
    //播放Mp4网络视频
    public static final String NAME_VIDEO_OL = "com.jalnoren.plugin.videool.PluginVideoOl";
    public static final String NAME_KSVIDEO = "com.jalnoren.plugin.ksvideo.PluginKsVideo";
    public static final String NAME_YOUTUBE = "com.jalnoren.plugin.youtube.PluginYouTube";
    //播放流媒体视频(rtsp)
    public static final String NAME_MANGO = "com.jalnoren.plugin.mango.PluginMango";
    public static final String NAME_PAY = "com.jalnoren.plugin.pay.PluginPay";
    //客户端验签
    public static final String NAME_VERIFY = "com.jalnoren.plugin.verify.PluginVerify";
    //友盟更新
    public static final String NAME_UMENGUPDATE = "com.jalnoren.plugin.umengupdate.PluginUmengUpdate";
    //通过webview打开连接
    public static final String NAME_WEBVIEW = "com.jalnoren.plugin.webview.PluginWebView";
    /**
     * NAME_RECORDER and NAME_RECORDER_NEW share a package and differ only in the class name, so
     * they are two separate registry keys and both can be registered at once.
     */
    public static final String NAME_RECORDER = "com.jalnoren.plugin.record.PluginRecord";
    public static final String NAME_RECORDER_NEW = "com.jalnoren.plugin.record.PluginRecordNew";
    //CameraPlayer,Camera录制开发单元
    public static final String NAME_CAMERA = "com.jalnoren.plugin.camera.PluginCamera";
    //Camera相册
    public static final String NAME_ALBUM = "com.jalnoren.plugin.album.PluginAlbum";
    //友盟推送
    public static final String NAME_UMENGPUSH = "com.jalnoren.plugin.umengpush.PluginUmengPush";
    //BabyBus推送
    public static final String NAME_BABYBUSPUSH = "com.jalnoren.plugin.babybuspush.PluginJalnorenPush";
    //BabyBus新版推送
    public static final String NAME_NOTIFICATION = "com.jalnoren.plugin.notification.PluginNotification";
    public static final String NAME_TV = "com.jalnoren.plugin.tv.PluginTV";
    public static final String NAME_SPEN = "com.jalnoren.plugin.spen.PluginSpen";
    //视频广告
    public static final String NAME_LOOPME = "com.jalnoren.plugin.loopme.PluginLoopme";
    public static final String NAME_INMOBI = "com.jalnoren.plugin.inmobi.PluginInMobi";
    public static final String NAME_BAIDUAPPX = "com.jalnoren.plugin.baiduappx.PluginBaiduAppx";
    /**
     * GoogleAdManager uses this key both to show and to remove the ad when adType is AD_BAIDUMSSP.
     */
    public static final String NAME_BAIDUAD = "com.jalnoren.plugin.baiduad.PluginBaiduAd";
    public static final String NAME_SOUND = "com.jalnoren.plugin.sound.PluginSound";
    public static final String NAME_GOOGLE_ANALYTICS =
            "com.jalnoren.plugin.googleanalytics.PluginGoogleAnalytics";
    //Testin
    public static final String NAME_TESTIN = "com.jalnoren.plugin.testin.PluginTestin";
    public static final String NAME_BOX = "com.jalnoren.plugin.box.PluginBox";
    //TalkingData
    public static final String NAME_TALKINGDATA =
            "com.jalnoren.plugin.talkingdata.PluginTalkingData";
    //启动ADView
    public static final String NAME_ADVIEW = "com.jalnoren.plugin.adview.PluginADView";
    /**
     * GoogleAdManager asks the plugin under this key to showNativeAdImage when the
     * and_google_ad_type metadata is "native", and later asks it to removeAdVideo.
     */
    public static final String NAME_ADMOB = "com.jalnoren.plugin.admob.PluginAdmob";
    public static final String NAME_TEST = "com.jalnoren.plugin.test.PluginTest";
    //360
    public static final String NAME_360 = "com.jalnoren.plugin.qihu.Plugin360";
    public static final String NAME_GDT = "com.jalnoren.plugin.gdt.PluginGdt";
    //com.jalnoren.plugin.googlead.PluginGoogleAd
    public static final String NAME_GOOGLEAD = "com.jalnoren.plugin.googlead.PluginGoogleAd";
    //机型适配
    public static final String NAME_ADAPTATION = "com.jalnoren.plugin.adaptation.PluginAdaptation";
    /**
     * GoogleAdManager calls prepareAd reflectively on the plugin under this key and stores the
     * Boolean result as its vungleSuccess readiness flag.
     */
    public static final String NAME_VUNGLE = "com.jalnoren.plugin.vungle.PluginVungle";
    public static final String NAME_TVALI = "com.jalnoren.plugin.tvali.PluginTVAli";
    public static final String NAME_BBADA000 = "com.jalnoren.plugin.bbada000.PluginBBAdA000";
    /**
     * JalnorenAdManager.startUp invokes this plugin by default; only channel "A005" swaps it for
     * NAME_GOOGLEAD.
     */
    public static final String NAME_BABYBUSAD = "com.jalnoren.plugin.babybusad.PluginJalnorenAd";
    public static final String NAME_BBADA001 = "com.jalnoren.plugin.bbada001.PluginBBAdA001";
    public static final String NAME_TEST_GOOGLE_VENDING =
            "com.jalnoren.plugin.testGoogleVending.PluginTestVending";
    public static final String NAME_GOOGLE_VENDING =
            "com.jalnoren.plugin.googleVending.PluginVending";
    public static final String NAME_BBCP =
            "com.jalnoren.plugin.bbcp.PluginBBCP";
    //场景暂停
    public static final String NAME_SENCE_PAUSE =
            "com.jalnoren.plugin.sencePause.PluginSencePause";
    /**
     * Each numbered entry names its own package and class, so each one needs its own registration.
     */
    public static final String NAME_BBADA002 = "com.jalnoren.plugin.bbada002.PluginBBAdA002";
    public static final String NAME_BBADA003 = "com.jalnoren.plugin.bbada003.PluginBBAdA003";
    //ADroi广告
    public static final String NAME_ADROI = "com.jalnoren.plugin.adroi.PluginBBAdroi";
    public static final String NAME_TVXIAOMI = "com.jalnoren.plugin.tvxiaomi.PluginTVXiaomi";
    //家长中心
    public static final String NAME_PARENTCENTER =
            "com.jalnoren.plugin.parentcenter.PluginParentCenter";
    public static final String NAME_XIAOMI = "com.jalnoren.plugin.xiaomi.PluginXiaomi";
    public static final String NAME_WXBUSINESS = "com.jalnoren.plugin.wxbusiness.PluginWXBusiness";
    public static final String NAME_LENOVOAD = "com.jalnoren.plugin.lenovoad.PluginLenovoAd";
    public static final String NAME_HUAWEI_DRM = "com.jalnoren.plugin.huaweiDrm.PluginHuaweiDrm";
    public static final String NAME_BABYBUSDATA = "com.jalnoren.plugin.babybusdata.PluginJalnorenData";
    public static final String NAME_UMENGSHARE = "com.jalnoren.plugin.umengshare.PluginUmengShare";
}
