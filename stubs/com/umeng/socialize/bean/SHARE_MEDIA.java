/*
 * Stand-in for the Umeng share SDK's platforms (com.umeng.socialize.bean.SHARE_MEDIA), each with
 * the package of the app that shares to it.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("com.sina.weibo"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QZONE("com.tencent.mobileqq"),
    QQ("com.tencent.mobileqq"),
    FACEBOOK("com.facebook.katana");

    public final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }
}
