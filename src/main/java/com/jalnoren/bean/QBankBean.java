package com.jalnoren.bean;

/**
 * One sponsor question of the unlock ad: picture names in the ad folder (without ".png").
 */
public class QBankBean {
    private String qNameImage;
    private String qRImage;
    private String qWImage;

    public String getqNameImage() {
        return qNameImage;
    }

    public String getqRImage() {
        return qRImage;
    }

    public String getqWImage() {
        return qWImage;
    }
}
