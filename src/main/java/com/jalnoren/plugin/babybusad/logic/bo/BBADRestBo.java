/*
 * Configures the rest ad type, where only the ad list is filtered, assembled and handled. Each ad
 * needs two assets, a background image and an audio zip, which are downloaded side by side. Each
 * success marks its own half as done, and whichever finishes second saves the local time and
 * advances. handlerNextAd moves details from mAdList into mCurAdList until none remain. getData
 * turns the stored kc_ad list into one LocalADBean JSON string.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.Const;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

/**
 * 休息  rest/
 */

public class BBADRestBo extends BBADBaseBo {


    public BBADRestBo() {
        TAG = "休息";
        mAdFileName = "rest/";
        super.init(Const.BBAdType.REST);
    }

    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterAdList = getAdListFromFile(mJsonBean.getAd());
    }

    @Override
    protected void assembleData() {
        assembleOnlyAd();
    }

    @Override
    protected void handlerData(ADDateBean mADDateBean) {
        handlerDataOnlyAd(mADDateBean);
    }


    @Override
    protected void fileExitsAction(ADDetailBean bean) {
        LogUtil.e(TAG, bean.getRelativePath() + "文件存在");
    }


    @Override
    protected void fileUnExitsAction(ADDetailBean bean) {

        // The image flag is the string "1" and the audio flag is a boolean. Each success checks
        // the other flag, so only the second finisher advances. For example, if the audio unzips
        // first, the image flag is not yet "1" and nothing happens. When the image then succeeds,
        // isAudioIsDownloaded is true, so it saves the time and calls handlerNextAd.
        downloadImage(bean, "bg", new ADDownloadListener() {
            @Override
            public void start(ADDetailBean data) {

            }

            @Override
            public void success(ADDetailBean data, DownloadInfo info) {
                data.setImageIsDownloaded("1");
                if ( data.isAudioIsDownloaded()){
                    saveLocalTime( mCurDetail);
                    handlerNextAd();
                }
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {

            }
        });

        // Audio counts as ready only after the archive is unpacked, not when the download ends.
        downloadZip(bean,null, bean.getAudio(), new ADDownloadListener() {
            @Override
            public void start(ADDetailBean bean) {
                BBUmengAnalytics.get().sendEvent("e5c7f4951a794778ae0102a1158fa5f7", bean.getId());
            }

            @Override
            public void success(final ADDetailBean bean, DownloadInfo info) {
                BBUmengAnalytics.get().sendEvent("e01aaacf48594dbd9d3573036f006ad8", bean.getId());

                upZip(info.path, bean, new Unzip4ADListener() {
                    @Override
                    public void success(ADDetailBean data) {
                        data.setAudioIsDownloaded(true);
                        if ("1".equals(data.getImageIsDownloaded())) {
                            saveLocalTime(mCurDetail);
                            handlerNextAd();
                        }
                    }
                });
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {

            }
        });
    }

    @Override
    public void handlerNextAd() {
        // When the last remaining detail is removed, upDateAd runs instead of handlerAd picking
        // the next one.
        mCurAdList.add(mCurDetail);
        mAdList.remove(mCurDetail);
        if (mAdList.size() == 0) {
            upDateAd();
        } else {
            handlerAd();
        }
    }



    @Override
    public String getData() {
        // An empty default means nothing has been stored, so "" is returned without parsing.
        String localData = SpUtil.getString(kc_ad, "");
        if (!TextUtils.isEmpty(localData)) {
            return getDetail(localData);
        } else {
            return "";
        }
    }


    @Override
    public String getDetail(String result) {
        List<ADDetailBean> list = new Gson().fromJson(result, new TypeToken<List<ADDetailBean>>() {
        }.getType());

        for (ADDetailBean data : list
                ) {
            //判断是否在有效期
            if (!ADUtil.inTime(data.getStartTime(), data.getEndTime())) {
                continue;
            }
            // lastModified is in milliseconds, so dividing by 1000 gives seconds to match the
            // stored string. For example, 1500000000123 ms becomes "1500000000". A missing folder
            // reports 0, becomes "0", and is skipped unless that was the stored value.
            String modifiedTime = "" + new File(data.getFolderPath()).lastModified() / 1000;
            if (!modifiedTime.equals(data.getModifiedTime())) {
                continue;
            }

            LocalADBean bean = new LocalADBean();
            bean.setAdId(data.getId());
            bean.setFolderPath(data.getFolderPath());
            bean.setExposureUrl(data.getExposureUrl());
            bean.setVertiserId(data.getVertiserId());
            // Only the first entry that passes both checks is returned, and later entries are
            // never looked at.
            return new Gson().toJson(bean);
        }
        return "";
    }
}
