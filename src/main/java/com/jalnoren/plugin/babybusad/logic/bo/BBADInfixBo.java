/*
 * Configures the shared ad pipeline for the interstitial type. Filtering keeps only the common and
 * specage lists from the parsed JSON, assembly runs by age, and only self ads are handled. If an
 * ad's image is already on disk it goes to setImageData. Otherwise it is downloaded, and a
 * successful download saves the local time and moves on to the next self ad.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import com.jalnoren.app.Const;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;

/**
 * 插屏广告
 */

public class BBADInfixBo extends BBADBaseBo {


    public BBADInfixBo() {
        TAG = "插屏";
        mAdFileName = "infix/";
        // TAG and mAdFileName are assigned before init runs, so they already hold this type's
        // values during init.
        super.init(Const.BBAdType.INFIX);
    }

    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterCommonList = mJsonBean.getCommon();
        mFilterSpecageList = mJsonBean.getSpecage();
    }

    @Override
    protected void assembleData() {
        assembleWithAge();
    }

    @Override
    protected void handlerData(ADDateBean mADDateBean) {
        handlerDataOnlySelfAd(mADDateBean);
    }



    @Override
    protected void fileExitsAction(final ADDetailBean bean) {
        LogUtil.e(TAG, "文件存在 = " + bean.getRelativePath());
        LogUtil.e(TAG, "文件存在 = " + bean.getAppKey());
        setImageData(bean);
    }

    @Override
    protected void fileUnExitsAction(final ADDetailBean bean) {
        LogUtil.e(TAG, "文件不存在");
        downloadImage(bean,null, new ADDownloadListener() {
            @Override
            public void start(ADDetailBean data) {

            }

            @Override
            public void success(ADDetailBean bean, DownloadInfo info) {
                LogUtil.e(TAG,"图片下载完成");
                saveLocalTime(bean);
                handlerNextSelfAd();
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
                // A failed download is only logged, and handlerNextSelfAd is not called from this
                // path.
                LogUtil.e(TAG,"图片下载失败");
            }
        });
    }





}
