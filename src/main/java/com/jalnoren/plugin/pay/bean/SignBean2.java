/*
 * Gson model for "sign"; PayActivity passes it to Alipay as the order info.
 */
package com.jalnoren.plugin.pay.bean;

import com.google.gson.annotations.SerializedName;

public class SignBean2 {
    @SerializedName("sign")
    private String sign;

    public String getSign() {
        return sign;
    }

}
