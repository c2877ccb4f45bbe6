/*
 * Configures the unlock ad, where only the ad list is filtered, assembled and handled. Each ad's
 * asset is a single qzip archive that is downloaded and then unpacked. After a successful unzip,
 * the local time is saved and handlerNextAd advances, calling upDateAd once the list is empty.
 * getData parses the stored kc_ad list and returns the first in-date entry whose folder still
 * matches its recorded modification time.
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
 * 解锁广告
 */

public class BBADUnlockBo extends BBADBaseBo {


    public BBADUnlockBo() {
        TAG = "解锁";
        mAdFileName = "unlock/";
        super.init(Const.BBAdType.UNLOCK);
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
    protected void fileUnExitsAction(final ADDetailBean bean) {
        LogUtil.e(TAG, bean.getId() + "文件不存在");
        // Analytics events mark the download's start and success. A failure sends nothing and does
        // not start the next ad.
        downloadZip(bean, null, bean.getQzip(), new ADDownloadListener() {
            @Override
            public void start(ADDetailBean bean) {
                BBUmengAnalytics.get().sendEvent("5865125b5c6346cc9e16dbc39fd3746a", bean.getId());
            }

            @Override
            public void success(final ADDetailBean bean, DownloadInfo info) {
                BBUmengAnalytics.get().sendEvent("74b93e22813344719b7d5923dd67a8ef", bean.getId());

                // Advancing waits for the unzip to finish, so the unpacked folder exists before
                // the next ad is handled.
                upZip(info.path, bean, new Unzip4ADListener() {
                    @Override
                    public void success(ADDetailBean data) {
                        saveLocalTime(data);
                        handlerNextAd();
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
        // The current detail moves from the pending list to the handled list. Once nothing is
        // pending, upDateAd runs; otherwise handlerAd takes the next ad.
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
            // Both sides are compared as seconds, for example 1500000000123 ms becomes
            // "1500000000". A folder changed since it was recorded no longer matches and is
            // skipped.
            String modifiedTime = "" + new File(data.getFolderPath()).lastModified() / 1000;
            if (!modifiedTime.equals(data.getModifiedTime())) {
                continue;
            }

            LocalADBean bean = new LocalADBean();
            bean.setFolderPath(data.getFolderPath());
            bean.setQbank(data.getQbank());
            bean.setExposureUrl(data.getExposureUrl());
            // The unlock URL is exposed to callers as the click URL.
            bean.setClickUrl(data.getUnlockUrl());
            bean.setVertiserId(data.getVertiserId());
            bean.setAdId(data.getId());

            // The first entry that passes both checks is returned, and the rest are ignored.
            return new Gson().toJson(bean);
        }
        return "";
    }
}
