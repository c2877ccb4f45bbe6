/*
 * Configures the shutdown-screen ad. Like the interstitial type, it filters the common and specage
 * lists, assembles them by age, and handles only self ads. An image already on disk goes straight
 * to setImageData. A missing one is downloaded, with an analytics event sent when the download
 * starts and another when it succeeds.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import com.jalnoren.app.Const;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;

/**
 * 退屏广告
 */

public class BBADShutdownBo extends BBADBaseBo {

    public BBADShutdownBo() {
        TAG = "退屏";
        mAdFileName = "shutdown/";
        super.init(Const.BBAdType.SHUTDOWN);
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
    protected void fileExitsAction(ADDetailBean bean) {
        LogUtil.e(TAG, "文件存在 = " + bean.getRelativePath());
        LogUtil.e(TAG, "文件存在 = " + bean.getAppKey());
        setImageData(bean);
    }

    @Override
    protected void fileUnExitsAction(final ADDetailBean bean) {
        LogUtil.e(TAG, "文件不存在");

        // On success, the local time is saved and handlerNextSelfAd runs before the success event
        // is sent. A failure only logs, so processing does not move on from here.
        downloadImage(bean, null, new ADDownloadListener() {
            @Override
            public void start(ADDetailBean data) {
                sendUmeng4DownloadImage(data);
            }

            @Override
            public void success(ADDetailBean bean, DownloadInfo info) {
                LogUtil.e(TAG, "图片下载完成 ＝ "+bean.getId());
                saveLocalTime(bean);
                handlerNextSelfAd();
                sendUmeng4DownloadSuccessImage(bean);
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
                LogUtil.e(TAG, "图片下载失败");
            }
        });
    }

    /**
     * Both helpers pass fixed event ids to sendUM4SelfAd, because this type deals only with self
     * ads.
     */
    private void sendUmeng4DownloadImage(ADDetailBean data) {
        sendUM4SelfAd("82e62458abc545419d02c0af81770de5",data);
    }

    private void sendUmeng4DownloadSuccessImage(ADDetailBean data) {
        sendUM4SelfAd("2a702fa94ac54b44894167896c8dc867",data);
    }

}
