/*
 * Picks the lower-left ad to show, preferring a cached shared ad and falling back to locally
 * stored self ads. For ads not yet on disk it downloads the icon, and for video ads the video too.
 * filterData, assembleData and handlerData feed the base-class pipeline, while fileExitsAction and
 * fileUnExitsAction handle each ad depending on whether its files are present. getData resets
 * mCurBean and then runs getDetail or getData4Self, and the getters below read whichever bean
 * getDetail chose.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.Const;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 左下角、共有Ad+自有Ad
 */
public class BBADWelcomeReBo extends BBADBaseBo {
    /**
     * TAG and the folder name are assigned before super.init is called, so they already hold this
     * class's values when init runs with the WELCOME_RE type.
     */
    public BBADWelcomeReBo(){
        TAG = "左下角";
        mAdFileName = "welcomere/";
        super.init(Const.BBAdType.WELCOME_RE);
    }
    /**
     * Only the ad list passes through getAdListFromFile; the common and specage lists are taken
     * from the parsed JSON unchanged.
     */
    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        //Ad
        mFilterAdList = getAdListFromFile(mJsonBean.getAd());
        //Common
        mFilterCommonList = mJsonBean.getCommon();
        //Specage
        mFilterSpecageList = mJsonBean.getSpecage();
    }

    @Override
    protected void assembleData() {
        assembleWithOutInde();
    }

    @Override
    protected void handlerData(ADDateBean mADDateBean) {
        handlerAdData(mADDateBean);
    }

    /**
     * Used when the ad's files are already on disk: it points the image at icon.png and sets the
     * same downloaded flags the download callbacks set, with the video flag set only for VIDEO
     * ads.
     */
    @Override
    protected void fileExitsAction(ADDetailBean mData) {
        LogUtil.e(TAG,"文件存在 = "+mData.getId());
        LogUtil.e(TAG,"文件存在 = "+mData.getAppKey());
        setImageData(mData);
        mData.setImageIsDownloaded("1");
        if(BBADSystem.OpenType.VIDEO.equals(mData.getOpenType())){
            mData.setVideoIsDownloaded(true);
        }
    }

    @Override
    protected void fileUnExitsAction(final ADDetailBean mData) {
        //下载文件
        if(NetUtil.isUseTraffic() && (BBADSystem.OpenType.URL.equals(mData.getOpenType())
                || BBADSystem.OpenType.SOURCECODE.equals(mData.getOpenType()))){
            handlerNextData();
        }else{
            downloadImage(mData,"icon", new ADDownloadListener() {
                @Override
                public void start(ADDetailBean mData) {
                    sendUmeng4DownloadImage(mData);
                }

                @Override
                public void success(ADDetailBean mData,DownloadInfo info) {
                    // The icon was saved as icon.<ext>, not under the server's file name.
                    setImageData(mData);
                    sendUmeng4DownloadImageSuccess(mData);
                    mData.setImageIsDownloaded("1");
                    // A VIDEO ad needs both files, so whichever of the image and video callbacks
                    // finishes second sees the other's flag already set and is the one that saves
                    // the local time and moves on.
                    if(BBADSystem.OpenType.VIDEO.equals(mData.getOpenType())){
                        if(mData.isVideoIsDownloaded()){
                            saveLocalTime(mData);
                            handlerNextData();
                            LogUtil.e(TAG,"图片下载完成");
                        }
                    }else{
                        saveLocalTime(mData);
                        handlerNextData();
                        LogUtil.e(TAG,"图片下载完成");
                    }
                }

                @Override
                public void fail(ADDetailBean mData,DownloadInfo info) {
                    //下载失败
                    LogUtil.e(TAG,"图片下载失败");
                }
            });

            // The video download starts right after the image one, so for VIDEO ads both run at
            // the same time.
            if(BBADSystem.OpenType.VIDEO.equals(mData.getOpenType())){
                downloadVideo(mData, "video",new ADDownloadListener() {
                    @Override
                    public void start(ADDetailBean mData) {
                        BBUmengAnalytics.get().sendEvent("dfe6565b101b4746bd3c12ef5d82ba45");
                    }

                    @Override
                    public void success(ADDetailBean mData, DownloadInfo info) {
                        //下载成功
                        mData.setVideoIsDownloaded(true);
                        // Mirror of the image callback's check: if the video finishes first, the
                        // image flag is not yet "1" and only the image callback later advances.
                        if("1".equals(mData.getImageIsDownloaded())){
                            //保存至本地配置文件
                            saveLocalTime(mData);
                            handlerNextData();
                        }
                        LogUtil.e(TAG,"视频下载完成");
                        BBUmengAnalytics.get().sendEvent("805a3a3b7c124c66ad80b1ffc673a32a");
                    }

                    @Override
                    public void fail(ADDetailBean mData, DownloadInfo info) {
                        //下载失败
                        LogUtil.e(TAG,"视频下载失败");
                    }
                });
            }

        }
    }

    @Override
    public String getData() {
        mCurBean = null;
        String mData = getData4Ad();
        // The shared-ad path returns one bean as a JSON object, while the self-ad fallback returns
        // a JSON array of every usable bean, or "" when both find nothing.
        if(TextUtils.isEmpty(mData)){
            mData = getData4Self();
        }
        LogUtil.e(TAG,"获取数据 == "+mData);
        return mData;
    }

    /**
     * Reads the cached shared-ad list from SpUtil under kc_ad; a missing or empty value gives ""
     * without any parsing.
     */
    private String getData4Ad(){
        String localData = SpUtil.getString(kc_ad,"");
        LogUtil.e(TAG,"getADData === "+localData);
        if(!TextUtils.isEmpty(localData)){
            localData = getDetail(localData);
        }else{
            localData = "";
        }
        return localData;
    }


    /**
     * Filled by dataIsComplete; getData4Self creates a new list on each call, and it must exist
     * before dataIsComplete adds to it.
     */
    private List<ADDetailBean> mADDetailList;
    //判断本地文件是否最新
    // 1、获取最后一次编辑时间
    //2、修改时间、是否在投放时间内、app是否已经安装、是否修改、是否在黑名单中
    private void dataIsComplete(String localAllAge) {
        // A bean whose folder time differs from its saved one has its folder removed; the others
        // are kept only if in time, their app is not installed, IsFileModified is false and they
        // are not on the blacklist.
        List<ADDetailBean> mBeanList = new Gson().fromJson(localAllAge,new TypeToken<List<ADDetailBean>>(){}.getType());
        for (ADDetailBean bean : mBeanList) {
            // lastModified is in milliseconds, so it is divided by 1000 and compared as text:
            // 1700000123456 ms gives "1700000123", which must equal getModifiedTime exactly.
            String lastModifiedTime = ""+(new File(bean.getFolderPath())).lastModified()/1000;
            LogUtil.e(TAG,"intime ="+ ADUtil.inTime(bean.getStartTime(),bean.getEndTime()));
            LogUtil.e(TAG,"!isAppInstalled ="+ !ApkUtil.isAppInstalled(bean.getAppKey()));
            LogUtil.e(TAG,"!IsFileModified ="+ !IsFileModified(bean));
            LogUtil.e(TAG,"!isOnBlackList ="+ !isOnBlackList(bean));
            if (!lastModifiedTime.equals(bean.getModifiedTime())) {
                removeLocalResources(bean.getFolderPath());
            } else if (ADUtil.inTime(bean.getStartTime(), bean.getEndTime()) && !ApkUtil.isAppInstalled(bean.getAppKey()) && !IsFileModified(bean) && !isOnBlackList(bean)) {
                mADDetailList.add(bean);
            }
        }
    }

    /**
     * All-age ads are added before the current age's ads, so they come first in the returned
     * array.
     */
    private String getData4Self(){
        mADDetailList = new ArrayList<>();
        String localAllAge = getLocalSelfad(kc_selfAd_allage);
        if(!TextUtils.isEmpty(localAllAge)){
            dataIsComplete(localAllAge);
        }

        String key = kc_selfAd_oneage + getAge();
        String localOneAge = getLocalSelfad(key);
        // Age "0" skips the per-age list, although its key is still built and read above.
        if(!"0".equals(getAge()) ){
            if(!TextUtils.isEmpty(localOneAge)) {
                dataIsComplete(localOneAge);
            }
        }

        if(mADDetailList.size() > 0){
            return new Gson().toJson(mADDetailList);
        }else{
            return "";
        }
    }

    @Override
    public String getDetail(String localData) {
        String mData = "";
        List<ADDetailBean> mListTarget = new Gson().fromJson(localData, new TypeToken<List<ADDetailBean>>() {
        }.getType());

        for (ADDetailBean bean : mListTarget) {
            if (!ADUtil.inTime(bean.getStartTime(), bean.getEndTime())) {
                continue;
            }
            // URL and source-code ads qualify without any file check; when IsFileModified is false
            // their image flag is reset to "0".
            if (BBADSystem.OpenType.URL.equals(bean.getOpenType())
                    || BBADSystem.OpenType.SOURCECODE.equals(bean.getOpenType())) {
                if (!IsFileModified(bean)) {
                    bean.setImageIsDownloaded("0");
                }
                // mCurBean is set only when a bean is chosen; getData clears it first, so with no
                // match the getters below return "".
                mCurBean = bean;
                LogUtil.e(TAG, "h5和源码");
                mData = new Gson().toJson(bean);
                break;
            } else if (BBADSystem.OpenType.DOWNLOAD.equals(bean.getOpenType())) {
                // A download ad qualifies only while its app is not installed; otherwise the loop
                // goes on to the next bean.
                if (!ApkUtil.isAppInstalled(bean.getAppKey())) {
                    mCurBean = bean;
                    mData = new Gson().toJson(bean);
                    break;
                }
            } else {
                // Any other open type qualifies only if its folder's time in seconds still matches
                // the saved modified time, the same test dataIsComplete uses.
                String lastModifiedTime = "" + (new File(bean.getFolderPath())).lastModified() / 1000;
                if (lastModifiedTime.equals(bean.getModifiedTime())) {
                    mCurBean = bean;
                    mData = new Gson().toJson(bean);
                    break;
                } else {
                    LogUtil.e(TAG, "修改时间不同");
                }
            }
        }
        return mData;
    }



    /**
     * These getters read the bean getDetail last chose; after a self-ad fallback they return ""
     * because getDetail found nothing and mCurBean stays null.
     */
    public String getSourceCode(){
        return mCurBean != null?mCurBean.getSourceCode():"";
    }

    public String getWebUrl(){
        return mCurBean != null?mCurBean.getOpenUrl():"";
    }

    public String getVideoPath(){
        return mCurBean != null?mCurBean.getFolderPath():"";
    }

    public String getID(){
        return mCurBean != null?mCurBean.getId():"";
    }

    public String getVertiser(){
        return mCurBean != null?mCurBean.getVertiserId():"";
    }


    @Override
    public void setImageData(ADDetailBean mData) {
        mData.setFileName("icon.png");
        mData.setImage(getRealRelativePath(mData) + "/" + mData.getFileName());
    }

    public String getOpenType(){
        return mCurBean != null?mCurBean.getOpenType():"";
    }


    //下载图片完成后发送的统计
    private void sendUmeng4DownloadImageSuccess(ADDetailBean mData){
        LogUtil.e(TAG,"img 下载完成");
        String code = "8B28005EB3F200B7A2355BEDA74A4881";
        // Ads whose type is neither "ad" nor "selfad" send no event.
        if ("ad".equals(mData.getAdType())) {
            sendUM4Ad(code,mData);
        } else if ("selfad".equals(mData.getAdType())) {
            sendUM4SelfAd(code,mData);
        }
    }
    //开始下载图片时发送的统计
    private void sendUmeng4DownloadImage(ADDetailBean mData){
        String code = "963BFCD7B4267C2EC69C8A927DA75B7A";
        if ("ad".equals(mData.getAdType())) {
            sendUM4Ad(code,mData);
        } else if ("selfad".equals(mData.getAdType())) {
            sendUM4SelfAd(code,mData);
        }
    }

    /**
     * 为这个给Ad发送友盟数据
     * @param code
     */
    @Override
    public void sendUM4Ad(String code,ADDetailBean mData){
        // Sends the given event code with the ad's id as the value under a fixed label.
        BBUmengAnalytics.get().sendEventWithMap(code, "广告", mData.getId());
    }



}
