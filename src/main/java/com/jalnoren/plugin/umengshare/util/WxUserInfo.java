/*
 * Holds a single user-info string, written through its only setter.
 */
package com.jalnoren.plugin.umengshare.util;

/**
 * 微信用户信息
 */
public class WxUserInfo {
    private String info;

    public void setInfo(String info) {
        this.info = info;
    }
}
