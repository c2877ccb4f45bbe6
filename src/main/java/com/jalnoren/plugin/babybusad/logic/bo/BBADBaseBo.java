/*
 * Fetches one ad slot's configuration from the server, keeps a cached JSON copy on disk, and turns
 * it into a short list of ads and self-promotion ads for subclasses to download and show.
 * downloadJsonFlie posts the request. onHandlerData downloads and unzips a new JSON zip only when
 * the saved "modified|updatetime" stamp no longer matches; otherwise the cached copy is parsed.
 * handlerJsonData lets the subclass fill the mFilter* lists (filterData) and choose assemble*
 * steps (assembleData), then conversionData splits the result and passes it to handlerData. The
 * handler*AdData methods walk the ad, independent, all-age and one-age lists one bean at a time
 * through handlerDetailPath and handlerResource, and the walk moves on through handlerNextData.
 * Saved stamps, lists and the self-ad blacklist live in the keychain helpers when App.writeSDCard
 * is set and in SharedPreferences otherwise.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.bean.BlackAppBean;
import com.jalnoren.plugin.babybusad.bean.JsonInfoBean;
import com.jalnoren.plugin.babybusad.bean.RequestJsonBean;
import com.jalnoren.plugin.babybusad.dl.BBADManager;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.plugin.babybusad.utils.ADKeyChainUtil;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Subclasses must call init before anything else, since every storage key, the JSON zip name and
 * the assembly limits are set there.
 */
public abstract class BBADBaseBo {


    protected List<ADDetailBean> mAssembleDataList;//可显示广告组装列表
    protected List<ADDetailBean> mAdList;//广告列表
    protected List<ADDetailBean> mSelfAdList;//自有广告列表
    protected List<ADDetailBean> mIndependentAdList;//独立自有广告列表
    protected List<ADDetailBean> mAllAgeList;//通龄自有广告列表
    protected List<ADDetailBean> mOneAgeList;//具体年龄段自有广告列表
    /**
     * With mNotStartNum this caps mAssembleDataList: assembleListIsFull reports full at mInTimeNum
     * + mNotStartNum entries.
     */
    protected int mInTimeNum;//广告展示目标数
    /**
     * Cap on assembled entries whose start time has not yet come; setAdNumWithType sets it to 1.
     */
    protected int mNotStartNum;

    /**
     * Running count of in-time entries added during one parse; handlerJsonData resets it and
     * mCurNotStartNum to zero before assembleData.
     */
    protected int mCurInTimeNum;//当前在展示期中渠道所有广告
    protected int mCurNotStartNum;

    /**
     * Converted result last handed to handlerAdData, handlerDataOnlySelfAd or handlerDataOnlyAd;
     * handlerSelfAdData reads its self ad list later.
     */
    protected ADDateBean mCurData;

    protected List<ADDetailBean> mCurAdList;//去掉渠道和地区限制的可显示广告列表（实际为）
    protected List<ADDetailBean> mFilterCommonList;//去掉个位数年龄限制的可显示自有广告列表（临时）
    protected List<ADDetailBean> mFilterSpecageList;//可显示自有广告列表（临时）
    protected List<ADDetailBean> mFilterAdList;//可显示广告列表（临时）
    protected List<ADDetailBean> mFilterIndeList;//可显示自有广告独立广告列表（临时）

    protected List<ADDetailBean> mCurAllList;//去掉年龄/地区限制的一位数的可显示自有广告列表（实际为）
    protected List<ADDetailBean> mCurIndList;//去掉地区限制的独立可显示自有广告列表（实际为）
    protected List<ADDetailBean> mCurOneList;//去掉地区限制的可显示自有广告列表（实际为）

    /**
     * Set by getDetail to the bean whose JSON it returned.
     */
    protected ADDetailBean mCurBean;//当前选中的自有广告
    /**
     * Bean that handlerDetailPath and handlerResource are working on; handlerNextData uses its
     * adType and media type to pick the list to advance.
     */
    protected ADDetailBean mCurDetail;//当前运行广告详情

    /**
     * Slot type passed to init; it is part of every storage key and of the save-time keys.
     */
    protected int type;

    /**
     * Storage keys built in init. For type 3: "ad_3", "selfad_3_0", "selfad_3_" (upDateOneAge
     * appends the age), "selfad_independent_3" and "bl_3".
     */
    protected String kc_ad;
    protected String kc_selfAd_allage;
    protected String kc_selfAd_oneage;
    protected String kc_selfAd_independent;
    protected String kc_black_list;
    protected String kc_json_time_save;

    /**
     * Sizes taken from mCurData in the handle methods; zero when the list is null.
     */
    protected int mAdSize;
    protected int mSelfAdSize;

    /**
     * Path segment that setJsonPathInfo puts before the age and that handlerDetailPath puts before
     * each ad id.
     */
    protected String mAdFileName;

    /**
     * Region of this device as given in the server response; locationRight compares each ad's
     * region lists against these two.
     */
    protected String mProvince;
    protected String mCity;

    /**
     * Log tag passed to LogUtil in every method.
     */
    protected String TAG;
    /**
     * Zip name from BBADSystem for this type; it names the JSON file inside the folder and the key
     * for its saved stamp.
     */
    private String mJsonZipName;

    /**
     * Set to true when handlerJsonData starts and never cleared, so upJsonZip skips parsing once a
     * local or downloaded parse has already started on this instance.
     */
    private boolean mJsonIsHandler;

    /**
     * First entry of the server list; onHandlerData fills in its full download URL and the two
     * JSON paths before downloadJsonZip reads them.
     */
    protected JsonInfoBean mJsonInfoBean;
    private String mJsonRelativePath;
    private String mJsonFolderPath;
    /**
     * Start of parsing, used only for the timing log in conversionData.
     */
    private long startTime;


    /**
     * 初始化当前位类型
     *
     * @param type
     */
    protected void init(int type) {
        // Key example: type 5 gives kc_ad "ad_5", kc_selfAd_allage "selfad_5_0" and kc_black_list
        // "bl_5". kc_json_time_save is "json_" plus the zip name fetched just before it, so that
        // fetch must come first.
        this.type = type;
        kc_ad = "ad_" + type;
        kc_selfAd_allage = "selfad_" + type + "_0";
        kc_selfAd_oneage = "selfad_" + type + "_";
        kc_selfAd_independent = "selfad_independent_" + type;
        kc_black_list = "bl_" + type;
        mJsonZipName = BBADSystem.get().getJsonZipName(type);
        kc_json_time_save = "json_" + mJsonZipName;
        LogUtil.e(TAG, "mJsonZipName =" + mJsonZipName);
        setAdNumWithType(type);
    }

    /**
     * Capacity per slot: WELCOME_RE allows 4 running plus 1 upcoming (5 entries), and every other
     * type allows 2 plus 1 (3 entries).
     */
    private void setAdNumWithType(int type) {
        mNotStartNum = 1;
        if (Const.BBAdType.WELCOME_RE == type) {
            mInTimeNum = 4;
        } else {
            mInTimeNum = 2;
        }

    }

    /**
     * Paths are set first because onHandlerData copies mJsonRelativePath and mJsonFolderPath into
     * the server bean, and the local fallback checks them.
     */
    public void handlerJsonFile() {
        setJsonPathInfo();
        downloadJsonFlie();
    }

    private void handlerLocalJson() {
        // Fallback used whenever the server gives no fresh data. An IOException while checking
        // counts as "no folder", so nothing is parsed.
        boolean exits = false;
        try {
            if (App.writeSDCard) {
                exits = BBFileUtil.checkFileInSdcardDir(mJsonRelativePath);
            } else {
                exits = BBFileUtil.checkFileInFilesDir(mJsonRelativePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.e(TAG, "exits =" + exits);
        if (exits) {//有就直接解析
            // FileIsModified deletes the folder on a stamp mismatch, so a folder changed since the
            // last unzip is discarded rather than parsed.
            if (!FileIsModified()) {
                handlerJsonData();
            }
        }
    }

    /**
     * 设置 json路径信息
     */
    private void setJsonPathInfo() {
        LogUtil.e(TAG, "setJsonPathInfo = " + App.writeSDCard);
        // The trailing slash matters: getDataFromFile appends the zip name and ".json" directly.
        // Example: mAdFileName "w" and age 3 give "/bbdata/w3/" under Const.SELF_PATH when SD
        // writing is off.
        if (App.writeSDCard) {
            mJsonRelativePath = PluginJalnorenAd.JSON_FOLDER_PUB + mAdFileName + BBADSystem.get().mAge + "/";
            mJsonFolderPath = Const.SD_PATH + mJsonRelativePath;
        } else {
            mJsonRelativePath = "/bbdata/" + mAdFileName + BBADSystem.get().mAge + "/";
            mJsonFolderPath = Const.SELF_PATH + mJsonRelativePath;
        }
        LogUtil.e(TAG, "relativePath = " + mJsonRelativePath);
        LogUtil.e(TAG, "folderPath = " + mJsonFolderPath);
    }

    /**
     * 下载Json文件
     */
    public void downloadJsonFlie() {
        // The request carries the encrypted date for this type plus the encrypted token and AES
        // key. The callback runs later, and every outcome except status "1" falls back to the
        // cached JSON.
        String url = BBADSystem.get().mUrl;
        String data = BBADSystem.get().getEnDate(type);
        String enToken = TokenManager.get().getEnToken();
        String enAesKey = TokenManager.get().getEnAesKey();
        BBADManager.getStringInstance().postADList(url, data, enToken, enAesKey).enqueue(new
                BBCallback<String>() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response) {
                        try {
                            LogUtil.e(TAG + "response.body()" + response.body());
                            // The body is AES-encrypted text; it is decrypted before Gson parses
                            // it into RequestJsonBean.
                            String data = TokenManager.get().AESDeData(response.body());
                            LogUtil.e(TAG + "list result" + data);
                            RequestJsonBean bean = new Gson().fromJson(data, RequestJsonBean.class);
                            // Only status "1" carries usable data; its data list goes to
                            // onHandlerData.
                            if ("1".equals(bean.getStatus())) {
                                String result = new Gson().toJson(bean);
                                LogUtil.e(TAG, "list获取=" + result);
                                LogUtil.addLog("log_ad", TAG + "json获取=" + result);
                                onHandlerData(type, bean.getData());
                            } else {
                                // The cached copy is used first, then the status is sorted: 1007,
                                // 1008 and 1009 are logged as token errors, reported with prefix
                                // -997 and trigger a token request; "0" is only logged; any other
                                // status is reported with prefix -996.
                                handlerLocalJson();
                                if ("1007".equals(bean.getStatus()) || "1008".equals(bean
                                        .getStatus()) || "1009".equals(bean.getStatus())) {
                                    LogUtil.e(TAG, "list token异常");
                                    BBADSystem.get().sendUmeng4GetJsonFail("-997_" +
                                            bean.getStatus());
                                    BBADSystem.get().requestToken();
                                } else if ("0".equals(bean.getStatus())) {
                                    LogUtil.e(TAG, "请求成功 无数据");
                                } else {
                                    BBADSystem.get().sendUmeng4GetJsonFail("-996_" +
                                            bean.getStatus());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while decrypting or parsing, including a null bean or
                            // body, is reported as -995 after the cached copy is tried.
                            LogUtil.e(TAG, "list获取异常");
                            handlerLocalJson();
                            e.printStackTrace();
                            BBADSystem.get().sendUmeng4GetJsonFail("-995");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Only the part of the message before its first underscore is reported;
                        // "abc_def" sends "abc".
                        handlerLocalJson();
                        LogUtil.e("onFail === " + msg);
                        LogUtil.e(TAG, "list获取异常");
                        BBADSystem.get().sendUmeng4GetJsonFail(msg.substring(0, msg.indexOf
                                ("_")));
                    }
                });
    }

    /**
     * 拿到json文件列表
     *
     * @param list list列表
     */
    private void onHandlerData(int type, List<JsonInfoBean> list) {
        // Success is reported even when the list is empty; in that case, or when the first entry
        // is null, nothing else happens and no cached copy is parsed.
        BBADSystem.get().sendUmeng4GetJsonSuccess(type);
        if (list != null && list.size() > 0) {
            if (list.get(0) != null) {
                mJsonInfoBean = list.get(0);
                mProvince = mJsonInfoBean.getProvince();
                mCity = mJsonInfoBean.getCity();
                // The server gives only a file name, which is joined to BBADSystem's zip base URL
                // here.
                String downloadUrl = BBADSystem.get().mZipUrl + mJsonInfoBean.getFile();
                mJsonInfoBean.setFile(downloadUrl);
                mJsonInfoBean.setRelativePath(mJsonRelativePath);
                mJsonInfoBean.setFolderPath(mJsonFolderPath);
                LogUtil.e(TAG, "mProvince = " + mProvince);
                LogUtil.e(TAG, "mCity = " + mCity);
                LogUtil.e(TAG, "downloadUrl = " + downloadUrl);
                // Short-circuit order: when the update time differs, FileIsModified is not
                // evaluated. Either check may already have deleted the folder before
                // downloadJsonZip runs.
                if (FileHaveToUpdate() || FileIsModified()) {
                    LogUtil.e(TAG, "要更新");
                    downloadJsonZip();
                } else {//文件无修改
                    // Both checks returned false, so the folder is intact and its stamp matches;
                    // handlerLocalJson re-checks and parses it.
                    handlerLocalJson();
                    LogUtil.e(TAG, "更新时间相同");
                }
            }
        }
    }

    /**
     * 判断文件是否有更新或被修改
     */
    private boolean FileHaveToUpdate() {
        // The saved value is "modifiedSeconds|updatetime"; only the second part is compared with
        // the server's update time. Example: saved "1234|abc" against server "abd" deletes the
        // folder and returns true. An empty saved value returns true, and getLocalJsonTime has
        // already deleted the folder.
        boolean isUpdate = true;
        String local = getLocalJsonTime();
        if (!TextUtils.isEmpty(local)) {
            String[] time = local.split("\\|");
            String saveUpdateTime = "";
            // A value that does not split into exactly two parts is compared as "", so it counts
            // as changed unless the server time is also empty.
            if (time.length == 2) {
                saveUpdateTime = time[1];
            }
            String updateTime = mJsonInfoBean.getUpdatetime();

            LogUtil.e(TAG, "文件更新时间 = " + updateTime);
            LogUtil.e(TAG, "本地文件更新时间 = " + saveUpdateTime);
            if (!updateTime.equals(saveUpdateTime)) {
                removeLocalResources(mJsonFolderPath);
            } else {
                isUpdate = false;
            }
        }
        return isUpdate;
    }

    /**
     * 判断文件夹是否被修改
     *
     * @return
     */
    private boolean FileIsModified() {
        // Compares the folder's current modification time in whole seconds with the first part of
        // the saved stamp. Example: lastModified 1234567 ms becomes "1234". A missing folder reads
        // as "0". A mismatch deletes the folder and returns true.
        boolean isModified = true;
        String local = getLocalJsonTime();
        if (!TextUtils.isEmpty(local)) {
            String[] time = local.split("\\|");
            String saveModifiedTime = "";
            if (time.length == 2) {
                saveModifiedTime = time[0];
            }
            String modifiedTime = (new File(mJsonFolderPath).lastModified()) / 1000 + "";
            LogUtil.e(TAG, "当前文件夹时间 = " + modifiedTime);
            LogUtil.e(TAG, "本地文件夹时间 = " + saveModifiedTime);
            if (!modifiedTime.equals(saveModifiedTime)) {
                removeLocalResources(mJsonFolderPath);
            } else {
                isModified = false;
            }
        }
        return isModified;
    }

    /**
     * 判断文件是否被修改
     */
    protected boolean IsFileModified(ADDetailBean bean) {
        // Same check as the JSON version, but both parts of the stamp must match: folder time and
        // the bean's update time. On a match the saved time is copied into the bean; with no saved
        // stamp the folder is deleted.
        boolean isModified = true;
        String local = getLocalTime(bean);
        if (TextUtils.isEmpty(local)) {
            removeLocalResources(bean.getFolderPath());
        } else {
            String[] time = local.split("\\|");
            String saveModifiedTime = "";
            String saveUpdateTime = "";
            if (time.length == 2) {
                saveModifiedTime = time[0];
                saveUpdateTime = time[1];
            }
            String modifiedTime = (new File(bean.getFolderPath()).lastModified()) / 1000 + "";
            if (!modifiedTime.equals(saveModifiedTime) || !bean.getUpdateTime().equals
                    (saveUpdateTime)) {
                removeLocalResources(bean.getFolderPath());
            } else {
                bean.setModifiedTime(saveModifiedTime);
                isModified = false;
            }
        }
        return isModified;
    }

    /**
     * 获取本地的mod
     */
    private String getLocalJsonTime() {
        // A missing stamp also deletes the JSON folder, so a folder that has no stamp is never
        // reused.
        String local;
        if (App.writeSDCard) {
            local = KeyChainUtil.get().getKeyChain(kc_json_time_save);
        } else {
            local = SpUtil.getString(kc_json_time_save, "");
        }
        if (TextUtils.isEmpty(local)) {
            removeLocalResources(mJsonFolderPath);
            local = "";
        }
        return local;
    }

    /**
     * 下载json zip文件
     */
    private void downloadJsonZip() {
        // The download runs on a new thread into the JSON folder. The file name without extension
        // is stored on the bean for later use.
        final String url = mJsonInfoBean.getFile();//下载地址
        String fileName = StringUtil.getFileNameWithOutExtension(mJsonInfoBean.getFile());//获取zip名称
        mJsonInfoBean.setFileName(fileName);
        final String relativePath = mJsonInfoBean.getRelativePath();
        final String folderPath = mJsonInfoBean.getFolderPath();
        LogUtil.e(TAG, "url = " + url);
        LogUtil.e(TAG, "fileName = " + fileName);
        LogUtil.e(TAG, "relativePath = " + relativePath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadManager.get().singleDownload(DownloadManager.get().getDownloadInfo(url,
                    null, null, folderPath), new DownloadManager.DownloadListener() {
                    @Override
                    public void doDownload(DownloadInfo info) {
                        // State 5 leads to unzipping; states 4 and 7 are only logged, and any
                        // other state is ignored.
                        if (info.state == 5) {
                            LogUtil.e(TAG, "json zip下载成功");
                            upJsonZip(info);
                        } else if (info.state == 4) {
                            LogUtil.e(TAG, "json zip下载失败");
                        } else if (info.state == 7) {
                            LogUtil.e(TAG, "json zip开始下载");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 对下载json资源解压
     */
    private void upJsonZip(DownloadInfo info) {
        // upZip4Json appends ".zip" to this path, unpacks into the JSON folder and deletes the
        // archive.
        upZip4Json(info.path, new Unzip4JsonListener() {
            @Override
            public void success() {
                LogUtil.e(TAG, "json 解压成功");
                // The stamp is saved after unzipping, because extraction changes the folder's
                // modification time that FileIsModified compares later.
                saveTime4JsonFile();
                if (!mJsonIsHandler) {
                    handlerJsonData();
                }
            }

            @Override
            public void fail() {
                LogUtil.e(TAG, "json 解压失败");
            }
        });
    }

    /**
     * 保存modified与updatetime时间（json）
     */
    private void saveTime4JsonFile() {
        // Stored as "seconds|updatetime", e.g. "1234|abc". The store is chosen by the same flag
        // that getLocalJsonTime reads, so the two stay paired.
        String modifiedTime = (new File(mJsonFolderPath).lastModified()) / 1000 + "";
        String localTime = modifiedTime + "|" + mJsonInfoBean.getUpdatetime();
        LogUtil.e(TAG, "key = " + kc_json_time_save);
        LogUtil.e(TAG, "value = " + localTime);
        LogUtil.e(TAG, "App.writeSDCard = " + App.writeSDCard);
        if (App.writeSDCard) {
            KeyChainUtil.get().setKeyChain(kc_json_time_save, localTime);
        } else {
            SpUtil.putString(kc_json_time_save, localTime);
        }
    }

    /**
     * 对Json文件的数据进行初步筛选
     */
    private void handlerJsonData() {
        // The flag is set before reading, so even an empty file blocks a later parse in upJsonZip.
        try {
            mJsonIsHandler = true;
            String json = getDataFromFile();//获取json文件数据
            LogUtil.e(TAG, "json数据: " + json);
            if (!TextUtils.isEmpty(json)) {
                startTime = System.currentTimeMillis();
                ADJsonBean mJsonBean = new Gson().fromJson(json, ADJsonBean.class);
                // Order matters: filterData fills the mFilter* lists, the list and counters are
                // reset, assembleData fills mAssembleDataList within the caps, and conversionData
                // hands the result on.
                filterData(mJsonBean);
                mAssembleDataList = new ArrayList<>();
                mCurInTimeNum = mCurNotStartNum = 0;
                assembleData();
                conversionData();
            }
        } catch (Exception e) {
            // Any failure in parsing or in the subclass steps deletes the cached JSON folder so
            // that copy is not parsed again.
            removeLocalResources(mJsonFolderPath);
            e.printStackTrace();
        }
    }

    /**
     * 筛选处理完后再进行数组转换（整理成固定的结构）
     */
    private void conversionData() {
        // Beans whose adType is neither "ad" nor "selfad" are dropped. When nothing qualified, an
        // ADDateBean with unset lists still goes to handlerData.
        ADDateBean adDateBean = new ADDateBean();
        if (listHaveData(mAssembleDataList)) {
            List<ADDetailBean> adList = new ArrayList<>();
            List<ADDetailBean> selfadList = new ArrayList<>();
            for (ADDetailBean bean : mAssembleDataList) {
                if ("ad".equals(bean.getAdType())) {
                    adList.add(bean);
                } else if ("selfad".equals(bean.getAdType())) {
                    selfadList.add(bean);
                }
            }
            adDateBean.setAd(adList);
            adDateBean.setSelfad(selfadList);
            // The serialisation and timing below are only logged.
            String adDate = new Gson().toJson(adDateBean);
            LogUtil.e(TAG, "json end = " + adDate);
            long endTime = System.currentTimeMillis();
            LogUtil.e(TAG, "json startTime = " + startTime);
            LogUtil.e(TAG, "json endTime = " + endTime);
            LogUtil.e(TAG, "json time = " + (endTime - startTime));
            LogUtil.e(TAG, "adDateBean = " + new Gson().toJson(adDateBean));
        } else {
            LogUtil.e(TAG, "无满足条件广告");
        }
        handlerData(adDateBean);
    }

    /**
     * 组装符合条件广告
     */
    protected void assembleAd() {
        // Ads are not filtered by installed apps or the blacklist, unlike the self ad steps.
        if (listHaveData(mFilterAdList)) {
            assembleList(mFilterAdList, "ad");
        }
    }

    /**
     * 组装符合条件独立广告可显示自有广告
     */
    protected void assembleInde() {
        // filterInstalled removes entries from mFilterIndeList itself, so apps already on the
        // device drop out of the shared list.
        if (listHaveData(mFilterIndeList)) {
            if (!assembleListIsFull()) {
                filterInstalled(mFilterIndeList);
                assembleList(mFilterIndeList, "selfad");
            }
        }
    }

    /**
     * 组装符合条件通用年龄广告可显示自有广告
     */
    protected void assembleCommon() {
        if (listHaveData(mFilterCommonList)) {
            if (!assembleListIsFull()) {
                filterInstalled(mFilterCommonList);
                assembleList(mFilterCommonList, "selfad");
            }
        }
    }

    /**
     * 组装符合条件特定年龄广告可显示自有广告
     */
    protected void assembleSpecage() {
        // handlerBlackList runs even when the candidate list is empty and may clear or prune the
        // stored blacklist before filterBlackList reads it.
        handlerBlackList();
        if (listHaveData(mFilterSpecageList)) {
            if (!assembleListIsFull()) {
                filterInstalled(mFilterSpecageList);
                filterBlackList(mFilterSpecageList);
                assembleList(mFilterSpecageList, "selfad");
            }
        }
    }

    /**
     * 组装符合条件广告
     */
    protected void assembleWithAge() {
        // Call order sets priority, because assembleList stops adding once the combined caps are
        // reached.
        assembleCommon();
        assembleSpecage();
    }

    /**
     * 只筛选广告
     */
    protected void assembleOnlyAd() {
        assembleAd();
    }

    /**
     * 筛选全部广告
     */
    protected void assembleWithAll() {
        // Priority order: paid ads, then independent, all-age and single-age self ads.
        assembleAd();
        assembleInde();
        assembleCommon();
        assembleSpecage();
    }

    /**
     * 筛选无独立开屏广告
     */
    protected void assembleWithOutInde() {
        assembleAd();
        assembleCommon();
        assembleSpecage();
    }

    /**
     * 对黑名单逻辑的进一步判断
     */
    private void handlerBlackList() {
        // Builds the set of blacklisted keys plus installed app keys, without duplicates. If every
        // single-age candidate is in that set, nothing would be left to show, so the blacklist is
        // cleared. Otherwise entries whose ad has a new update time are dropped. Example:
        // blacklist {A}, installed {B}, candidates {A, B} clears it; candidates {A, C} keep it.
        List<BlackAppBean> blackList = getBlackList();//拿到黑名单列表
        List<String> localBlack = new ArrayList<>();
        if (blackList != null && blackList.size() != 0) {//黑名单有内容
            for (BlackAppBean app : blackList) {
                localBlack.add(app.getAppKey());//对黑名单中appkey进行回收
            }
            for (String installAppKey : BBADSystem.get().mInstallList) {
                localBlack.add(installAppKey);//对全局的列表重新添加
            }
            List<String> appKeys = new ArrayList<>();
            for (String backAppKey : localBlack) {
                // A frequency below one means the key is not in appKeys yet, so each key is kept
                // once.
                if (Collections.frequency(appKeys, backAppKey) < 1) {
                    appKeys.add(backAppKey);
                }
            }
            // 若当前所有相同年龄段可显示appkey都存在于上方列表中
            boolean result = true;
            // An empty candidate list leaves result true and so clears the blacklist.
            for (ADDetailBean adDetailBean : mFilterSpecageList) {
                if (!(appKeys.contains(adDetailBean.getAppKey()))) {
                    result = false;
                }
            }
            if (result) {//符合条件，清除黑名单
                removeBlackList();
            } else {
                upDateBlackList(blackList);
            }
        }
    }

    /**
     * 更新黑名单
     */
    private void upDateBlackList(List<BlackAppBean> blackList) {
        // An entry is removed only when a candidate has the same app key and a different update
        // time, so a republished ad can be shown again while unchanged ones stay blocked.
        if (blackList.size() != 0) {
            for (ADDetailBean adDetailBean : mFilterSpecageList) {
                Iterator<BlackAppBean> iterator = blackList.iterator();//迭代删除
                while (iterator.hasNext()) {
                    BlackAppBean app = iterator.next();
                    if (app.getAppKey().equals(adDetailBean.getAppKey())) {//apkey一致
                        if (!(app.getUpdateTime().equals(adDetailBean.getUpdateTime()))) {//updatetime不一致，移除
                            iterator.remove();
                        }
                    }
                }
            }
            saveLocalBlackList(blackList);
        }
    }

    /**
     * 对可展示列表进行组装(进行时、未开始)
     *
     * @param list   组装数据列表
     * @param adType 自有广告 和 正常广告
     */
    protected void assembleList(List<ADDetailBean> list, String adType) {
        // Beans get their adType even when not added. Expired beans are skipped, and an in-time
        // bean over its cap is skipped while the loop goes on looking for an upcoming one. Example
        // with caps 2+1: [run, run, run, upcoming] adds the first two runs and the upcoming bean.
        for (ADDetailBean bean : list) {
            if (assembleListIsFull()) {//已满 
                break;
            }
            bean.setAdType(adType);
            if (ADUtil.inTime(bean.getStartTime(), bean.getEndTime())) {//进行中的
                getInTimeData(bean);
                LogUtil.e(TAG, "进行中 id==" + bean.getId());
            } else if (ADUtil.notStarted(bean.getStartTime())) {//未开始的
                LogUtil.e(TAG, "未开始 id==" + bean.getId());
                getNotStartData(bean);
            }
        }
    }

    public boolean assembleListIsFull() {
        // Exact equality is enough because getInTimeData and getNotStartData never let the size go
        // past the sum.
        int count = mInTimeNum + mNotStartNum;
        if (mAssembleDataList != null && mAssembleDataList.size() == count) {//全满 ，跳出外循环
            return true;
        }
        return false;
    }

    /**
     * 过滤安装列表中内容
     */
    private void filterInstalled(List<ADDetailBean> list) {
        // Removes in place every candidate whose app key equals an installed key; the caller's
        // list shrinks.
        List<String> apkList = BBADSystem.get().mInstallList;//拿到安装列表
        for (String installAppKey : apkList) {
            if (list != null && list.size() > 0) {
                Iterator<ADDetailBean> iterator = list.iterator();//迭代删除
                while (iterator.hasNext()) {
                    ADDetailBean bean = iterator.next();
                    if (bean.getAppKey().equals(installAppKey)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 对黑名单中的appkey过滤
     */
    private void filterBlackList(List<ADDetailBean> specList) {
        // Removes in place every candidate whose app key appears in the stored blacklist; does
        // nothing when getBlackList returns null.
        List<BlackAppBean> blackList = getBlackList();
        if (blackList != null && blackList.size() > 0) {
            for (BlackAppBean app : blackList) {
                if (specList != null && specList.size() > 0) {
                    Iterator<ADDetailBean> iterator = specList.iterator();//迭代删除
                    while (iterator.hasNext()) {
                        ADDetailBean bean = iterator.next();
                        if (bean.getAppKey().equals(app.getAppKey())) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取进行中数据
     */
    public void getInTimeData(ADDetailBean bean) {
        // The counter is shared by all assemble calls in one parse, so independent and age lists
        // compete for the same in-time slots as ads.
        if (mCurInTimeNum < mInTimeNum) {
            mCurInTimeNum++;
            mAssembleDataList.add(bean);
        }
    }

    /**
     * 获取即将展示数据
     */
    public void getNotStartData(ADDetailBean bean) {
        if (mCurNotStartNum < mNotStartNum) {
            mCurNotStartNum++;
            mAssembleDataList.add(bean);
        }

    }

    /**
     * 从json文件中拿到 ad 数据
     */
    protected List<ADDetailBean> getAdListFromFile(List<ADDetailBean> ad) {
        // Keeps beans that list this package in showApps and match the region. An empty input
        // returns an empty list.
        List<ADDetailBean> list = new ArrayList<>();
        if (ad.size() > 0) {
            list = new ArrayList<>();
            for (ADDetailBean bean : ad) {
                if (isPushApp(bean.getShowApps()) && locationRight(bean)) {
                    LogUtil.e(TAG, "ad id = " + bean.getId());
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Like getAdListFromFile but without the region check.
     */
    protected List<ADDetailBean> getAdList4Welcome(List<ADDetailBean> ad) {
        List<ADDetailBean> list = new ArrayList<>();
        if (ad.size() > 0) {
            list = new ArrayList<>();
            for (ADDetailBean bean : ad) {
                if (isPushApp(bean.getShowApps())){
                    LogUtil.e(TAG, "ad id = " + bean.getId());
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * 从json文件中拿到 inde 数据
     */
    protected List<ADDetailBean> getIndeListFromFile(List<ADDetailBean> inde) {
        // Independent beans are matched by package and channel; region is not checked.
        List<ADDetailBean> list = new ArrayList<>();
        if (inde.size() > 0) {
            list = new ArrayList<>();
            for (ADDetailBean bean : inde) {
                if (isPushApp(bean.getShowApps()) && channelRight(bean.getChannel())) {
                    LogUtil.e(TAG, "inde id = " + bean.getId());
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * 对渠道进行筛选
     */
    private boolean channelRight(String channel) {
        // If either channel is empty the bean is rejected, so an independent bean must name at
        // least one channel.
        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(App.get().channel)) {
            return inCludeList(channel, App.get().channel);
        }
        return false;
    }

    /**
     * 对应用Pkey 进行筛选
     */
    private boolean isPushApp(String showApps) {
        // An empty showApps or package name rejects the bean.
        if (!TextUtils.isEmpty(showApps) && !TextUtils.isEmpty(App.get().packName)) {
            return inCludeList(showApps, App.get().packName);
        }
        return false;
    }

    /**
     * 对地区进行筛选
     */
    private boolean locationRight(ADDetailBean bean) {
        // A country value of "中国" accepts the bean for any device. Otherwise it needs this city or
        // province in its lists, which never matches when the server sent no city or province.
        if ("中国".equals(bean.getRegionCountry()) || inCity(bean.getRegionCity())
                || inProvince(bean.getRegionProvince())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 对城市进行筛选
     */
    private boolean inCity(String regionCity) {
        if (!TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(regionCity)) {
            return inCludeList(regionCity, mCity);
        }
        return false;
    }

    /**
     * 对省份进行筛选
     */
    private boolean inProvince(String regionProvince) {
        if (!TextUtils.isEmpty(mProvince) && !TextUtils.isEmpty(regionProvince)) {
            return inCludeList(regionProvince, mProvince);
        }
        return false;
    }

    /**
     * 筛选列表
     */
    private boolean inCludeList(String list, String target) {
        // Comma-separated exact match with no trimming: "a, b" does not match "b" because the
        // entry is " b". A list of only commas splits into zero entries and returns false.
        String[] sList = list.split(",");
        if (sList.length > 0) {
            for (String s : sList) {
                if (s.equals(target)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 从json文件拿到数据
     */
    protected String getDataFromFile() {
        // Reads <folder><zipName>.json as UTF-8 and joins lines without separators, which JSON
        // tolerates. On error the text read so far, possibly "", is returned, and an empty result
        // makes handlerJsonData skip parsing.
        String json = "";
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        String fileName = mJsonFolderPath + mJsonZipName + ".json";
        try {
            fis = new FileInputStream(fileName);
            isr = new InputStreamReader(fis, "UTF-8");
            reader = new BufferedReader(isr);
            String str = "";
            while ((str = reader.readLine()) != null) {
                json += str;
            }
            LogUtil.e(json);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(reader);
            IOUtil.close(isr);
            IOUtil.close(fis);
        }
        return json;
    }


    /**
     * Filled in by the subclass, which gives the mFilter* lists their contents; no shown method
     * assigns those lists.
     */
    protected abstract void filterData(ADJsonBean json);

    /**
     * Subclass picks which assemble* combination fills mAssembleDataList for this slot.
     */
    protected abstract void assembleData();

    /**
     * Called even when nothing qualified; the bean's lists are then unset.
     */
    protected abstract void handlerData(ADDateBean adDateBean);


    public void handlerAdData(ADDateBean adDateBean) {
        // Ads come first; only when there are none does processing move to self ads. mCurAdList is
        // created only on that ad path.
        mCurData = adDateBean;
        mAdList = mCurData.getAd();
        mAdSize = mAdList == null ? 0 : mAdList.size();
        if (mAdSize > 0) {
            mCurAdList = new ArrayList<>();
            handlerAd();
        } else {//没广告就拿自有广告
            handlerSelfAdData();
        }
    }

    public void handlerSelfAdData() {
        // Self ads are split by media type and processed; with none, upDateAd refreshes all stored
        // lists from what has been processed.
        mSelfAdList = mCurData.getSelfad();
        mSelfAdSize = mSelfAdList == null ? 0 : mSelfAdList.size();
        if (mSelfAdSize > 0) {//有自有广告
            setDifferentAdList();
        } else {//都没有更新当前广告
            upDateAd();
        }
    }

    public void handlerDataOnlySelfAd(ADDateBean adDateBean) {
        // Self-ad-only slots: with no self ads only the all-age and one-age keys are refreshed;
        // the ad and independent keys are left as stored.
        mCurData = adDateBean;
        mSelfAdList = mCurData.getSelfad();
        mSelfAdSize = mSelfAdList == null ? 0 : mSelfAdList.size();
        if (mSelfAdSize > 0) {
            setDifferentAdList();
        } else {
            upDateAllAge();
        }
    }

    public void handlerDataOnlyAd(ADDateBean adDateBean) {
        // With no ads, upDateAd runs and cascades to every stored key.
        mCurData = adDateBean;
        mAdList = mCurData.getAd();
        mCurAdList = new ArrayList<>();
        mAdSize = mAdList == null ? 0 : mAdList.size();
        if (mAdSize > 0) {
            handlerAd();
        } else {//没广告就更新
            upDateAd();
        }
    }


    public void handlerAd() {
        // Always the head of the list; handlerNextAd removes it, which moves the walk forward.
        mCurDetail = mAdList.get(0);
        handlerDetailPath();
    }

    private void setDifferentAdList() {
        // Beans of other media types are dropped. Each list and its mCur* twin are created only on
        // first use, so a second call on the same instance appends to what is left. A kind with no
        // beans keeps a null mCur* list, and its stored key is then removed by the upDate methods.
        for (ADDetailBean detailBean : mSelfAdList) {
            if (isIndependentAd(detailBean)) {//独立自有广告
                if (mIndependentAdList == null) {
                    mIndependentAdList = new ArrayList<>();
                    mCurIndList = new ArrayList<>();
                }
                mIndependentAdList.add(detailBean);
            } else if (isAllAgeAd(detailBean)) {//通龄自有广告
                if (mAllAgeList == null) {
                    mAllAgeList = new ArrayList<>();
                    mCurAllList = new ArrayList<>();
                }
                mAllAgeList.add(detailBean);
            } else if (isOneAgeAd(detailBean)) {//单年龄自有广告
                if (mOneAgeList == null) {
                    mOneAgeList = new ArrayList<>();
                    mCurOneList = new ArrayList<>();
                }
                mOneAgeList.add(detailBean);
            }
        }
        handlerIndependentAd();
    }

    /**
     * 检查下一个数据
     */
    protected void handlerNextData() {
        LogUtil.e(TAG, "handlerNextData");
        // The current bean's adType selects the ad walk or the self ad walk; subclasses call this
        // after handling a bean.
        if ("ad".equals(mCurDetail.getAdType())) {
            handlerNextAd();
        } else {
            handlerNextSelfAd();
        }
    }

    /**
     * 检查下一个自有数据
     */
    protected void handlerNextSelfAd() {
        // Media type routes to the category the bean came from; a bean of any other type ends the
        // walk here.
        if (isIndependentAd(mCurDetail)) {//独立自有广告
            nextIndependentAd();
        } else if (isAllAgeAd(mCurDetail)) {//通龄自有广告
            nextAllAgeAd();
        } else if (isOneAgeAd(mCurDetail)) {//单年龄自有广告
            nextOneAgeAd();
        }
    }

    public void handlerNextAd() {
        // The bean is marked as processed and removed from the pending list. The ad key is written
        // after each ad, and upDateAd also rewrites the other three keys each time.
        mCurAdList.add(mCurDetail);
        mAdList.remove(mCurDetail);//过滤当前广告
        upDateAd();
        if (mAdList.size() == 0) {
            handlerSelfAdData();
        } else {//继续处理
            handlerAd();
        }
    }

    /**
     * 下一个图片数组(下载成功、失败、已解压、版本变更)  1、独立自有广告显示
     */
    private void nextIndependentAd() {
        // The processed bean moves to the kept list and leaves the pending list, then the next
        // pending bean, or the next category, is handled.
        mCurIndList.add(mCurDetail);//成功的添加
        mIndependentAdList.remove(mCurDetail);//成功、失败、已解压都移除
        handlerIndependentAd();
    }

    /**
     * 下一个图片数组(下载成功、失败、已解压、版本变更) 2、全龄自有广告显示
     */
    private void nextAllAgeAd() {
        mCurAllList.add(mCurDetail);//成功的添加
        mAllAgeList.remove(mCurDetail);//成功、失败、已解压都移除
        handlerAllAgeAd();
    }

    /**
     * 下一个图片数组(下载成功、失败、已解压、版本变更) 3、单年龄自有广告显示
     */
    private void nextOneAgeAd() {
        mCurOneList.add(mCurDetail);//成功的添加
        mOneAgeList.remove(mCurDetail);//成功、失败、已解压都移除
        handlerOneAgeAd();
    }

    /**
     * 跑独立自有广告数据
     */
    private void handlerIndependentAd() {
        // Categories cascade: independent, then all-age, then one-age, then upDateAd to save
        // everything.
        if (listHaveData(mIndependentAdList)) {
            mCurDetail = mIndependentAdList.get(0);
            handlerDetailPath();
        } else {
            handlerAllAgeAd();
        }
    }

    /**
     * 跑通龄自有广告数据
     */
    private void handlerAllAgeAd() {
        if (listHaveData(mAllAgeList)) {
            mCurDetail = mAllAgeList.get(0);
            handlerDetailPath();
        } else {
            handlerOneAgeAd();
        }
    }

    /**
     * 跑单年龄自有广告数据
     */
    private void handlerOneAgeAd() {
        if (listHaveData(mOneAgeList)) {
            mCurDetail = mOneAgeList.get(0);
            handlerDetailPath();
        } else {
            upDateAd();
        }
    }

    /**
     * Path rules: ads use AD_FOLDER_PUB on SD or "/v4bbgg/" otherwise. Self ads use
     * SELFAD_FOLDER_PUB on SD, but independent ones always use "/v4bbzmt/" in app storage.
     * Example: mAdFileName "w", id 7, no SD gives "/v4bbgg/w7", with no trailing slash.
     */
    private void handlerDetailPath() {
        String path = "";
        if (isAd(mCurDetail)) {
            if (App.writeSDCard) {
                path = PluginJalnorenAd.AD_FOLDER_PUB;
            } else {
                path = "/v4bbgg/";
            }
        } else {
            if (App.writeSDCard && !isIndependentAd(mCurDetail)) {
                path = PluginJalnorenAd.SELFAD_FOLDER_PUB;
            } else {
                path = "/v4bbzmt/";
            }
        }
        mCurDetail.setRelativePath(path + mAdFileName + mCurDetail.getId());

        // Independent self ads always live under Const.SELF_PATH, even when SD writing is on;
        // every later path choice repeats this rule.
        if (App.writeSDCard && !isIndependentAd(mCurDetail)) {
            mCurDetail.setFolderPath(Const.SD_PATH + mCurDetail.getRelativePath());
        } else {
            mCurDetail.setFolderPath(Const.SELF_PATH + mCurDetail.getRelativePath());
        }
        handlerResource();
    }

    /**
     * 对应数据进行资源判断
     */
    private void handlerResource() {
        // An existing, unchanged folder is reused and the walk moves on at once. Otherwise an
        // empty folder is created and fileUnExitsAction takes over, and the walk moves on only
        // when the subclass calls handlerNextData. An exception is only printed and nothing
        // further happens here.
        try {
            boolean exits = false;
            if (App.writeSDCard && !isIndependentAd(mCurDetail)) {
                exits = BBFileUtil.checkFileInSdcardDir(mCurDetail.getRelativePath() + "/");
            } else {
                exits = BBFileUtil.checkFileInFilesDir(mCurDetail.getRelativePath() + "/");
            }
            if (exits) {//有文件
                // IsFileModified deletes the folder on a mismatch, which is why the else branch
                // recreates it before fileUnExitsAction.
                if (!IsFileModified(mCurDetail)) {
                    fileExitsAction(mCurDetail);
                    // The stamp is saved after fileExitsAction, so it holds the folder time as
                    // left by that action.
                    saveLocalTime(mCurDetail);
                    handlerNextData();
                } else {
                    if (App.writeSDCard && !isIndependentAd(mCurDetail)) {
                        BBFileUtil.createFileToSdcardDir(mCurDetail.getRelativePath() + "/");
                    } else {
                        BBFileUtil.createFileToFilesDir(mCurDetail.getRelativePath() + "/");
                    }
                    fileUnExitsAction(mCurDetail);
                }
            } else {//没文件
                if (App.writeSDCard && !isIndependentAd(mCurDetail)) {
                    BBFileUtil.createFileToSdcardDir(mCurDetail.getRelativePath() + "/");
                } else {
                    BBFileUtil.createFileToFilesDir(mCurDetail.getRelativePath() + "/");
                }
                fileUnExitsAction(mCurDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void fileUnExitsAction(ADDetailBean data);

    protected abstract void fileExitsAction(ADDetailBean data);

    /**
     * The ad and independent lists are always kept in SharedPreferences, whatever the storage
     * flag. A write happens only when the JSON differs, an empty list removes the key, and the
     * call cascades through the independent, all-age and one-age updates.
     */
    public void upDateAd() {//应用间
        LogUtil.e(TAG, "upDateAd");
        if (listHaveData(mCurAdList)) {
            String local = SpUtil.getString(kc_ad, "");
            String update = new Gson().toJson(mCurAdList);
            if (!TextUtils.isEmpty(update) && !local.equals(update)) {//数据不相等
                SpUtil.putString(kc_ad, update);
            }
        } else {
            SpUtil.remove(kc_ad);
        }
        upDateIndependent();
    }

    private void upDateIndependent() {//独立
        LogUtil.e(TAG, "upDateIndependent");
        // Same rule as upDateAd for the independent list.
        if (listHaveData(mCurIndList)) {
            String local = SpUtil.getString(kc_selfAd_independent, "");
            String update = new Gson().toJson(mCurIndList);
            if (!TextUtils.isEmpty(update) && !local.equals(update)) {//数据不相等
                SpUtil.putString(kc_selfAd_independent, update);
            }
        } else {
            SpUtil.remove(kc_selfAd_independent);
        }
        upDateAllAge();
    }

    private void upDateAllAge() {//通龄
        LogUtil.e(TAG, "upDateAllAge");
        // Goes through the helpers, so the all-age list follows the storage flag.
        if (listHaveData(mCurAllList)) {
            String localSelfAll = getLocalSelfad(kc_selfAd_allage);
            String update = new Gson().toJson(mCurAllList);
            if (!localSelfAll.equals(update)) {//数据不相等，替换
                saveLocalSelfad(kc_selfAd_allage, update);
            }
        } else {//无内容，本地删除
            removeLocalSelfad(kc_selfAd_allage);
        }
        upDateOneAge();
    }

    private void upDateOneAge() {//单位年
        LogUtil.e(TAG, "upDateOneAge");
        // The key uses BBADSystem's age: type 3 with age "4" gives "selfad_3_4".
        String key = kc_selfAd_oneage + BBADSystem.get().mAge;
        if (listHaveData(mCurOneList)) {
            String localSelfOne = getLocalSelfad(key);
            String update = new Gson().toJson(mCurOneList);
            if (!localSelfOne.equals(update)) {//数据不相等，替换
                if (App.writeSDCard) {
                    ADKeyChainUtil.get().setKeyChain4SelfAd(key, update);
                } else {
                    SpUtil.putString(key, update);
                }
            }
        } else {//无内容，本地删除
            removeLocalSelfad(key);
        }
    }

    protected void downloadImage(final ADDetailBean bean, final String fileName, final
    ADDownloadListener listener) {
        // The file name comes from the image path; the download runs on a new thread into the
        // bean's full local folder.
        bean.setFileName(StringUtil.getFileName(bean.getImage()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = BBADSystem.get().mResourceUrl + bean.getImage();
                handlerDownload(bean, url, fileName, getRealRelativePath(bean), listener);
            }
        }).start();
    }

    protected void downloadZip(final ADDetailBean bean, final String fileName, final String
            urlData, final ADDownloadListener listener) {
        // Same as downloadImage, with the given zip path as both the file-name source and the URL
        // suffix.
        bean.setFileName(StringUtil.getFileName(urlData));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = BBADSystem.get().mResourceUrl + urlData;
                handlerDownload(bean, url, fileName, getRealRelativePath(bean), listener);
            }
        }).start();
    }

    protected void downloadVideo(final ADDetailBean bean, final String fileName, final
    ADDownloadListener listener) {
        // Same as downloadImage, using the video path.
        bean.setFileName(StringUtil.getFileName(bean.getVideo()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = BBADSystem.get().mResourceUrl + bean.getVideo();
                handlerDownload(bean, url, fileName, getRealRelativePath(bean), listener);
            }
        }).start();
    }


    /**
     * 资源下载主方法
     */
    private void handlerDownload(final ADDetailBean bean, final String url, String fileName,
                                 final String relativePath, final ADDownloadListener listener) {
        //类型1的广告任意网络下载，其余仅在wifi下下载
        if (Const.BBAdType.STARTUP == type && "ad".equals(bean.getAdType()) || (NetUtil
                .isWiFiActive())) {
            // && binds before ||, so the test is (STARTUP and "ad") or Wi-Fi. A STARTUP self ad on
            // mobile data is skipped and the listener gets no callback at all.
            LogUtil.e(TAG, "开始下载 id = " + bean.getId());
            listener.start(bean);
            DownloadManager.get().singleDownload(DownloadManager.get().getDownloadInfo(url,
                null, fileName, relativePath), new DownloadManager.DownloadListener() {
                @Override
                public void doDownload(DownloadInfo info) {
                    if (info.state == 5) {
                        // The image field is replaced with the local path for every download,
                        // including zips and videos.
                        bean.setImage(relativePath + "/" + bean.getFileName());
                        LogUtil.e(TAG, "下载成功 id = " + bean.getId());
                        listener.success(bean, info);
                    } else if (info.state == 4) {
                        LogUtil.e(TAG, "下载失败 id = " + bean.getId());
                        listener.fail(bean, info);
                        // Failures go to the listener first, then the error code is reported.
                        ADUtil.sendUmeng4DownloadImageFauilt(info.errorCode + "");
                    }
                }
            });
        }
    }


    /**
     * 判断是否是独立自有广告
     */
    private boolean isIndependentAd(ADDetailBean bean) {
        // The constant's equals is used, so a null media type gives false.
        if (BBADSystem.MediaType.INDEPENDENT.equals(bean.getMediaType())) {
            return true;
        }
        return false;
    }


    /**
     * 判断是否是年龄广告
     */
    private boolean isAllAgeAd(ADDetailBean bean) {
        if (BBADSystem.MediaType.ALL_AGE.equals(bean.getMediaType())) {
            return true;
        }
        return false;
    }


    /**
     * 判断是否是单个年龄广告
     */
    private boolean isOneAgeAd(ADDetailBean bean) {
        if (BBADSystem.MediaType.ONE_AGE.equals(bean.getMediaType())) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是广告
     */
    private boolean isAd(ADDetailBean bean) {
        if ("ad".equals(bean.getAdType())) {
            return true;
        }
        return false;
    }

    /**
     * 获取保存时间
     */
    private String getLocalTime(ADDetailBean bean) {
        // With the keychain store, a bean whose adType is neither "ad" nor "selfad" reads as "",
        // and IsFileModified then deletes its folder.
        String json = "";
        String key = getSaveTimeKey(bean);
        if (App.writeSDCard) {
            if ("ad".equals(bean.getAdType())) {
                json = ADKeyChainUtil.get().getKeyChain4Ad(key);
            } else if ("selfad".equals(bean.getAdType())) {
                json = ADKeyChainUtil.get().getKeyChain4SelfAd(key);
            }
        } else {
            json = SpUtil.getString(key, "");
        }
        return json;
    }

    /**
     * 保存modified、updateTime时间（广告&&自有广告）
     */
    protected void saveLocalTime(ADDetailBean bean) {
        // The folder time is read now and stored as "seconds|updateTime", e.g. "1234|abc", in the
        // store matching the bean's adType.
        String modifiedTime = (new File(bean.getFolderPath()).lastModified()) / 1000 + "";
        bean.setModifiedTime(modifiedTime);
        String localTime = bean.getModifiedTime() + "|" + bean.getUpdateTime();
        String key = getSaveTimeKey(bean);
        if (App.writeSDCard) {
            if ("selfad".equals(bean.getAdType())) {
                ADKeyChainUtil.get().setKeyChain4SelfAd(key, localTime);
            } else if ("ad".equals(bean.getAdType())) {
                ADKeyChainUtil.get().setKeyChain4Ad(key, localTime);
            }
        } else {
            SpUtil.putString(key, localTime);
        }
    }

    private String getSaveTimeKey(ADDetailBean bean) {
        // Example: adType "selfad", type 2, id 15 gives "selfad_save_2_15".
        String key;
        if ("ad".equals(bean.getAdType())) {
            key = bean.getAdType() + "_save_" + type + "_" + bean.getId();
        } else {
            key = bean.getAdType() + "_save_" + type + "_" + bean.getId();
        }
        return key;
    }

    protected String getRealRelativePath(ADDetailBean data) {
        // Returns the full folder path, with SD or app root, following the same independent-ad
        // rule as handlerDetailPath.
        String path = "";
        if (App.writeSDCard && !isIndependentAd(data)) {
            path = Const.SD_PATH + data.getRelativePath();
            LogUtil.e(TAG, "RelativePath = " + path);
        } else {
            path = Const.SELF_PATH + data.getRelativePath();
            LogUtil.e(TAG, "RelativePath = " + path);
        }
        return path;
    }

    protected String getJsonData(ADDetailBean bean) {
        LogUtil.e(TAG, "getAppKey = " + bean.getAppKey());
        LogUtil.e(TAG, "getAppName = " + bean.getAppName());
        // A fixed-order JSON string with every value quoted; openUrl becomes appLink and id
        // becomes adID. A null field becomes the text "null" inside quotes.
        String json = "{" + "\"adType\":" + "\"" + bean.getAdType() + "\"" + "," +
                "\"mediaage\":" + "\"" + bean.getMediaAge() + "\"" + "," +
                "\"vertiserId\":" + "\"" + bean.getVertiserId() + "\"" + "," +
                "\"appKey\":" + "\"" + bean.getAppKey() + "\"" + "," +
                "\"appName\":" + "\"" + bean.getAppName() + "\"" + "," +
                "\"appLink\":" + "\"" + bean.getOpenUrl() + "\"" + "," +
                "\"appImagePath\":" + "\"" + bean.getImage() + "\"" + "," +
                "\"openType\":" + "\"" + bean.getOpenType() + "\"" + "," +
                "\"adID\":" + "\"" + bean.getId() + "\"" + "," +
                "\"mediatype\":" + "\"" + bean.getMediaType() + "\"" + "," +
                "\"updateTime\":" + "\"" + bean.getUpdateTime() + "\"" + "," +
                "\"exposure_url\":" + "\"" + bean.getExposureUrl() + "\"" + "," +
                "\"click_url\":" + "\"" + bean.getClickUrl() + "\"" + "}";
        return json;
    }

    /**
     * 获取本地selfada列表
     *
     * @param key
     */
    public String getLocalSelfad(String key) {
        // Reads the keychain when SD writing is on and SharedPreferences otherwise;
        // saveLocalSelfad and removeLocalSelfad use the same split.
        String result = "";
        if (App.writeSDCard) {
            result = ADKeyChainUtil.get().getKeyChain4SelfAd(key);
        } else {
            result = SpUtil.getString(key, "");
        }
        return result;
    }

    /**
     * 保存本地selfada列表
     */
    private void saveLocalSelfad(String key, String data) {
        if (App.writeSDCard) {
            ADKeyChainUtil.get().setKeyChain4SelfAd(key, data);
        } else {
            SpUtil.putString(key, data);
        }
    }

    /**
     * 删除本地selfada列表
     *
     * @param key
     */
    private void removeLocalSelfad(String key) {
        if (App.writeSDCard) {
            ADKeyChainUtil.get().deleteKeyChain4SelfAd(key);
        } else {
            SpUtil.remove(key);
        }
    }

    private void sendUM4ClearBList() {
        // Reports seconds since the blacklist was first created: now 5000 and created 4200 sends
        // 800. Nothing is sent when no creation time is stored.
        String curTime = System.currentTimeMillis() / 1000 + "";
        String lastTime = getBListCreateTime();
        if (!TextUtils.isEmpty(lastTime)) {
            long time = Long.parseLong(curTime) - Long.parseLong(lastTime);
            ADUtil.sendUmeng4BList(type, time);
        }
    }

    /**
     * 获取黑名单创建时间
     */
    private String getBListCreateTime() {
        String createTime;
        // Example key for type 2: "bl_2_create".
        String key = kc_black_list + "_create";
        if (App.writeSDCard) {
            createTime = ADKeyChainUtil.get().getKeyChain4BList(key);
        } else {
            createTime = SpUtil.getString(key, "");
        }
        return createTime;
    }

    private void saveBListCreatTime() {
        // Writes only when no time is stored, so the first creation time is kept across later
        // additions.
        String curTime = System.currentTimeMillis() / 1000 + "";
        String key = kc_black_list + "_create";
        String lastTime;
        lastTime = getBListCreateTime();
        if (TextUtils.isEmpty(lastTime)) {
            if (App.writeSDCard) {
                ADKeyChainUtil.get().setKeyChain4BList(key, curTime);
            } else {
                SpUtil.putString(key, curTime);
            }
        }
    }

    /**
     * An empty store starts a new list and records its creation time. Otherwise the bean is added
     * unless the parsed list already contains one equal to it. If the stored text parses to an
     * empty list, list stays null and nothing is saved.
     */
    protected void addBlackList(String appkey, String updateTime) {
        String selfadKey = "selfad_" + type + "_" + appkey;
        LogUtil.e(TAG, "addBlackList appkey =" + appkey);
        List<BlackAppBean> list;
        if (TextUtils.isEmpty(getLocalBlackData())) {//无任何内容，第一次创建
            list = new ArrayList<>();
            BlackAppBean app = new BlackAppBean(appkey, updateTime);
            list.add(app);
            saveBListCreatTime();
            LogUtil.e(TAG, "blackList create");
        } else {//非第一次添加
            list = getBlackList();
            if (list != null && list.size() > 0) {//有黑名单数据
                BlackAppBean curApp = new BlackAppBean(appkey, updateTime);
                if (!list.contains(curApp)) {
                    list.add(curApp);
                }
            }
        }
        // Deletes the entry "selfad_<type>_<appkey>" from the blacklist store before saving the
        // list.
        removeDataInBList(selfadKey);
        saveLocalBlackList(list);
    }

    private void removeDataInBList(String key) {
        LogUtil.e(TAG, "removeDataInBList ＝ " + key);
        if (App.writeSDCard) {
            ADKeyChainUtil.get().deleteKeyChain4BList(key);
        } else {
            SpUtil.remove(key);
        }
    }

    /**
     * 拿到本地黑名单转换成字符串的数据
     */
    public String getLocalBlackData() {
        // Raw JSON of the blacklist; "" when none is stored.
        String black;
        if (App.writeSDCard) {
            black = ADKeyChainUtil.get().getKeyChain4BList(kc_black_list);
        } else {
            black = SpUtil.getString(kc_black_list, "");
        }
        return black;
    }

    /**
     * 保存本地黑名单
     */
    protected void saveLocalBlackList(List<BlackAppBean> list) {
        // A null or empty list writes nothing; it does not delete what is stored.
        if (list != null && list.size() > 0) {
            String data = new Gson().toJson(list);
            if (App.writeSDCard) {
                ADKeyChainUtil.get().setKeyChain4BList(kc_black_list, data);
            } else {
                SpUtil.putString(kc_black_list, data);
            }
        }
    }

    /**
     * 移除黑名单
     */
    private void removeBlackList() {
        // The elapsed time is reported before the list is deleted, while the creation time can
        // still be read.
        LogUtil.e(TAG, "轮转时长");
        sendUM4ClearBList();
        if (App.writeSDCard) {
            ADKeyChainUtil.get().deleteKeyChain4BList(kc_black_list);

        } else {
            SpUtil.remove(kc_black_list);
        }
    }


    /**
     * 外部调用获取本地自有广告数据
     */
    public String getData() {
        // Returns the first all-age self ad that passes getDetail's checks, else the first
        // single-age one, else "".
        return getData4AllAge();
    }

    protected String getData4AllAge() {
        String localAllAge = getLocalSelfad(kc_selfAd_allage);//全龄数据
        String detail;
        if (!TextUtils.isEmpty(localAllAge)) {
            detail = getDetail(localAllAge);
            if (!TextUtils.isEmpty(detail)) {
                return detail;
            }
        }
        detail = getData4OneAge();
        return detail;
    }

    protected String getData4OneAge() {
        // Example: age "4" for type 3 reads key "selfad_3_4".
        String age = getAge();
        String key = kc_selfAd_oneage + age;
        String localOneAge = getLocalSelfad(key);//单年龄数据
        LogUtil.e(TAG, "getData4OneAge = age " + age);
        LogUtil.e(TAG, "getData4OneAge = localData " + localOneAge);
        String detail;
        if (!TextUtils.isEmpty(localOneAge)) {
            detail = getDetail(localOneAge);
            if (!TextUtils.isEmpty(detail)) {
                return detail;
            }
        }
        return "";
    }

    protected String getAge() {
        // Falls back to the app's APP_AGE meta-data when the user has no age set for self ads.
        String age = UserUtil.getAge4SelfAd();
        if (TextUtils.isEmpty(age)) {
            age = App.get().METADATA.getInt("APP_AGE") + "";
        }
        return age;
    }

    protected String getDetail(String result) {
        // Returns the JSON of the first stored bean, in stored order, that is in its time window,
        // has an unchanged folder, is not installed and is not blacklisted. That bean becomes
        // mCurBean.
        List<ADDetailBean> list = new Gson().fromJson(result, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean bean : list) {//筛选第一个符合条件返回
            LogUtil.e(TAG, "id = " + bean.getId());
            LogUtil.e(TAG, "inTime =  " + ADUtil.inTime(bean.getStartTime(), bean.getEndTime()));
            // IsFileModified runs here for the log and again in the check below; each call can
            // delete the bean's folder on a mismatch.
            LogUtil.e(TAG, "!IsFileModified(bean) = " + !IsFileModified(bean));
            boolean isOnBlacklist = isOnBlackList(bean);
            LogUtil.e(TAG, "isOnBlackList = " + isOnBlacklist);
            LogUtil.e(TAG, "bean.appkey = " + bean.getAppKey());
            LogUtil.e(TAG, "!ApkUtil.isAppInstalled(bean.getAppKey() = " + !ApkUtil
                    .isAppInstalled(bean.getAppKey()));
            if (ADUtil.inTime(bean.getStartTime(), bean.getEndTime())) {//未过时
                if (!IsFileModified(bean)) {//文件未被篡改
                    if (!ApkUtil.isAppInstalled(bean.getAppKey())) {//非安装
                        if (!isOnBlacklist) {//未被列入黑名单
                            mCurBean = bean;
                            return getJsonData(bean);
                        }
                    }
                }
            }
        }
        return "";
    }

    public void setImageData(ADDetailBean bean) {
        // Points the image field at the local copy: full local folder, "/" and the file name taken
        // from the image path.
        bean.setFileName(StringUtil.getFileName(bean.getImage()));
        bean.setImage(getRealRelativePath(bean) + "/" + bean.getFileName());
    }


    protected boolean isOnBlackList(ADDetailBean bean) {
        // Only single-age self ads can be blocked; all-age and independent ones always return
        // false.
        boolean result = false;
        if (BBADSystem.MediaType.ONE_AGE.equals(bean.getMediaType())) {//单个年龄
            String appkey = bean.getAppKey();
            List<BlackAppBean> list = getBlackList();
            if (list != null && list.size() > 0) {
                for (BlackAppBean blBean : list) {
                    if (appkey.equals(blBean.getAppKey())) {//由于黑名单 进行限制展示
                        result = true;
                        return result;
                    }
                }
            }
        }
        return result;
    }

    private List<BlackAppBean> getBlackList() {
        // Returns null, never an empty list, when nothing is stored, so callers check for null.
        List<BlackAppBean> list;
        String data = getLocalBlackData();
        if (!TextUtils.isEmpty(data)) {
            list = new Gson().fromJson(data, new TypeToken<List<BlackAppBean>>() {
            }.getType());
            if (list.size() > 0) {
                return list;
            }
        }
        return null;
    }

    /**
     * 已显示自有广告
     */
    public void isShowTwice(String appkey, String updateTime) {
        // A shown self ad is put on the blacklist with its update time, so it is skipped until the
        // list is cleared or that ad is updated.
        addBlackList(appkey, updateTime);
    }

    protected void upZip4Json(String path, Unzip4JsonListener listener) {
        // Unpacks into the JSON folder stored on mJsonInfoBean and deletes the archive before
        // success. An exception at any step, including the delete, calls fail.
        LogUtil.e(TAG, "upZip4Json zip 解压 path = " + path);
        try {
            ZipUtil.unzip(path + ".zip", mJsonInfoBean.getFolderPath());
            if (App.writeSDCard) {
                SDCardUtil.deleteFile4SDCard(path + ".zip");
            } else {
                BBFileUtil.deleteFile(path + ".zip");
            }
            listener.success();
            LogUtil.e(TAG, "json zip 删除");
        } catch (Exception e) {
            listener.fail();
            e.printStackTrace();
        }
    }

    protected void upZip(String path, ADDetailBean data, Unzip4ADListener listener) {
        // Same as upZip4Json for an ad's folder; there is no fail callback, so an error is only
        // printed and the listener hears nothing.
        LogUtil.e(TAG, "upZip 解压 path = " + path);
        try {
            ZipUtil.unzip(path + ".zip", data.getFolderPath());
            if (App.writeSDCard) {
                SDCardUtil.deleteFile4SDCard(path + ".zip");
            } else {
                BBFileUtil.deleteFile(path + ".zip");
            }
            listener.success(data);
            LogUtil.e("zip 删除");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void removeLocalResources(String path) {
        if (App.writeSDCard) {
            LogUtil.e(TAG, "data.getFolderPath() = " + path);
            SDCardUtil.deleteFile4SDCard(path);
        } else {
            BBFileUtil.removeFile(path);
        }
    }

    protected String getAdInfo4Data(ADDetailBean bean) {
        String adinfo;
        // A String switch; single-age ads get a label built from their media age and other unknown
        // types get "".
        switch (bean.getMediaType()) {
            case BBADSystem.MediaType.INDEPENDENT://独立开屏广告
                adinfo = "独立开屏";
                break;
            case BBADSystem.MediaType.ALL_AGE://通龄广告
                adinfo = "通龄";
                break;
            case BBADSystem.MediaType.ONE_AGE://单个年龄广告 
                adinfo = ADUtil.getStrFromMediaAge(bean.getMediaAge());
                break;
            default:
                adinfo = "";
                break;
        }
        return adinfo;       
    }
    protected boolean listHaveData(List<ADDetailBean> list) {
        // True only for a non-null, non-empty list.
        if (list != null && !list.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
    

    /**
     * Inner classes, so each instance is tied to a BBADBaseBo. start fires just before the
     * download, then success or fail once by result.
     */
    public abstract class ADDownloadListener {
        public abstract void start(ADDetailBean data);

        public abstract void success(ADDetailBean data, DownloadInfo info);

        public abstract void fail(ADDetailBean data, DownloadInfo info);
    }

    /**
     * Called by upZip after the zip is unpacked and deleted.
     */
    public abstract class Unzip4ADListener {
        public abstract void success(ADDetailBean data);
    }

    /**
     * Result callback for upZip4Json.
     */
    public abstract class Unzip4JsonListener {
        public abstract void success();

        public abstract void fail();
    }

    protected void sendUM4SelfAd(String key,ADDetailBean bean) {
        // Sends the event with the media-type label from getAdInfo4Data and the bean id.
        String adType = getAdInfo4Data(bean);
        BBUmengAnalytics.get().sendEventWithMap(key, adType, bean.getId());
    }

    public void sendUM4Ad(String key,ADDetailBean bean){
        // Paid ads send only the bean id.
        BBUmengAnalytics.get().sendEvent(key, bean.getId());
    }
}
