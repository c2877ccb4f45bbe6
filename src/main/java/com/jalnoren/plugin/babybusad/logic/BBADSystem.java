/*
 * Singleton that drives the in-app ad system. On first use it collects app, platform, language,
 * channel, age and storage settings, then `startUp` asks one lazily created logic object per ad
 * type to handle its JSON file, and `getADData` later reads each type's data back from the same
 * objects. The same fields are shared by fetching, reading, `twiceTime` and the web and video
 * launchers, so those launchers do nothing until a fetch or read has created the object. Stored
 * values go to the key chain when `App.writeSDCard` is set and to shared preferences otherwise. It
 * also fetches the welfare update time, tracks whether an ad has shown once, and picks a default
 * shutdown dialog.
 */
package com.jalnoren.plugin.babybusad.logic;

import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.bean.WelfareBean;
import com.jalnoren.bo.SystemBo;
import com.jalnoren.bo.WebViewBo;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.plugin.babybusad.R;
import com.jalnoren.plugin.babybusad.bean.DefaultShutDownBean;
import com.jalnoren.plugin.babybusad.bean.WelfareAdBean;
import com.jalnoren.plugin.babybusad.dl.BBADManager;
import com.jalnoren.plugin.babybusad.logic.bo.BBADInfixBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADRestBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADShutdownBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADStartupBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADUnlockBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADWelcomeBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADWelcomeReBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADWelfareBo;
import com.jalnoren.plugin.babybusad.utils.ADKeyChainUtil;
import com.jalnoren.plugin.babybusad.widgets.BBAdVideoActivity;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description：广告系统的管理类
 */
public class BBADSystem {

    /**
     * Runs `init` exactly once, because the holder class below builds the only instance.
     */
    private BBADSystem() {
        init();
    }

    /**
     * Lazy holder: the JVM initialises this class on the first read of `INSTANCE`, so construction
     * and `init` happen once and only when `get` is first called.
     */
    private static class BBADSystemHolder {
        private static final BBADSystem INSTANCE = new BBADSystem();
    }


    /**
     * Returns the single instance; the first call triggers class loading of the holder and
     * therefore `init`.
     */
    public static synchronized BBADSystem get() {
        return BBADSystemHolder.INSTANCE;
    }

    /**
     * 获取广告列表URL
     */
    private String getRequestUrlForAdListing() {
        // Each URL builder appends a fixed path to a base from `UrlUtil`; most bases are
        // concatenated directly, while `getUrlForAdDetail` supplies its own leading slash.
        return UrlUtil.getURL4JalnorenAd() + "api.php/v2/get_media_list";
    }

    /**
     * 获取广告详情URL
     */
    private String getRequestUrlForAdDetail() {
        return UrlUtil.getURL4JalnorenAd() + "api.php/v2/get_media_detail";
    }

    //    获取广告详情
    private String getUrlForAdDetail() {
        return UrlUtil.getURL4JalnorenAdDetail() + "/api.php/v2/get_ad_list";
    }

    /**
     * 第三套广告列表URL
     */
    private String getUrl4JalnorenAdList() {
        return UrlUtil.getUrl4JalnorenAd() + "api.php/v4/get_promote_list";
    }

    /**
     * 获取权益中心数据更新时间
     */
    private String getUrl4WelfareUpdateTime() {
        // The path ends at "platform/", so callers must append the platform value;
        // `requestWelfareUpdateTime` appends 1.
        return UrlUtil.getUrl4WelfareUpdateTime() + "index.php/api/Activity/get_last_time/platform/";
    }

    /**
     * 第三套广告列表URL
     */
    private String getUrl4Json() {
        // This builder's result is stored in `mUrl` during `init`.
        return UrlUtil.getUrl4JalnorenAd() + "api.php/v4/get_promote";
    }

    /**
     * Description：启动广告统一调用接口
     */
    public void startUp() throws Exception {
        // `def` is the fallback used for each switch below when no value has been stored under
        // that key.
        String def = ADUtil.getDefaultState();
        // Startup and shutdown lists are fetched only when their stored state is exactly "1",
        // while the welcome-re list is fetched unless its state is exactly "0". For example, with
        // nothing stored and a default of "1", all three are fetched.
        if ("1".equals(SpUtil.getString("startup_state", def))) {
            requestAdList(Const.BBAdType.STARTUP);
        }

        if ("1".equals(SpUtil.getString("shutdown_state", def))) {
            requestAdList(Const.BBAdType.SHUTDOWN);
        }

        if (!"0".equals(SpUtil.getString("welcome_re_state", def))) {
            requestAdList(Const.BBAdType.WELCOME_RE);
        }

        // Rest, new welcome and unlock lists are requested with no stored switch; the infix type
        // is not requested from here.
        requestAdList(Const.BBAdType.REST);

        requestAdList(Const.BBAdType.WELCOME);

        requestAdList(Const.BBAdType.UNLOCK);

        //更新请求福利时间
        requestWelfareUpdateTime();
    }

    /**
     * Description：基本信息初始化
     */
    private void init() {
        LogUtil.e("bbadsystem 初始化");
        // These values feed `getJsonZipName` and `getEnDate`, so they must be set before either is
        // called, which the holder-run constructor guarantees.
        mAppKey = App.get().getPackageName();
        // Platform is fixed at Const.platform ("2"); it becomes the first field of the zip name
        // and of the encrypted request string.
        mPlatform = Integer.parseInt(Const.platform);
        mLanguageInt = UIUtil.getLanguageInt();
        mChannel = App.get().channel;
        mAge = UserUtil.getAge4SelfAd();
        // The age used for self ads falls back to the `APP_AGE` manifest metadata when the user
        // value is empty.
        if (TextUtils.isEmpty(mAge)) {
            mAge = App.get().METADATA.getInt("APP_AGE") + "";
        }
        // The installed-app list is captured once here and is not refreshed later by this code.
        mInstallList = ADUtil.getInstalledList();
        // Zip and resource base URLs come from storage when present, otherwise from `UrlUtil`
        // defaults.
        mZipUrl = setZipUrl();
        mResourceUrl = setResourceUrl();
        mUrl = getUrl4Json();
        initADLocal();
    }

    /**
     * 获取当前请求的json zip名称
     */
    public String getJsonZipName(int type) {
        // Welcome, unlock and rest names omit the age, so all age groups share one file. With
        // `mPlatform` 2, `mLanguageInt` 1 and `mAge` "3", an age-free type t yields "2_1_t" and
        // any other type yields "2_1_t_3".
        String separator = "_";
        return (Const.BBAdType.WELCOME == type || Const.BBAdType.UNLOCK == type || Const.BBAdType.REST == type)
                ? mPlatform + separator + mLanguageInt + separator + type
                : mPlatform + separator + mLanguageInt + separator + type + separator + mAge;
    }

    /**
     * add for ad
     */
    public String getADData(int type) {
        // Types with no case return the empty string. Each case creates its logic object on
        // demand, except welfare, whose data comes from a static holder.
        String data = "";
        switch (type) {
            case Const.BBAdType.STARTUP://开屏
                data = getADDataStartup();
                break;
            case Const.BBAdType.SHUTDOWN://关屏
                data = getADDataShutdown();
                break;
            case Const.BBAdType.INFIX://间插屏
                data = getADDataInfix();
                break;
            case Const.BBAdType.WELCOME_RE://欢迎页
                data = getADDataWelcomeRe();
                break;
            case Const.BBAdType.UNLOCK://解锁页
                data = getADDataUnlock();
                break;
            case Const.BBAdType.REST://休息页
                data = getADDataRest();
                break;
            case Const.BBAdType.WELFARE://福利模块
                data = getADDataWelfare();
                break;
            case Const.BBAdType.WELCOME://新欢迎页
                data = getADDataWelcome();
                break;
        }
        return data;
    }

    /**
     * Description：初始化本地的广告数据
     */
    private void initADLocal() {
        // Public storage loads key-chain data through `ADKeyChainUtil`; private mode calls
        // `initPriData`, which has no body, so nothing is preloaded there.
        if (App.writeSDCard) {
            initPubData();
        } else {
            initPriData();
        }
    }

    /**
     * Lookup order is key chain or preferences by storage mode, then the default URL; a stored
     * empty string counts as missing.
     */
    private String setZipUrl() {
        String url;
        if (App.writeSDCard) {
            url = KeyChainUtil.get().getKeyChain("zip_url");
        } else {
            url = SpUtil.getString("zip_url", "");
        }
        if (TextUtils.isEmpty(url)) {
            url = UrlUtil.getUrl4DefaultZip();
        }
        return url;
    }

    /**
     * Same lookup order as `setZipUrl`, with the resource-URL key and default.
     */
    private String setResourceUrl() {
        String url;
        if (App.writeSDCard) {
            url = KeyChainUtil.get().getKeyChain("resource_url");
        } else {
            url = SpUtil.getString("resource_url", "");
        }
        if (TextUtils.isEmpty(url)) {
            url = UrlUtil.getUrl4ResourceUrl();
        }
        return url;
    }


    /**
     * 广告展示和点击的数据
     */
    private void initPubData() {
        // One try block covers all three loads, so if the first throws, the later two are skipped;
        // the exception is only printed, so construction still succeeds.
        try {
            ADKeyChainUtil.get().initSelfAdData();
            ADKeyChainUtil.get().initAdData();
            ADKeyChainUtil.get().initBlackList();
        } catch (Exception exc) {
            exc.printStackTrace();
        }

    }

    private void initPriData() {
    }

    /**
     * list or apps, 加密
     */
    private String getEnData4List(String data) {
        // Wraps the raw string as {"list": data} and AES-encrypts the JSON text through
        // `TokenManager`; if building the JSON fails, the empty string is returned.
        String enData = "";
        try {
            JSONObject listJson = new JSONObject();
            listJson.put("list", data);
            enData = TokenManager.get().AESEnData(listJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return enData;
    }

    /**
     * 获取ADDetail请求的参数（apps）: 加密用这个
     */
    public String getEnDate(int type) {
        String appKey = mAppKey;
        int platform = mPlatform;
        String deviceToken = mChannel;
        int adLang = mLanguageInt;
        String adType = type + "";
        String age = mAge;
        // Six pipe-separated fields are built in fixed order, with the channel in the third slot;
        // for example "pkg|2|ch|1|5|3" for type 5 and age "3".
        String data = appKey + "|" + platform + "|" + deviceToken + "|" + adLang + "|" + adType + "|" + age;
        LogUtil.e("请求参数===", data);
        return getEnData4List(data);
    }

    /**
     * 发起广告平台数据请求
     * type 类型
     */
    public void requestAdList(int type) {
        // The request analytics event is sent before dispatch for every type. Types without a
        // case, such as welfare, reach no fetch; only the four mapped types actually send an
        // event.
        sendUmeng4GetJson(type);
        switch (type) {
            case Const.BBAdType.STARTUP://开屏
                postAdList4StartUp();
                break;
            case Const.BBAdType.SHUTDOWN://关屏
                postAdList4Shutdown();
                break;
            case Const.BBAdType.INFIX://间插屏
                postAdList4Infix();
                break;
            case Const.BBAdType.WELCOME_RE://欢迎页
                postAdList4WelcomeRe();
                break;
            case Const.BBAdType.UNLOCK://解锁页
                postAdList4Unlock();
                break;
            case Const.BBAdType.REST://休息页
                postAdList4Rest();
                break;
            case Const.BBAdType.WELCOME://新欢迎页
                postAdList4Welcome();
                break;
        }
    }

    public void requestToken() {
        LogUtil.e("Token异常");
        // The in-flight flag prevents a second public-key request while one is already pending.
        boolean isRequestToken = TokenManager.get().getIsRequestToken();// 是否正在请求token，如果是，为true
        if (!isRequestToken) {
            TokenManager.get().requestPubKey4Server();
        }
    }

    /**
     * Startup的数据处理方法
     */
    private void postAdList4StartUp() {
        // Lazy creation here, in the readers and in `twiceTime` reuses one object per type, so
        // fetched data and later reads share the same instance.
        if (mStartupBo == null) {
            mStartupBo = new BBADStartupBo();
        }
        mStartupBo.handlerJsonFile();
    }

    /**
     * 关屏的数据处理方法
     */
    private void postAdList4Shutdown() {
        if (mShutdownBo == null) {
            mShutdownBo = new BBADShutdownBo();
        }
        mShutdownBo.handlerJsonFile();
    }

    /**
     * 间插屏的数据处理方法
     */
    private void postAdList4Infix() {
        if (mInfixBo == null) {
            mInfixBo = new BBADInfixBo();
        }
        mInfixBo.handlerJsonFile();
    }

    /**
     * 欢迎页数据处理
     */
    private void postAdList4WelcomeRe() {
        if (mWelcomeReBo == null) {
            mWelcomeReBo = new BBADWelcomeReBo();
        }
        mWelcomeReBo.handlerJsonFile();
    }

    /**
     * 解锁页数据处理
     */
    private void postAdList4Unlock() {
        if (mUnlockBo == null) {
            mUnlockBo = new BBADUnlockBo();
        }
        mUnlockBo.handlerJsonFile();
    }

    /**
     * 休息页数据处理
     */
    private void postAdList4Rest() {
        if (mRestBo == null) {
            mRestBo = new BBADRestBo();
        }
        mRestBo.handlerJsonFile();
    }

    /**
     * 新欢迎页数据处理
     */
    private void postAdList4Welcome() {
        if (mWelcomeBo == null) {
            mWelcomeBo = new BBADWelcomeBo();
        }
        mWelcomeBo.handlerJsonFile();
    }

    /**
     * 请求福利模块的更新时间
     */
    private void requestWelfareUpdateTime() {
        // The update-time call is asynchronous; the result is handled on the callback, not before
        // `startUp` returns.
        String url = getUrl4WelfareUpdateTime() + 1;
        BBADManager.get().welfareUpdateTime(url).enqueue(new BBCallback<WelfareAdBean>() {
            @Override
            protected void onSuccess(Call<WelfareAdBean> call, Response<WelfareAdBean> response) {
                try {
                    WelfareAdBean bean = response.body();
                    // Status "1" passes the data on, "0" means success with no data, and any other
                    // status is reported as "-996" followed by the status. For example, status "2"
                    // reports "-9962". A null body throws inside the try and is reported as
                    // "-995".
                    if ("1".equals(bean.getStatus())) {
                        LogUtil.e("福利模块list获取 ＝" + new Gson().toJson(bean));
                        onHandleData4Welfare(Const.BBAdType.WELFARE, bean.getData());
                    } else if ("0".equals(bean.getStatus())) {
                        LogUtil.e("福利模块获取数据成功 无数据");
                    } else {
                        BBADSystem.get().sendUmeng4GetJsonFail("-996" + bean.getStatus());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("福利模块list获取异常");
                    BBADSystem.get().sendUmeng4GetJsonFail("-995");
                }
            }

            @Override
            protected void onFail(String failmsg) {
                LogUtil.e("福利模块list获取异常");
                // Reports only the part of the failure message before its first underscore; for
                // example "404_timeout" reports "404".
                BBADSystem.get().sendUmeng4GetJsonFail(failmsg.substring(0, failmsg.indexOf("_")));
            }
        });
    }

    /*
     * 处理数据
     */
    private void onHandleData4Welfare(int type, WelfareAdBean.DataBean data) {
        // No case in `sendUmeng4GetJsonSuccess` matches the welfare type, so this sends no event.
        // An empty or null list returns before the static welfare handler is touched.
        sendUmeng4GetJsonSuccess(type);
        if (data.getList() == null || data.getList().size() == 0) {
            return;
        }
        BBADWelfareBo.handleData(data);

    }

    /**
     * Description：获取Json文件的时候的埋点
     * 2  关屏
     * 4  欢迎页
     * 10  休息页
     * 1  开屏
     */
    private void sendUmeng4GetJson(int type) {
        try {
            // `parameterName` stays empty for every type. Only shutdown, welcome-re, rest and
            // startup map to an event; other types send nothing.
            String activeUmengName = "";
            String parameterName = "";
            switch (type) {
                case Const.BBAdType.SHUTDOWN://关屏
                    activeUmengName = "91e4395532e74a0eb3a9f1877997b489";
                    break;
                case Const.BBAdType.WELCOME_RE://欢迎页
                    activeUmengName = "8fd27063390a48629653a6b5b8d51413";
                    break;
                case Const.BBAdType.REST://休息页
                    activeUmengName = "8fdb61240a864bea9200cfdc806b515d";
                    break;
                case Const.BBAdType.STARTUP://开屏
                    activeUmengName = "4950e0197dda4cdba1c94d89b03ea76c";
                    break;
            }

            if (!TextUtils.isEmpty(activeUmengName)) {
                BBUmengAnalytics.get().sendEvent(activeUmengName, parameterName);
            }
        } catch (Exception e) {
            // Analytics failures are printed and swallowed, so they never stop the fetch that
            // follows in `requestAdList`.
            e.printStackTrace();
        }
    }

    /**
     * Description：获取Json文件成功的时候的埋点
     * 2  关屏
     * 4  欢迎页
     * 10  休息页
     * 1  开屏
     */
    public void sendUmeng4GetJsonSuccess(int type) {
        try {
            String activeUmengName = "";
            switch (type) {
                case Const.BBAdType.SHUTDOWN://关屏
                    activeUmengName = "451a3d761d764689a4e1fb6eee2ec9a6";
                    break;
                case Const.BBAdType.WELCOME_RE://欢迎页
                    activeUmengName = "f8d6740619ea4355a1b9f5ca60cd5706";
                    break;
                case Const.BBAdType.REST://休息页
                    activeUmengName = "00e329e266154f608df85f5855a08816";
                    break;
                case Const.BBAdType.STARTUP://开屏
                    activeUmengName = "57e20c9ca05e43b083d31fe9ba1ea892";
                    break;
            }
            // Only the four mapped types send a success event; any other type is silently skipped.
            if (!TextUtils.isEmpty(activeUmengName)) {
                BBUmengAnalytics.get().sendEvent(activeUmengName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description：获取Json文件失败的时候的埋点
     *
     *          失败的code已经在调用前拼接好
     */
    public void sendUmeng4GetJsonFail(String code) {
        // The caller must already have built the full failure code, such as "-995" or a
        // status-prefixed code.
        ADUtil.sendUmeng4RequestJsonFauilt(code);
    }

    /**
     * 欢迎页
     */
    private String getADDataWelcomeRe() {
        // Reading before any fetch still creates the object, so the result is whatever a fresh
        // instance returns from `getData`.
        if (mWelcomeReBo == null) {
            mWelcomeReBo = new BBADWelcomeReBo();
        }
        return mWelcomeReBo.getData();
    }

    /**
     * 休息页
     */
    private String getADDataRest() {
        if (mRestBo == null) {
            mRestBo = new BBADRestBo();
        }
        return mRestBo.getData();
    }

    /**
     * 新欢迎页
     */
    private String getADDataWelcome() {
        if (mWelcomeBo == null) {
            mWelcomeBo = new BBADWelcomeBo();
        }
        return mWelcomeBo.getData();
    }

    /**
     * 福利模块
     */
    private String getADDataWelfare() {
        // Welfare data comes from static state in `BBADWelfareBo`, filled by
        // `onHandleData4Welfare`.
        return BBADWelfareBo.getData();
    }

    /**
     * 解锁页
     */
    private String getADDataUnlock() {
        if (mUnlockBo == null) {
            mUnlockBo = new BBADUnlockBo();
        }
        return mUnlockBo.getData();
    }

    /**
     * 关屏
     */
    private String getADDataShutdown() {
        if (mShutdownBo == null) {
            mShutdownBo = new BBADShutdownBo();
        }
        return mShutdownBo.getData();
    }

    /**
     * 开屏
     */
    private String getADDataStartup() {
        if (mStartupBo == null) {
            mStartupBo = new BBADStartupBo();
        }
        return mStartupBo.getData();
    }

    /**
     * 间插屏
     */
    private String getADDataInfix() {
        if (mInfixBo == null) {
            mInfixBo = new BBADInfixBo();
        }
        return mInfixBo.getData();
    }

    /*************** 广告播放逻辑开始  ***************/

    /**
     * add for web view，将当前加载的广告插入Web浏览器中
     * adtype 1 为开屏，其他为欢迎页
     */
    public void addAdWebView(int adtype) {
        // Startup opens its web URL with an empty advertiser. Every other type uses the welcome-re
        // object: open type SOURCECODE loads its HTML, otherwise a web URL opens only when there
        // is no source code. If the object was never created, nothing happens.
        if (adtype == Const.BBAdType.STARTUP) {
            if (mStartupBo != null) {
                addWebUrl(mStartupBo.getWebUrl(), "");
            }
        } else {
            if (mWelcomeReBo != null) {
                String advertiser = mWelcomeReBo.getVertiser();
                if (!TextUtils.isEmpty(mWelcomeReBo.getOpenType()) && OpenType.SOURCECODE.equals(mWelcomeReBo.getOpenType())) {
                    addH5(mWelcomeReBo.getSourceCode(), advertiser);
                } else {
                    if (TextUtils.isEmpty(mWelcomeReBo.getSourceCode()) && !TextUtils.isEmpty(mWelcomeReBo.getWebUrl())) {
                        addWebUrl(mWelcomeReBo.getWebUrl(), advertiser);
                    }
                }
            }
        }
    }

    /**
     * 功能：打开手机浏览器
     *
     */
    public void openBrowser(String weburl) {
        ApkUtil.openBrowser(weburl, Const.RequestCode.REQUSET_OPEN_BROWSER);
    }

    /**
     * 功能：h5代码的接口
     */
    private void addH5(String html, String advsert) {
        // `openAdWebView` takes the URL, HTML and advertiser in that order; this path passes HTML
        // with an empty URL, and `addWebUrl` does the reverse.
        WebViewBo.openAdWebView("", html, advsert);
    }

    /**
     * 功能：跳转到web界面
     */
    private void addWebUrl(String strUrl, String advertiser) {
        WebViewBo.openAdWebView(strUrl, "", advertiser);
    }

    /**
     * 功能：add for video
     */
    public void addAdVideoView() {
        if (mWelcomeReBo != null) {
            // The stored video path is a directory; the file name "video.mp4" is appended before
            // the existence check.
            String url = mWelcomeReBo.getVideoPath();
            url += "/video.mp4";
            LogUtil.e("path === ", url);
            File file = new File(url);
            if (file.exists() && !TextUtils.isEmpty(url)) {
                Intent iVideo = new Intent();
                iVideo.putExtra("path", url);
                String advertiser = mWelcomeReBo.getVertiser();
                if (!TextUtils.isEmpty(advertiser)) {
                    iVideo.putExtra("vertiser", advertiser);
                }
                // The activity is started from `App.get().mainActivity`, so that activity must be
                // set when a video is shown.
                iVideo.setClass(App.get().mainActivity, BBAdVideoActivity.class);
                App.get().mainActivity.startActivity(iVideo);
                App.get().mainActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_in);
            }
        }
    }

    /**
     * 写入 播放过的时间
     *
     * @key 需要写入的key
     */
    public void writeShowTime(String key, String currentTime) {
        // Tracks a show count of one or more per key. The first call stores "1". A later call with
        // "1" stored hands off to `twiceTime`, and any other stored value does nothing. This code
        // never changes the stored "1", so every later call re-runs `twiceTime`.
        LogUtil.e("writeShowTime = " + key);
        String time = getShowTime(key);
        if (TextUtils.isEmpty(time)) {
            time = "1";
            if (App.writeSDCard) {
                ADKeyChainUtil.get().setKeyChain4BList(key, time);
            } else {
                SpUtil.putString(key, time);
            }
        } else {
            if ("1".equals(time)) {
                // Errors from key parsing are logged instead of propagating to the caller.
                try {
                    twiceTime(key, currentTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.t("key is error");
                }
            }
        }
    }

    /**
     * 获取播放过的时间
     *
     * @key 需要获取的key
     */
    public String getShowTime(String key) {
        // Uses the same storage branch as `writeShowTime`, so reads and writes agree only while
        // `App.writeSDCard` is unchanged. A missing key yields whatever the store returns, which
        // is "" in preferences mode.
        String result = "";
        if (App.writeSDCard) {
            result = ADKeyChainUtil.get().getKeyChain4BList(key);
        } else {
            result = SpUtil.getString(key, "");
        }
        return result;
    }

    /**
     * 二次播放判断
     *
     * @key 需要写入的key
     */
    public void twiceTime(String key, String currentTime) {
        // The key is split on underscores: the second segment is the type and the third is the app
        // key, and the first is ignored. For example "show_1_pkg" gives type "1" and app key
        // "pkg". Keys with fewer than three segments do nothing. An app key that itself contains
        // underscores is cut at the first one.
        String[] parts = key.split("_");
        if (parts.length >= 3) {
            String type = parts[1];
            String appkey = parts[2];
            // The Bo for that type is created here when no fetch or read has made it yet.
            if (Const.BBAdType.STARTUP == Integer.parseInt(type)) {
                if (mStartupBo == null) {
                    mStartupBo = new BBADStartupBo();
                }
                mStartupBo.isShowTwice(appkey, currentTime);
            } else if (Const.BBAdType.SHUTDOWN == Integer.parseInt(type)) {
                if (mShutdownBo == null) {
                    mShutdownBo = new BBADShutdownBo();
                }
                mShutdownBo.isShowTwice(appkey, currentTime);
            } else if (Const.BBAdType.INFIX == Integer.parseInt(type)) {
                if (mInfixBo == null) {
                    mInfixBo = new BBADInfixBo();
                }
                mInfixBo.isShowTwice(appkey, currentTime);
            } else if (Const.BBAdType.WELCOME_RE == Integer.parseInt(type)) {
                if (mWelcomeReBo == null) {
                    mWelcomeReBo = new BBADWelcomeReBo();
                }
                mWelcomeReBo.isShowTwice(appkey, currentTime);
            }
        }
    }

    /**
     * 福利模块是否显示红点：本地记录的更新时间与最新的不同时显示
     */
    public boolean showRedHint() {
        // The hint shows when the stored `REWARD_UPDATE_TIME` differs from the welfare data's
        // `lastupdate`. Empty welfare data or malformed JSON leaves it false.
        boolean show = false;
        String welfareData = getADData(Const.BBAdType.WELFARE);
        if (!TextUtils.isEmpty(welfareData)) {
            try {
                WelfareBean bean = new Gson().fromJson(welfareData, WelfareBean.class);
                if (bean != null) {
                    String lastUpdateTime = bean.getLastupdate();
                    String localUpdateTime = KeyChainUtil.get().getKeyChain("REWARD_UPDATE_TIME");
                    if (!localUpdateTime.equals(lastUpdateTime)) {
                        show = true;
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return show;
    }

    /**
     * 记录福利模块最新的更新时间
     */
    public void updateWelfareTime() {
        // Copies the current `lastupdate` into the key chain regardless of `App.writeSDCard`,
        // which clears the red hint. An empty value is not stored, so the hint remains in that
        // case.
        String welfareData = getADData(Const.BBAdType.WELFARE);
        if (!TextUtils.isEmpty(welfareData)) {
            try {
                WelfareBean bean = new Gson().fromJson(welfareData, WelfareBean.class);
                if (bean != null) {
                    String lastUpdateTime = bean.getLastupdate();
                    if (!TextUtils.isEmpty(lastUpdateTime)) {
                        KeyChainUtil.get().setKeyChain("REWARD_UPDATE_TIME", lastUpdateTime);
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示默认关屏：取第一个未安装且图片存在的应用，否则显示默认对话框
     */
    public void showDefaultShutDown() {
        // Reads the bundled raw JSON and shows the first entry whose app is not installed and
        // whose image asset exists. When no entry qualifies, it falls back to the system default
        // dialog.
        String json = IOUtil.getJsonFromLocal(R.raw.def_shutdown);
        DefaultShutDownBean bean = new Gson().fromJson(json, DefaultShutDownBean.class);
        List<DefaultShutDownBean.DataBean> list = bean.getData();
        for (DefaultShutDownBean.DataBean dataBean : list) {
            if (!ApkUtil.isInstalled(dataBean.getAppKey())
                    && AssetsUtil.checkFileExist(App.get(), dataBean.getImagePath())) {
                showDialogWithData(dataBean);
                return;
            }
        }
        SystemBo.showDefaultDialog();
    }

    private void showDialogWithData(DefaultShutDownBean.DataBean dataBean) {
        if (dataBean != null) {
            String appKey = dataBean.getAppKey();
            // The ad info is a pipe-separated string with fixed leading fields and the app key
            // last.
            String adInfo = "2|默认图|" + appKey;
            SystemBo.showCustomDialogQuitConfirm(dataBean.getImagePath(), dataBean.getUrl(), dataBean.getAppKey(),
                    dataBean.getAppName(), adInfo, 1, 0);
        }
    }

    /*************** 变量 开始  ***************/


    private BBADStartupBo mStartupBo; // 开屏的逻辑管理类
    /**
     * Each logic object is created on first fetch, read or `twiceTime` call and is never reset, so
     * its state lasts for the life of the singleton.
     */
    private BBADShutdownBo mShutdownBo; // 关屏的逻辑管理类
    private BBADInfixBo mInfixBo; // 间插的逻辑管理类
    private BBADWelcomeReBo mWelcomeReBo; // 大欢迎页的逻辑管理类
    private BBADUnlockBo mUnlockBo; // 解锁页的逻辑管理类
    private BBADRestBo mRestBo; // 休息页的逻辑管理类
    private BBADWelcomeBo mWelcomeBo; // 欢迎页的逻辑管理类

    private String mAppKey;
    private int mPlatform; // 平台
    private int mLanguageInt; // 语言
    private String mChannel; // 渠道
    /**
     * Taken from the self-ad user age or, if empty, the manifest age, and placed last in the zip
     * name and the encrypted request string.
     */
    public String mAge; // 用户的年龄段
    /**
     * Filled once in `init`; it is not updated when apps are installed later.
     */
    public List<String> mInstallList; // 安装的应用的list
    /**
     * Stored value or the `UrlUtil` default, resolved once in `init`.
     */
    public String mZipUrl; // 配置文件的zip的地址
    public String mResourceUrl; // 广告平台所有的资源文件的根地址

    /**
     * Set from `getUrl4Json` in `init`.
     */
    public String mUrl; // 第三种方式的后台广告平台的地址

    /**
     * 文件类型
     */
    public class FileType {
        /**
         * Extensions are stored without a leading dot.
         */
        public static final String END_JPG = "jpg";
        public static final String END_JSON = "json";
        public static final String END_ZIP = "zip";
        public static final String END_PNG = "png";
    }

    /**
     * 素材类型
     */
    public class Materialtype {
        /**
         * Material-type codes are strings, so comparisons must use string equality, not numbers.
         */
        public static final String SWITCH = "0"; // 不开启
        public static final String NATIVE = "1"; // 原生广告
        public static final String HTML5 = "2"; // HTML5
        public static final String VIDEO = "3"; // 视屏
        public static final String AUDIO = "4"; // 音频
    }

    /**
     * 打开类型
     */
    public class OpenType {
        /**
         * Compared as strings against a logic object's open type; `addAdWebView` checks for
         * SOURCECODE to choose HTML over a URL.
         */
        public static final String NOTHING = "0"; // 不开启
        public static final String DOWNLOAD = "1"; // 下载
        public static final String URL = "2"; // 打开URL
        public static final String VIDEO = "3"; // 视屏
        public static final String AUDIO = "4"; // 音频
        public static final String SOURCECODE = "5"; // 源码地址
    }

    public class MediaType {
        /**
         * Media-type codes are also string constants.
         */
        public static final String INDEPENDENT = "1"; // 独立广告
        public static final String ALL_AGE = "2"; // 全年龄广告
        public static final String ONE_AGE = "3"; // 单年龄广告
    }

    /*************** 变量 结束  ***************/
}
