/*
 * Holds the constants shared across the app: storage paths, lookup key names, analytics event
 * identifiers, and numeric codes for ad types, ad slots and activity requests. Most fields are
 * compile-time constants that Java copies into every class that reads them, so changing one means
 * recompiling those readers. A few path fields are computed when the interface is first
 * initialized, by calling SDCardUtil, App.get() and UIUtil. App.get() must therefore already
 * return a usable context before any code reads one of those fields. The nested types are separate
 * namespaces whose numeric values overlap, so a bare number does not say which group it belongs
 * to.
 */
package com.jalnoren.app;

import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.UIUtil;

/**
 * Every field declared in an interface is implicitly public, static and final, so the explicit
 * modifiers below change nothing.
 */
public interface Const {
	public static final String Country = "中国";
	/**
	 * This is not a constant expression. getSDPATH() runs once during interface initialization,
	 * and its result is kept for the life of the process. Reading this field or any path built
	 * from it is what triggers that initialization.
	 */
	public static final String SD_PATH = SDCardUtil.getSDPATH();
	/**
	 * This is a folder name with a trailing slash, so text appended to it directly becomes a child
	 * entry of that folder.
	 */
	public static final String JALNOREN_PATH = "com.ralbetec.jalnoren/";
	/**
	 * The concatenation adds no separator. If SD_PATH were "/sdcard/", this would be
	 * "/sdcard/com.ralbetec.jalnoren/". An SD_PATH without a trailing slash would fuse the two
	 * names into one.
	 */
	public static final String PUBLIC_PATH = SD_PATH + JALNOREN_PATH;
	/**
	 * This runs during initialization. If App.get() or getFilesDir() throws here, Java raises
	 * ExceptionInInitializerError, and every later read of a field that is not inlined fails with
	 * NoClassDefFoundError, including fields that have nothing to do with paths.
	 */
	public static final String MP4_PATH = App.get().getFilesDir()
			.getAbsolutePath() + "/MP4";
	/**
	 * This is the same files directory as SELF_PATH with "/record" appended. SELF_PATH is declared
	 * further down, and a read of it by simple name here would be an illegal forward reference, so
	 * the directory is looked up again.
	 */
	public static final String RECORD_PATH = App.get().getFilesDir()
			.getAbsolutePath()
			+ "/record";
	/**
	 * Lookups use the string "SCREEN_PROTRAIT", not the field name. Its spelling must stay exactly
	 * as is, or values stored under the old key would not be found.
	 */
	public static final String IS_SCREEN_VERTICAL = "SCREEN_PROTRAIT";
	/**
	 * This rebuilds SD_PATH + JALNOREN_PATH, which equals PUBLIC_PATH. Because JALNOREN_PATH
	 * already ends in "/", the result ends in "com.ralbetec.jalnoren/ads".
	 */
	public static final String AD_PATH = SD_PATH + JALNOREN_PATH + "ads";
	public static final String APK_PATH = SD_PATH + JALNOREN_PATH + "apks";
	/**
	 * Like AD_PATH and APK_PATH, this folder has no trailing slash, so a caller must add one
	 * before appending a file name.
	 */
	public static final String WONDERLAND_APK_PATH = SD_PATH + JALNOREN_PATH + "wonderland";
	/**
	 * This is the private files directory itself. MP4_PATH and RECORD_PATH are its "/MP4" and
	 * "/record" subpaths.
	 */
	public static final String SELF_PATH = App.get().getFilesDir()
			.getAbsolutePath();
	/**
	 * These are bare file names that differ only in extension. They contain no directory, so a
	 * caller must join them with one.
	 */
	public static final String KEYCHAIN_FILE_NAME = "b.b";
	public static final String KEYCHAIN_FILE_NAME_REALTIME = "b.w";
	/**
	 * This is a prefix for generated names: "plugin_" + "x" gives "plugin_x".
	 */
	public static final String PluginPrefix = "plugin_";
	/**
	 * The L suffix makes this a long, so arithmetic with other long values stays 64-bit instead of
	 * narrowing to int.
	 */
	public static final long LOCK_TIME = 1000L;

	/**
	 * The value is the key name "VIDEO_PATH", not a path. The path itself is stored under that
	 * key.
	 */
	public static final String VIDEO_PATH = "VIDEO_PATH";//视频保存路径
	public static final String SCREEN_RESOLUTION = "SCREEN_RESOLUTION";//屏幕分辨率
	/**
	 * These are relative paths with no leading slash, resolved against whatever base the reader
	 * supplies. All four frame images sit in the shared "frame/" folder.
	 */
	public static final String TOP_PIC_PATH = "frame/frame_top.png";//适配顶部图片路径
	public static final String BOTTOM_PIC_PATH = "frame/frame_bottom.png";//适配底部图片路径
	public static final String LEFT_PIC_PATH = "frame/frame_left.png";//适配左侧图片路径
	public static final String RIGHT_PIC_PATH = "frame/frame_right.png";//适配右侧图片路径
	public static final float MARK_LAYOUT_ALPHA = 0.6f;
	/**
	 * ResultCode.Verify and AD_OPEN_STATUS/AD_CLOSE_STATUS use the same 1/0 pair. Because the
	 * values are equal, comparing a code from one group with a constant from another compiles and
	 * matches.
	 */
	public static final int REQUEST_SUCCESS = 1;
	public static final int REQUEST_FAIL = 0;
	/**
	 * Like most String fields below, this holds only a key name. The identifier itself is not
	 * defined in this interface.
	 */
	public static final String QH_360_ID = "QH_360_ID";
	public static final String UMENG_APPKEY = "NEW_UMENG_APPKEY";
	public static final String BAIDU_APP_ID = "BaiduMobAd_APP_ID";
	public static final String BAIDU_APP_SEC = "BaiduMobAd_APP_SEC";
	public static final String NEW_TD_APP_ID = "NEW_TD_APP_ID";

	public static final String MANGO_ID = "MANGO_ID";
	public static final String MSC_ID = "MSC_ID";
	/**
	 * The field name ends in CHANNE while the value ends in CHANNEL. Code refers to the field, but
	 * lookups use the value.
	 */
	public static final String UMENG_CHANNE = "UMENG_CHANNEL";
	public static final String TD_CHANNEL = "TD_CHANNEL_ID";
	public static final String WIFI = "WIFI";
	/**
	 * AD_REQUEST_STATUS further down holds the same string, so both names read and write a single
	 * entry.
	 */
	public static final String IS_REQUEST_AD = "and_ad_request_status";

	/**
	 * 广告位类型
	 * 
	 */
	public interface AdType {
		/**
		 * The values run from 1 to 10 with no member for 6, and AD_CLOSE takes 0. A received code
		 * outside this set matches no member.
		 */
		public static final int AD_BAIDUAPPX = 1;// 百度appx平台
		public static final int AD_BAIDUAD = 2;// 百度移动联盟平台
		public static final int AD_QIHU360 = 3;// 360移动广告
		public static final int AD_GDT = 4;// 广点通
		public static final int AD_MANGO = 5;// 芒果
		public static final int AD_JALNOREN = 7;// JalnoRen
		public static final int AD_ADMOB = 8;// Admob
		public static final int AD_LENOVO = 9;// 联想广告
		public static final int AD_ADROI = 10;// ADroi
		public static final int AD_CLOSE = 0;
	}

	/**
	 * 广告位归属
	 * 
	 */
	public static class BBAdType {
		/**
		 * This is a static nested class rather than an interface, but its fields are still
		 * compile-time constants. Codes 1 to 12 are contiguous, then PAY_UPDATE and PAY_GUESS jump
		 * to 20 and 21. All of these overlap AdType's numbers, so a slot code must never be
		 * checked against AdType.
		 */
		public static final int STARTUP = 1;
		public static final int SHUTDOWN = 2;
		public static final int INFIX = 3;
		public static final int WELCOME_RE = 4;
		public static final int GAME_RE = 5;
		public static final int PUSH = 6;
		public static final int BOX = 7; // 盒子广告
		public static final int INTRODUCTION = 8; // 介绍广告
		public static final int UNLOCK = 9; // 解锁广告
		public static final int REST = 10; //休息广告
		public static final int WELCOME = 11; //welcome广告
		public static final int WELFARE = 12; //福利广告
		public static final int PAY_UPDATE = 20; //app付费升级
		public static final int PAY_GUESS = 21; //app付费questionnarie
	}

	/**
	 * 媒体事件分类
	 * 
	 */
	public interface MediaType {
		/**
		 * These codes are Strings, so callers must compare them with equals(). Here "2" is
		 * ALL_AGE, while the top-level ALL_AGE is "0", so the two are not interchangeable.
		 */
		public static final String INDEPENDENT = "1";// 独立广告
		public static final String ALL_AGE = "2";// 全年龄
		public static final String ONE_AGE = "3";// 单年龄
	}
	
	public interface ShowFrom{
	    /**
	     * These are also String codes, "0" to "2". Compare them with equals(), because == on
	     * strings tests identity.
	     */
	    public final static String FROM_NATIVE  = "0";
	    public final static String FROM_GAME    = "1";
	    public final static String FROM_REST    = "2";
	}

	/**
	 * AD_TEXT
	 * 
	 */
	public static final String AD_TEXT = "广告";
	
	/**
	 * 服务器地址
	 */
	public static final String net = "www.vendor-site.example/";
	public static final String hz = "87654321";
	public static final String platform = "2";
	/**
	 * The values equal the field names except for UUID, whose value is lower-case "uuid".
	 */
	public static final String URL = "URL";
	public static final String UUID = "uuid";
	public static final String KIND = "KIND";
	public static final String TV_URL = "TV_URL";
	public static final String PUBKEY = "pubKey20169";
	public static final String ENTOKEN = "enToken20169";
	
	
	/**
	 * ADroi ID
	 */
	public static final String ADROI_SDK_APP_ID = "ADROI_SDK_APP_ID";
	public static final String ADROI_SDK_CHANNEL_ID = "ADROI_SDK_CHANNEL_ID";

	/**
	 * TV Xiaomi ID
	 */
	public static final String TV_XIAOMI_APPID = "and_tv_xiaomi_appid";
	public static final String TV_XIAOMI_APPKEY = "and_tv_xiaomi_appKey";

	/**
	 * Lenovo ID
	 */
	public static final String LENOVOAD_OPEN_ID = "and_lenovo_ad_open_id";

	/**
	 * BaiduAppX ID
	 */
	public static final String BAIDUAPPX_ADID = "and_baiduappx_adld";
	public static final String BAIDUAPPX_APIKEY = "and_baiduappx_apikey";

	/**
	 * Baidu SPACE ID
	 */
	public static final String BAIDU_APP_SPACE_ID = "and_baiduad_app_space_id";
	
	/**
	 * This belongs to the "and_"-prefixed family of keys. The value, not the field name, is what
	 * gets looked up, so TRACKING_ID resolves to "and_tracking_id".
	 */
	public static final String TRACKING_ID = "and_tracking_id";

	/**
	 * GDT ID
	 */
	public static final String GDT_APPID = "and_gdt_appid";
	public static final String GDT_BANNERPOSID = "and_gdt_bannerposid";
	public static final String GDT_NATIVEAD = "and_gdt_native_id";
	
	/**
	 * baby_updatetime
	 */
	public static final String BABY_UPDATETIME = "baby_updatetime";
	
	/**
	 * timetable_updatetime
	 */
	public static final String TIMETABLE_UPDATETIME = "timetable_updatetime";
	
	/**
	 * These keys equal their field names. Renaming a field leaves lookups unchanged, but editing
	 * the string does not.
	 */
	public static final String GET_PURCHASE = "GET_PURCHASE";
	public static final String IS_UGAME = "IS_UGAME";
	public static final String VUNGLE_KEY = "VUNGLE_KEY";
	/**
	 * These keys share the "PCData_" prefix. USER_BIRTH_YEAR maps to "PCData_Age", so the field
	 * name and the key differ, and only the string decides which entry is read.
	 */
	public static final String PCDATA_USER = "PCData_USER";
	public static final String USER_BIRTH = "PCData_Birthday";
	public static final String USER_BIRTH_YEAR = "PCData_Age";
	public static final String USER_NICKNAME = "PCData_Nickname";
	public static final String USER_SEX = "PCData_Sex";
	public static final String WL_PUSH_RESULT = "WL_PUSH_RESULT";
	
	/**
	 * 更新保存的key
	 */
    public static final String LAST_YM = "LAST_YM";
    /**
     * Both values here are lower-case even though the field names are upper-case.
     */
    public static final String ZIP_URL = "zip_url";
    
    /**
     * 获取统计部分参数
     */
    public static final String classUmeng = "com.jalnoren.umeng.BBUmengAnalytics";
    /**
     * Interface fields cannot be reassigned, so fnId, eventName and args stay fixed. Code needing
     * other values must supply its own. classUmeng just above is a class name held as text, so the
     * compiler will not catch a rename or move of that class.
     */
    public static final int fnId = 0;
    public static final String eventName = "";
	public static final String args = "";
	
	/**
	 * Nesting gives qualified names such as ResultCode.Verify.SUCCESS. The values repeat
	 * REQUEST_SUCCESS and REQUEST_FAIL.
	 */
	public interface ResultCode{
	    public interface Verify{
	        public static final int SUCCESS = 1;
	        public static final int FAIL = 0;
	    }
	}
	
	/**
	 * The values are consecutive from 0 to 3. A new kind appended at 4 keeps the run unbroken.
	 */
	public interface VerifyKind{
	    public static final int TITLE_DEFAULT   = 0;
	    public static final int TITLE_PARENT    = 1;
	    public static final int TITLE_CENTER    = 2;
	    public static final int TITLE_NETWORK   = 3;
	}
	
	/**
	 * requestCode
	 */
	public interface RequestCode{
        /**
         * All codes fall in two bands, 9000 to 9001 and 8401 to 8462. Every one is distinct and
         * fits in 16 bits. A new code must not repeat an existing one, or a caller switching on
         * the code could not tell the two results apart. The free values include 8406, 8407, 8413
         * to 8450, 8454 and 8456 to 8459.
         */
        public static final int GAME_VERIFY = 9000;
        public static final int GAME_REST = 9001;
        public static final int PLAY_VIDEO_OL = 8401;
        public static final int UNINSTALL = 8402;// 卸载程序
        public static final int REST_BACK = 8403;//休息页面返回
        public static final int ENTER_PARENTCENTER = 8404;//进入家长中心
        public static final int SHOW_NATIVEAD = 8405;
        public static final int PLAY_YOUTUBE = 8408;
        public static final int SHOW_VUNGLE = 8409;
        public static final int SHOW_PAY_VERIFY = 8410;
        public static final int REQUEST_ALBUM = 8411; //启动图库
        public static final int VIDEOOL_OPENLINK_VERIFY = 8412; // 视频ol点击第三方视频，验证弹窗
        /**
         * These three permission-result codes run 8451 to 8453. The spelling REQUSET is part of
         * the names and must be used exactly as written.
         */
        public static final int REQUSET_RECORD_NEW = 8451; // 权限结果
        public static final int REQUSET_RECORD_MSC = 8452; // 权限结果
        public static final int REQUSET_RECORD_SDCARD = 8453; // 权限结果
        public static final int SHOW_BABYBUSPUSH = 8455;
        public static final int REQUSET_OPEN_BROWSER = 8460;
        public static final int REQUSET_READ_PHONE_STATE = 8461; // 权限结果
        public static final int WELCOME_SCENE = 8462; // 权限结果 Welcome时权限检查
    }
	
	/**
	 * 媒体类型
	 */
	public static final int EXTRA_SCREEN_VIDEO = 2;
	public static final String START_WITH_AGE = "5cb278c2f71c490ea8657eae43590796";//app启动就选择全年龄
	/**
	 * The media types are ints: FULL_SCRREN_VIDEO is 1 and EXTRA_SCREEN_VIDEO above is 2. Keep any
	 * new type clear of both.
	 */
	public static final int FULL_SCRREN_VIDEO = 1;// 全屏视屏
	
	/**
	 * 页面配置
	 */
	public static final String CAN_USE_TRAFFIC = "CAN_USE_TRAFFIC";
	public static final String CLOSE_SCREEN_ROTATE = "CLOSE_SCREEN_ROTATE";
	public static final String IS_FROM_WONDERLAND = "IS_FROM_WONDERLAND";
    /**
     * These three keys are lower-case camel strings, unlike most keys here. REST_TIME_NEW is a
     * separate key, so values stored under it do not replace values under any other key.
     */
    public static final String REST_SLEEPTIME = "sleepTime";
    public static final String REST_WAKETIME = "wakeTime";
    public static final String REST_SETTING_STATE = "isOpen";
    public static final String REST_TIME_NEW = "restTime_new";
	
	/**
	 * 游戏参数
	 */
    public static final String SENDRESULT = "sendresult";
    /**
     * Android matches package names character for character, so this must be the exact package id.
     */
    public static final String ERGEDD_PACKAGE_NAME = "com.mampod.ergedd";
    /**
     * This is distinct from RequestCode.UNINSTALL, which is 8402, so one cannot stand in for the
     * other.
     */
    public static final int UNINSTALL_CODE = 10;
    
	public static final String IS_GOOGLE_VENDING = "IS_GOOGLE_VENDING";
	public static final String IS_HUAWEI_DRM = "IS_HUAWEI_DRM";
	public static final String ALREADY_PURCHASE = "ALREADY_PURCHASE";
	public static final String APP_AGE = "APP_AGE";
	
	public static final String LAUNCH_RECOMMENDAPP = "LAUNCH_RECOMMENDAPP";
	public static final String INSTALL_APP_INFO = "INSTALL_APP_INFO";
	
	public static final String RESOURCE_URL = "resource_url";
	public static final String resource_url_default = "";
	/**
	 * This opaque literal is used as-is. Any comparison needs the exact same text.
	 */
	public static final String PLAY_TIME = "ac0847f904a742ed89b375230d8302fd";
	
	public final static String PLAYSOUND = "PLAYSOUND";
	public final static String NOTIFICATION = "NOTIFICATION";
	
	/**
	 * u3d
	 */
	public final static String U3D = "u3d";
	
	/**
	 * This is only a key name. TIME_TIMEOUT below is written as 60 * 5 * 1000, which folds at
	 * compile time to 300000, well within int range.
	 */
	public final static String USER_TIMEOUT = "USER_TIMEOUT";
	//广告存在时长
    public final static int TIME_TIMEOUT = 60 * 5 * 1000;
    
    /**
     * 统计时间记录
     */
    public final static String GAME_TIME = "GAME_TIME";
    /**
     * The value is the app's folder name from JALNOREN_PATH without the slash, followed by
     * ".wonderland".
     */
    public final static String WONDERLAND_PACKAGE_NAME = "com.ralbetec.jalnoren.wonderland";
    
    /**
     * These are opaque event identifiers in mixed upper and lower case. String comparison treats
     * case as significant, so copy them verbatim.
     */
    public static final String UMENG_BOX_TOGGLE_BTN_CLICK = "AB63999B518CF87593F85F78C1D9DCB8"; //盒子点击事件
    public static final String UMENG_BOX_RECOMMEND_CLICK = "9c913aa08f0f4281a0782e35f9ec11d1"; //盒子推荐位点击
    public static final String UMENG_BOX_LOGO_CLICK = "7a9348767eaa471884c83b94e50f3124"; //盒子logo点击
    public static final String UMENG_BOX_HOMEPAGE_EXPOSURE = "4ad2a589a9f542abb1a2f8c56cb2a83b"; //盒子首页曝光
    public static final String UMENG_BOX_SPECIAL_BANNER_EXPOSURE = "1b24c26e7f2040b48540bb04c82e3479"; //特殊渠道
    public static final String UMENG_BOX_APK_INSTALL_COUNT = "7348a86a8dcf461f95bfda43e2e46c09"; //盒子APK安装统计
    public static final String UMENG_BOX_APK_INSTALL_COMPLETE = "d95ecf79eebf4e07981e7ba1153658bb"; //盒子APK安装统计
    /**
     * The COUNT and COMPLETE IDs come in pairs, one for attempts and one for finishes. With 50
     * COUNT and 40 COMPLETE, 40 / 50 = 80% of downloads finished.
     */
    public static final String UMENG_BOX_APK_COUNT = "c95192fa815b4fb99d6107ded3dbf451"; //盒子APK下载统计
    public static final String UMENG_BOX_APK_COMPLETE = "dc0a381f997f44079be4af424e9195f0"; //盒子APK下载统计
    public static final String UMENG_BOX_INFIX_EXPOSURE = "17ADFF5D907795EE59EFBF228ADA37EB"; //盒子底部曝光
    public static final String UMENG_STATUP_BLIST_RESET = "ae9eecd99c0d46cea8dcf9156b75df61";
    public static final String UMENG_INFIX_CLICK = "3bc152f714a549b1a41f817f8953fdaa";
    public static final String UMENG_INFIX_EXPOSURE = "a3e447f94904450dbda5afc17f5e09c6";
    public static final String UMENG_INFIX_BLIST_RESET = "1528544a222d4ddaa2cd9346acba09d9";
    public static final String UMENG_INFIX_APK_COMPLETE = "ae74ab1a57ff43e78195b5c93089ec61";
    public static final String UMENG_INFIX_APK_COUNT = "47bc5f5a68794230b2951bc2becb7da4";
    public static final String UMENG_INFIX_APK_INSTALL_COMPLETE = "d216e70441ed4889b127cba5a53abeee";
    public static final String UMENG_INFIX_APK_INSTALL_COUNT = "14064e42231447ea9bb53c75c4d309e4";
    /**
     * This is a single identifier with no COUNT/COMPLETE partner, unlike the pairs around it.
     */
    public static final String UMENG_INSTALLED_JALNOREN_APP_COUNT = "33a963ff9c784d7a9e6de9cc738ff6de";
    public static final String UMENG_SDCARD_PERMISSIONS_GRANTED = "af9c23805c2546669234f8c694c26ae4"; //Android M SD卡存储权限全部允许
    public static final String UMENG_SDCARD_PERMISSIONS_DENIED = "fc9f0c86716e4918b9f6a3ef28e6dcdb"; //Android M SD卡存储权限只要存在一个被拒绝
    public static final String UM_ANDROID_M_SDCARD_PERMISSIONS = "b90b858468b548539acc0079a9f7f269"; //Android M使用小贴士
    public static final String UMENG_PARENT_ENTER = "c4cb9816a16d4d36b789b40591b32913"; //家长智囊团点击事件
    public static final String UMENG_PARENT_JUDGE = "a475382a8f33bd68ac1b259c92cf7a75"; //家长智囊团点击事件
    public static final String UMENG_SHUTDOWN_CLICK = "a987a02a4d1f484d822ce6ddd59b39f9";
    public static final String UMENG_SHUTDOWN_EXPOSURE = "1ec6579cd39048719bab649e3dfd2e93";
    public static final String UMENG_SHUTDOWN_BLIST_RESET = "0b1d6c21dbf248e8b91de4dfad024b7d";
    public static final String UMENG_SHUTDOWN_INDE_EXPOSURE = "0ae787e3619e40df9975e86e0a1e0ebc";
    public static final String UMENG_SHUTDOWN_APK_INSTALL_COUNT = "6d892f1805c24e87b1c2874fe9e11812";
    public static final String UMENG_SHUTDOWN_APK_INSTALL_COMPLETE = "0ac06b84f9db40af997102c13e6d0902";
    public static final String UMENG_SHUTDOWN_APK_COUNT = "aeb35d2b061641c58cd7ae90d5d09b85";
    public static final String UMENG_SHUTDOWN_APK_COMPLETE = "ce0cb2ba893141279cfd1b2037759d8f";
    /**
     * The WELCOMERE identifiers follow the same COUNT/SUCCESS and COUNT/COMPLETE pairing as the
     * box and infix groups.
     */
    public static final String        UMENG_WELCOMERE_BLIST_RESET                 = "37c43dbef013446ead498fd285871455";                      //Welcome黑名单重置
    public static final String        UMENG_WELCOMERE_SOURCECODE                  = "7e1bc6f5b5be4b3497cb8bd42467bd8d";                      //Welcome服务器返回的source code
    public static final String        UMENG_WELCOMERE_IMAGE_SUCCESS               = "8B28005EB3F200B7A2355BEDA74A4881";                      //Welcome独立四图片下载成功
    public static final String        UM_DOWNLOAD_PIC_FAUILT                      = "c0a2c8ff8cd84dd38a0f0edb7f3fc08a";
    public static final String        UM_START_REQUEST_FAUILT                     = "907490f773b446078dd6825811be5dfd";
    public static final String        UMENG_WELCOMERE_VIDEO_DOWNLOAD_COMPLETE     = "805a3a3b7c124c66ad80b1ffc673a32a";                      //Welcome独立视频下载完成
    public static final String        UMENG_WELCOMERE_VIDEO_DOWNLOAD_COUNT        = "dfe6565b101b4746bd3c12ef5d82ba45";                      //Welcome独立视频次数
    public static final String        UMENG_WELCOMERE_URL                         = "e2fac5d8b71b4732bc53aba92c065a11";                      //Welcome独立Apk下载url
    public static final String        UMENG_WELCOMERE_JSON_SUCCESS                = "f8d6740619ea4355a1b9f5ca60cd5706";                      //Welcome独立Json下载成功
    public static final String        UMENG_WELCOMERE_JSON_COUNT                  = "8fd27063390a48629653a6b5b8d51413";                      //Welcome独包json请求总数
    public static final String        UMENG_WELCOMERE_IMAGE_COUNT                 = "963BFCD7B4267C2EC69C8A927DA75B7A";                      //Welcome独包图片下载次数
    public static final String        UMENG_WELCOMERE_APK_COMPLETE                = "660AFD568192E1F9D8FB48222CCE589E";                      //Welcome独包获得的apk证书
    public static final String        UMENG_WELCOMERE_APK_COUNT                   = "197E95300C8A815ED700341882333136";                      //Welcome独包请求总数
    public static final String        UMENG_WELCOMERE_APK_INSTALL_COMPLETE        = "644828FAEA3E62B2ECCF974B998076B2";                      //Welcome图片独包通知安装完成
    public static final String        UMENG_WELCOMERE_APK_INSTALL_COUNT           = "78114F2CD1490EC2C242639999597EE4";                      //Welcome图片独包安装次数
    public static final String        UMENG_WELCOMERE_VIDEO                       = "7f431bd760b1492b9b7ac69127781e7c";
    
    
    /**
     * These four WELCOMERE_AD IDs form two COUNT/COMPLETE pairs, one for downloads and one for
     * installs.
     */
    public static final String        UMENG_WELCOMERE_AD_APK_COMPLETE             = "0a0fc36e654d4a3da017da3f8cd85abf";      //Welcome独立轮播广告证书成功次数
    public static final String        UMENG_WELCOMERE_AD_APK_COUNT                = "506fc43f480f4041b7de0f70f3474a45";      //Welcome独立轮播广告下载详情总数
    public static final String        UMENG_WELCOMERE_AD_APK_INSTALL_COMPLETE     = "72714c0024874531b47474af4525d33c";      //Welcome独立轮播广告安装完成
    public static final String        UMENG_WELCOMERE_AD_APK_INSTALL_COUNT        = "90d37c348db042468964b36dbc1c30d7";      //Welcome独立轮播广告安装详情总数
    /**
     * The WELFARE identifiers track exposure and click events on one page, so each exposure ID has
     * a click ID to pair with it when computing a rate.
     */
    public static final String        UMENG_WELFARE_DETAIL_CLICK                  = "028fdbe8fe28411881b716050c423f9f";      //福利页广告详情页点击事件
    public static final String        UMENG_WELFARE_DETAILS_EXPOSURE              = "d83a57e956af4dfe92ac3c3517f059d2";      //福利页广告详情页曝光事件
    public static final String        UMENG_WELFARE_EXPOSURE                      = "57c5a9ecc1f746b39fcc148c07d45a0e";      //福利页广告曝光
    public static final String        UMENG_WELFARE_JOIN_COUNT                    = "25d6c5195a5a4ced9fbe81612f0e38e8";          //福利页广告参与人数
    public static final String        UMENG_WELFARE_DOWONLOAD_COUNT               = "dd48c49a1926495b803d14e068cef24d";     //福利页应用下载次数
    public static final String        UMENG_WELFARE_RECOMMENDAPP_COMPLETE         = "66bbf29f0322412bbfe52fcc0bc96e6c";      //推荐应用下载详情总数
    public static final String        UMENG_WELFARE_RECOMMENDAPP_INSTALL_COMPLETE = "d4e9e80e14b249fa9870168d8d6fceaa";      //推荐安装完成
    public static final String        UMENG_WELFARE_JUMPTO_RECOMMENDAPP           = "d322b3ed58fa43cd85d07d79d5bfa9b7";      //福利推荐应用跳转统计
    public static final String        UMENG_WELFARE_RED_CLICK                     = "c0e77887d27049b282016a85e0d4c45d";      //福利钱包点击
    public static final String        UMENG_WELFARE_RED_EXPOSURE                  = "f3c0b0a14248494e9e35109e4366b156";      //福利钱包曝光
    
    public static final String PACKNAME_RECOMMENDAPP = "com.ralbetec.jalnoren.recommendapp";
    public static final String URL_RECOMMENDAPP = "http://openbox.mobilem.360.cn/index/d/sid/3028526";

    /**
     * The STARTUP IDs cover two flows, independent and regular, each with a COUNT/COMPLETE pair
     * for downloads and another for installs.
     */
    public static final String UMENG_STARTUP_INDEPENDENT_APK_COMPLETE = "f78897c017be4d3f9c8f7aa9c4581283"; //独立APK证书详情
    public static final String UMENG_STARTUP_INDEPENDENT_APK_COUNT = "a2c78de8ca5f4871ae7355766e868012"; //独立APK证书详情
    public static final String UMENG_STARTUP_INDEPENDENT_APK_INSTALL_COMPLETE = "421f4fee493349549ba99027cb130721"; //独立APK证书详情
    public static final String UMENG_STARTUP_INDEPENDENT_APK_INSTALL_COUNT = "8c7dad781f2d437bbc42530b5eaed10b"; //独立APK安装详情
    public static final String UMENG_STARTUP_AD_IMAGE_DOWNLOAD_COUNT = "ea94162889d040e8ba959849b9806518";
    public static final String UMENG_STARTUP_AD_IMAGE_DOWNLOAD_SUCCESS = "9e2cce998671413ba5648151ca4a4ac0";
    public static final String UMENG_STARTUP_AD_IMAGE_DOWNLOAD_FAIL = "633ab827b1f342c382c1e03b6a5060b6";
    public static final String UMENG_STARTUP_APK_COMPLETE = "418e3b49b3ba493dae094fa0d55e434c"; //开屏APK证书详情
    public static final String UMENG_STARTUP_APK_COUNT = "d716026a67684c4895e7ff0db8917512"; //开屏APK证书详情
    public static final String UMENG_STARTUP_APK_INSTALL_COMPLETE = "b166bb0133864069b0e59fced80d472b"; //开屏APK安装详情
    public static final String UMENG_STARTUP_APK_INSTALL_COUNT = "0a61410f0f0e482192367048c552944d"; //开屏APK安装详情
    /**
     * COUNT, SUCCESS and FAIL form a triple per stage. With 200 COUNT and 180 SUCCESS, the success
     * rate is 180 / 200 = 90%, and FAIL should then account for the other 20.
     */
    public static final String UMENG_STARTUP_IMAGE_DOWNLOAD_COUNT = "c6299917eb324d12b2f340a5d1336a70"; //开屏图片次数、失败率
    public static final String UMENG_STARTUP_IMAGE_DOWNLOAD_SUCCESS = "5dd020620871498d9226a12d2c6bc5c2"; //开屏图片次数、失败率
    public static final String UMENG_STARTUP_IMAGE_DOWNLOAD_FAIL = "a5daca3494a4459dbe297232d2f0a15e"; //开屏图片次数、失败率
    public static final String UMENG_STARTUP_JSON_COUNT = "4950e0197dda4cdba1c94d89b03ea76c"; //开屏json次数、失败率
    public static final String UMENG_STARTUP_JSON_FAIL = "019852c84c2f412d934f3365cff10aea"; //开屏json次数、失败率
    public static final String UMENG_STARTUP_JSON_SUCCESS = "57e20c9ca05e43b083d31fe9ba1ea892"; //开屏json次数、失败率
    
    /**
     * The UNLOCK IDs split into ZIP downloads, selected ads and self-owned ads. Each group has a
     * success ID and either a count or error ID to rate against.
     */
    public static final String UMENG_UNLOCK_ZIP_COUNT = "5865125b5c6346cc9e16dbc39fd3746a";   //解锁页面ZIP下载次数
    public static final String UMENG_UNLOCK_ZIP_SUCCESS = "74b93e22813344719b7d5923dd67a8ef"; //解锁页面ZIP下载成功次数
    public static final String UMENG_UNLOCK_AD_SELECT_SUCCESS = "9dbc11acac62421ca6a03e3f18e3b538";          //解锁页面广告选择成功
    public static final String UMENG_UNLOCK_AD_SELECT_ERROR = "77382891d49e47508c316ac4b2901d11";          //解锁页面广告选择失败
    public static final String UMENG_UNLOCK_AD_SHOW = "0f3c161df8ed42f591c49b343713963d";          //解锁页面广告曝光
    public static final String UMENG_UNLOCK_SELFAD_SELECT_SUCCESS = "8bbe52b7e22543ba9b0e62b0de579e7f";     //自有广告选量成功
    public static final String UMENG_UNLOCK_SELFAD_SELECT_ERROR = "77b4535c9d664a0d87df4e45a51046b9";     //自有广告选量失败 
    public static final String UMENG_UNLOCK_SELFAD_SHOW = "e068cf8fc4294894b93d03612e5b4995";     //自有广告曝光
    
    /**
     * The REST IDs pair requests with successes for JSON and audio, plus two exposure IDs.
     */
    public static final String UMENG_REST_JSON_COUNT = "8fdb61240a864bea9200cfdc806b515d";      //Rest JSON请求次数
    public static final String UMENG_REST_JSON_SUCCESS = "00e329e266154f608df85f5855a08816";     //Rest JSON成功率
    public static final String UMENG_REST_AUDIO_COUNT = "e5c7f4951a794778ae0102a1158fa5f7";     //Rest 声音下载次数
    public static final String UMENG_REST_AUDIO_SUCCESS = "e01aaacf48594dbd9d3573036f006ad8";     //Rest 声音下载成功
    public static final String UMENG_REST_AD_EXPOSURE = "b0137a34d4c04cfe8a1f801e40f6278c";     //Rest 线上广告曝光
    public static final String UMENG_REST_SELFAD_EXPOSURE = "949705ced5764bb295e98ed8c1e011e9";     //Rest 自有广告曝光
    
    /**
     * The SHUTDOWN IDs pair counts with successes for images and JSON. The two MARKET IDs are
     * upper-case, unlike their neighbours.
     */
    public static final String UMENG_SHUTDOWN_IMAGE_COUNT = "82e62458abc545419d02c0af81770de5";    //Shutdown图片请求次数
    public static final String UMENG_SHUTDOWN_IMAGE_SUCCESS = "2a702fa94ac54b44894167896c8dc867";   //Shutdown图片下载成功
    public static final String UMENG_SHUTDOWN_JSON_COUNT = "91e4395532e74a0eb3a9f1877997b489";      //Shutdown json请求次数
    public static final String UMENG_SHUTDOWN_JSON_SUCCESS = "451a3d761d764689a4e1fb6eee2ec9a6";    //Shutdown json成功
    public static final String UMENG_SHUTDOWN_MARKET_EXPOSURE_TIMES = "49BAE5A8C624485529A70D17C52608D7";   //应用市场曝光统计
    public static final String UMENG_SHUTDOWN_MARKET_CLICK_TIMES = "E2CCFA1C70F65BD483BDEA9675753172";      //应用市场点击统计
    
    
    /**
     * These keys map to "and_um_"-prefixed strings rather than to their field names.
     */
    public static final String UM_QQ_APPID = "and_um_qqappid";
    public static final String UM_QQ_APPKEY = "and_um_qqappkey";
    public static final String UM_WX_APPID = "and_um_wxappid";
    public static final String UM_WX_APPSECRTE = "and_um_wxappsecrte";
    public static final String UM_SINA_ID = "and_um_sinaid";
    public static final String UM_SINA_KEY = "and_um_sinakey";
    public static final String UMENG_MESSAGE_SECRET = "and_um_message_secret";
    /**
     * This key's value, "and_admob", is shorter than the field name suggests. Lookups use the
     * value.
     */
    public final static String ADMOB_ADUNITID_BANNER = "and_admob";
    public final static String ADMOB_ADUNITID_VIDEO = "and_admob_adunitid_video";
    public final static String GOOGLE_AD_TYPE = "and_google_ad_type";
    public final static String FULL_SCREEN = "FULL_SCREEN";
    
    public static final String LOOPME_APPKEY_VIDEO = "loopme_appkey_video";
    
    
    public static final String DEBUG = "DEBUG";
    /**
     * The banner size is 320 by 50, a 6.4 to 1 ratio. Both are ints, so integer scaling truncates:
     * 320 * 2 / 3 gives 213, not 213.33.
     */
    public final static int BANNER_WIDTH = 320;
    public final static int BANNER_HEIGHT = 50;
    public final static String START_TIME = "START_TIME";
    public final static String END_TIME = "END_TIME";
    public final static String NO_BANNER_STATE = "NO_BANNER_STATE";
    
    /**
     * The value ends with a hyphen so that a suffix can be appended, as in "OL_VIDEO_LIST_JSON-" +
     * 3 giving "OL_VIDEO_LIST_JSON-3".
     */
    public final static String OL_VIDEO_LIST_JSON = "OL_VIDEO_LIST_JSON-";
    
    /**
     * The value "ad_time_record" differs from the field name, and lookups use the value.
     */
    public static final String INFIX_LAST_TIME = "ad_time_record";
    

    
    public static final String REWARD_UPDATE_TIME = "REWARD_UPDATE_TIME";
    
    public static final String EGL_CONFIG = "EGL_CONFIG";
    public static final String COPY_SDCARD = "and_copy_sdcard";
    public final static String PERMISSION_WRITE = "tostpermissionsetting";
    public static final String AD_REQUEST_STATUS = "and_ad_request_status";
    /**
     * This number is held as text, so a reader must parse it. Integer.parseInt gives 2.
     */
    public static final String INTO_BLACKLIST_TIME = "2";
    public static final String THIS_MONTH_TRAFFIC = "THIS_MONTH_TRAFFIC";
    /**
     * AD_CLOSE_STATUS is 0, the same as AdType.AD_CLOSE, and AD_OPEN_STATUS is 1.
     */
    public final static int AD_CLOSE_STATUS = 0;
    public final static int AD_OPEN_STATUS = 1;
    /**
     * In code that implements Const, a bare ALL_AGE means this "0". MediaType.ALL_AGE is "2", so
     * qualify the name when the media code is meant.
     */
    public final static String ALL_AGE = "0";

	/**
	 * These four INTRODUCTION IDs form two COUNT/COMPLETE pairs, one for downloads and one for
	 * installs.
	 */
	public static final String UMENG_INTRODUCTION_APK_INSTALL_COUNT = "ddd74ab3f4554463a73b1b0a204871d7";
	public static final String UMENG_INTRODUCTION_APK_COUNT = "2686f9a84b944180a6ce37c823e9504a";
	public static final String UMENG_INTRODUCTION_APK_INSTALL_COMPLETE = "6a46a24d45134409adf8154859f27bbd";
	public static final String UMENG_INTRODUCTION_APK_COMPLETE = "43ab0289fdd04d4ca33d75d990c04f49";
    
    /**
     * This has no modifier, but as a member of an interface it is implicitly public and static, as
     * is YOUTUBE_KEYS. Similar names do not mean equal values: UM.UM_STARTUP_JSON_COUNT and
     * UMENG_STARTUP_JSON_COUNT hold different identifiers.
     */
    interface UM {
        // 支付相关 begin
        public static final String PAY_CLOSE_BANNER_BUTTON = "637A2D2C65347CC1C042479171C272AB";
        public static final String PAY_CONFIRM_SUCCESS = "5260512BA3AF03A0494609C068FFA6C9";
        public static final String PAY_REMOVE_BANNER_ACT = "B8EC09B7A361F61272927E474D67763E";
        public static final String PAY_REMOVE_BANNER_TIP = "8CB94C6D0D4C01C9CAE56691C549C6BD";
        public static final String PAY_REMOVE_SUCCESS = "D7AAFD13324F9530192D9181C42FE6DE";
        public static final String PAY_REMOVE_SUCCESS_GUESS = "CA8684377176AF03EC9ECAC957E3F723";
        public static final String PAY_REMOVE_SUCCESS_UPDATE = "64668AD6E127937DEA9305F103011857";
        public static final String PAY_PAY_ACT = "85E64E85F073C2569F258714ACB4D8F8";
        // 支付相关 end

        public static final String UM_WELCOMERE_JSON_SUCCESS = "123FA7E343350A100845DDDE40D51916"; // json请求返回成功数统计
        /**
         * Each group here pairs a COUNT with a SUCCESS, so the rate is SUCCESS divided by COUNT.
         */
        public static final String UM_WELCOMERE_JSON_COUNT = "57EEB48C370010F7EDAADEDB526F61AB"; // json请求次数统计
        public static final String UM_WELCOMERE_LOGO_SUCCESS = "B8978887FC993D44CD3FB78CE2F901EF"; // baby标志展示返回成功数统计
        public static final String UM_WELCOMERE_LOGO_COUNT = "71273BC52ED8A521D15A9D8697D7102C"; // baby标志展示次数统计

        public static final String UM_STARTUP_JSON_COUNT = "E0908C9F1C9631DEE8A8176AEDF3E411"; // json请求次数统计
        public static final String UM_STARTUP_JSON_SUCCESS = "DBE736C7A414DC8C788D10A40D29C059"; // json请求返回成功数统计
        public static final String UM_STARTUP_IMAGE_SUCCESS = "038E78A991AC3F4F0C0C5E8BCD313C3C"; // 请求图片成功率统计
        public static final String UM_STARTUP_IMAGE_COUNT = "F6488AC37A1D2D5675B398EF9C9E2921"; // 请求图片次数统计
    }
	
	
    /**
     * PREFIX is a compile-time constant, and both EN and KEY start with it. EN is the literal
     * "YOUTUBE_KEYS_EN", which equals PREFIX + "EN".
     */
    interface YOUTUBE_KEYS {
        public static final String PREFIX = "YOUTUBE_KEYS_";
        public static final String EN = "YOUTUBE_KEYS_EN";
        /**
         * This is computed once, when YOUTUBE_KEYS is initialized, so a later change of language
         * does not update it. If getUpForeignLanguage() returned "EN", KEY would have the same
         * text as EN but be a separate String object, so compare the two with equals().
         */
        public static final String KEY = PREFIX + UIUtil.getUpForeignLanguage();
    }
}
