/*
 * Keeps the welcome-page ad data in preferences rather than downloading files. Ads from
 * getAdList4Welcome are each copied into a LocalADBean. Once there is one bean per ad, the list is
 * serialized and written under kc_ad if it differs from what is stored, and an empty ad list
 * removes the key instead. getData later returns hand-built JSON for the first entry whose date
 * window includes now. The file-exists and file-missing hooks do nothing here.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品定制欢迎页广告
 */

public class BBADWelcomeBo extends BBADBaseBo {
    /**
     * Rebuilt on each non-empty handlerDataOnlyAd call and checked against mAdSize to tell when
     * every detail has been copied.
     */
    private List<LocalADBean> mLocalADBeanList;


    public BBADWelcomeBo() {
        TAG = "产品定制";
        mAdFileName = "welcome/";
        super.init(Const.BBAdType.WELCOME);
    }

    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterAdList = getAdList4Welcome(mJsonBean.getAd());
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
    public void handlerDataOnlyAd(ADDateBean data) {
        mCurData = data;
        mAdList = mCurData.getAd();
        // A null ad list counts as size 0, so it takes the removal branch.
        mAdSize = mAdList == null ? 0 : mAdList.size();
        if (mAdSize > 0) {

            mLocalADBeanList = new ArrayList<>();

            for (ADDetailBean detail : mAdList) {
                handleDetail4Ad(detail);
            }
        } else {
            SpUtil.remove(kc_ad);
        }

    }

    private void handleDetail4Ad(ADDetailBean data) {
        // A null detail is skipped, so the list never reaches mAdSize and nothing is written on
        // that pass. For example, with 3 ads and one of them null, the list stops at 2, and 2 does
        // not equal 3.
        if (data != null) {  LocalADBean bean = new LocalADBean();
            bean.setEndTime(data.getEndTime());
            bean.setStartTime(data.getStartTime());
            bean.setWelcomeStatus(data.getWelcomeStatus());
            bean.setExposureUrl(data.getExposureUrl());
            bean.setAdKey(data.getAdKey());
            bean.setVertiserId(data.getVertiserId());
            bean.setAdId(data.getId());
            mLocalADBeanList.add(bean);
            // This is called after every add but writes only on the last one. For example, with
            // mAdSize 3, sizes 1 and 2 do not match, and size 3 writes.
            upDateLocalData();
        }

    }

    private void upDateLocalData() {
        if (mLocalADBeanList.size() == mAdSize) {
            Gson gson = new Gson();
            String data = gson.toJson(mLocalADBeanList);
            if (haveToUpdate(data)) {
                SpUtil.putString(kc_ad, data);
            }
        }
    }

    private boolean haveToUpdate(String data) {
        // Returns true when the JSON is empty or differs from the stored string. It returns false
        // only when the JSON is non-empty and equal to it, which skips a write that would change
        // nothing.
        return !(!TextUtils.isEmpty(data) && data.equals(SpUtil.getString
                (kc_ad,
                        "")));
    }


    @Override
    public String getData() {
        String result = SpUtil.getString(kc_ad, "");
        if (!TextUtils.isEmpty(result)) {
            result = getDetail(result);
        }
        LogUtil.e(TAG, "getADData === " + result);
        return result;
    }

    @Override
    public String getDetail(String result) {
        List<LocalADBean> list = new Gson().fromJson(result, new
                TypeToken<List<LocalADBean>>() {
                }.getType());

        for (LocalADBean bean : list
                ) {
            //判断是否在有效期
            if (!ADUtil.inTime(bean.getStartTime(), bean.getEndTime())) {
                continue;
            }
            // Debug builds show the adKey in a toast.
            if (App.get().debug) {
                ToastUtil.toastShort("adKey == " + bean.getAdKey());
            }

            // The JSON is built by string concatenation, and the exposure URL uses the key
            // exposure_url. A null field is written as the text null inside quotes.
            return "{\"welcomeStatus\":\"" + bean.getWelcomeStatus() + "\"," +
                    "\"endTime\":\"" + bean.getEndTime() + "\"," +
                    "\"startTime\":\"" + bean.getStartTime() + "\"," +
                    "\"adKey\":\"" + bean.getAdKey() + "\"," +
                    "\"exposure_url\":\"" + bean.getExposureUrl() + "\"," +
                    "\"vertiserId\":\"" + bean.getVertiserId() + "\"}";
        }
        // If no stored entry is inside its date window, "" is returned.
        return "";
    }


    @Override
    protected void fileExitsAction(ADDetailBean curDetail) {

    }

    @Override
    protected void fileUnExitsAction(ADDetailBean bean) {

    }
}
