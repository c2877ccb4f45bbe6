/*
 * Configures the startup-screen ad, the only type here that filters all four lists (ad, inde,
 * common and specage) and assembles them together. handlerAdData processes the result. Missing
 * images are downloaded, with analytics events chosen by each detail's adType, and a success saves
 * the local time and calls handlerNextData. getData tries sources in priority order: the kc_ad
 * list, then the independent self-ad list, then getData4AllAge.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.Const;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;

/**
 * 开屏
 */

public class BBADStartupBo extends BBADBaseBo {

    public BBADStartupBo() {
        TAG = "开屏";
        mAdFileName = "startup/";
        super.init(Const.BBAdType.STARTUP);
    }

    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterAdList = getAdListFromFile(mJsonBean.getAd());
        mFilterIndeList = getIndeListFromFile(mJsonBean.getInde());
        mFilterCommonList = mJsonBean.getCommon();
        mFilterSpecageList = mJsonBean.getSpecage();
    }

    @Override
    protected void assembleData() {
        assembleWithAll();
    }

    @Override
    protected void handlerData(ADDateBean mADDateBean) {
        handlerAdData(mADDateBean);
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
        // A failed download sends a fail event but does not call handlerNextData, so nothing
        // advances from that path.
        downloadImage(bean, null, new ADDownloadListener() {
            @Override
            public void start(ADDetailBean data) {
                sendUmeng4DownloadImage(bean);

            }

            @Override
            public void success(ADDetailBean data, DownloadInfo info) {
                sendUmeng4DownloadSuccessImage(data);

                saveLocalTime(bean);
                handlerNextData();
                LogUtil.e(TAG, "图片下载完成--id=" + data.getId());
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
                LogUtil.e(TAG, "图片下载失败--id=" + data.getId());
                sendUmeng4DownloadFailImage(data);
            }
        });


    }

    @Override
    public String getData() {
        // An empty result covers two cases, nothing stored under kc_ad or no stored entry usable
        // now, and either one falls back to the independent list.
        String result = getADData();
        if (TextUtils.isEmpty(result)) {
            result = getData4Independent();
        }
        return result;

    }

    private String getADData() {
        String result = SpUtil.getString(kc_ad, "");
        LogUtil.e(TAG, "getADData === " + result);
        if (!TextUtils.isEmpty(result)) {
            return getDetail(result);
        } else {
            return "";
        }
    }

    private String getData4Independent() {
        // An empty store and a stored list with no usable entry both end in getData4AllAge. For
        // example, if the only independent entry is out of date, getDetail returns "" and the
        // all-age data is used.
        String localData = SpUtil.getString(kc_selfAd_independent, "");
        LogUtil.e(TAG, "getData4Independent === " + localData);
        if (!TextUtils.isEmpty(localData)) {
            String detail = getDetail(localData);
            if (TextUtils.isEmpty(detail)) {
                return getData4AllAge();
            } else {
                return detail;
            }

        } else {
            return getData4AllAge();
        }
    }


    public String getWebUrl() {
        // When mCurBean is null, "" is returned so callers always get a non-null string.
        if (mCurBean != null) {
            return mCurBean.getOpenUrl();
        } else {
            return "";
        }

    }

    private void sendUmeng4DownloadFailImage(ADDetailBean data) {
        // Only self ads report a failure event, and a failed "ad" download is logged but not
        // reported.
        if ("selfad".equals(data.getAdType())) {
            sendUM4SelfAd("a5daca3494a4459dbe297232d2f0a15e",data);
        }
    }

    private void sendUmeng4DownloadImage(ADDetailBean data) {
        // If adType is neither "ad" nor "selfad", no event is sent.
        if ("ad".equals(data.getAdType())) {
            sendUM4Ad("ea94162889d040e8ba959849b9806518",data);
        } else if ("selfad".equals(data.getAdType())) {
            sendUM4SelfAd("c6299917eb324d12b2f340a5d1336a70",data);
        }
    }

    private void sendUmeng4DownloadSuccessImage(ADDetailBean data) {
        if ("ad".equals(data.getAdType())) {
            sendUM4Ad("9e2cce998671413ba5648151ca4a4ac0",data);
        } else if ("selfad".equals(data.getAdType())) {
            sendUM4SelfAd("5dd020620871498d9226a12d2c6bc5c2",data);
        }
    }


}
