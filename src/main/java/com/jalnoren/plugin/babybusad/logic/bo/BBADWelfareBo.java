/*
 * Keeps the welfare ad list in the key chain under kc_ad and returns its first entry. handleData
 * resets the shared static size and mList, then handleList4Ad tags each item "ad" and appends it.
 * The JSON is written only once mList holds as many items as the response, and only if it differs
 * from what is stored. handleList4Ad relies on handleData having created mList first.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.bean.WelfareBean;
import com.jalnoren.plugin.babybusad.bean.WelfareAdBean;
import com.jalnoren.plugin.babybusad.utils.ADKeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BBADWelfareBo {

    private static final String TAG = "福利模块:";
    private static int size;
    private static List<WelfareBean> mList = null;

    private static String kc_ad = "ad_12";

    /**
     * 处理数据  ad
     */
    public static void handleData(WelfareAdBean.DataBean dataBean) {
        size = dataBean.getList().size();
        mList = new ArrayList<>();

        //Ad
        handleList4Ad(dataBean);
    }

    /**
     * 处理ad
     */
    public static void handleList4Ad(WelfareAdBean.DataBean dataBean) {
        for (int i = 0; i < dataBean.getList().size(); i++) {
            WelfareBean data = dataBean.getList().get(i);
            // A null item ends the loop, so mList stays short of size and nothing is stored for
            // this response.
            if (data == null) {
                break;
            }
            data.setAdType("ad");
            mList.add(data);
            // Called after each add but only acts after the last one; an empty response never
            // reaches it, so nothing is stored.
            upDateLocalData();
        }
    }



    /**
     * 更新本地数据
     */
    private static void upDateLocalData() {
        if (size != mList.size()) {
            return;
        }
        String strListBo = new Gson().toJson(mList);
        if (haveToUpdate(strListBo)) {
            LogUtil.e(TAG,"result === "+strListBo);
            ADKeyChainUtil.get().setKeyChain4Ad(kc_ad,strListBo);
        }
    }

    /**
     * 判断是否能够更新
     */
    private static boolean haveToUpdate(String listBo) {
        boolean haveToUpdate =true;

        // 如果数据与本地已存的不同，就更新信息，如果相同，就不更新
        if(!TextUtils.isEmpty(listBo) && listBo.equals(ADKeyChainUtil.get().getKeyChain4Ad(kc_ad))){
            haveToUpdate=false;
        }
        return haveToUpdate;
    }


    /**
     * 获取Data
     */
    public static String getData(){
        String localData = ADKeyChainUtil.get().getKeyChain4Ad(kc_ad);
        if(!TextUtils.isEmpty(localData)){
            List<WelfareBean> mListBo = new Gson().fromJson(localData, new TypeToken<List<WelfareBean>>() {
            }.getType());
            // Only the first stored item is returned; a stored "[]" gives "".
            if(mListBo.size()>0){
                return new Gson().toJson(mListBo.get(0));
            }
        }
        return "";
    }
}
