package com.jalnoren.bean;

import java.util.List;

/**
 * A stored ad as the ad system hands it out (JSON).
 */
public class LocalADBean {
    private String adId;
    private String folderPath;
    private String exposureUrl;
    private String clickUrl;
    private List<QBankBean> qbank;

    public String getAdId() {
        return adId;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public List<QBankBean> getQbank() {
        return qbank;
    }
}
