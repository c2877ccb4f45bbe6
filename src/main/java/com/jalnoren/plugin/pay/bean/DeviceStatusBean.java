/*
 * Gson model holding the "devicestatus" string from a JSON response.
 */
package com.jalnoren.plugin.pay.bean;

import com.google.gson.annotations.SerializedName;

public class DeviceStatusBean {
    @SerializedName("devicestatus")
    private String deviceStatus;

    public String getDeviceStatus() {
        return deviceStatus;
    }

}
