/*
 * Gson model mapping the "data" JSON array to a list of AppInfoBean.
 */
package com.jalnoren.plugin.pay.bean;

import com.jalnoren.bean.AppInfoBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppListBean {
    @SerializedName("data")
    private List<AppInfoBean> data;

    public List<AppInfoBean> getData() {
        return data;
    }

}
