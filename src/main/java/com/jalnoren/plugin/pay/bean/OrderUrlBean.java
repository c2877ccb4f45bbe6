/*
 * Gson model holding the "open_url" string from a JSON response.
 */
package com.jalnoren.plugin.pay.bean;

import com.google.gson.annotations.SerializedName;

public class OrderUrlBean {
    @SerializedName("open_url")
    private String openUrl;

    public String getOpenUrl() {
        return openUrl;
    }

}
