/*
 * Stand-in for the Tencent GDT ad SDK (not on Maven Central): the banner's listener.
 */
package com.qq.e.ads.banner;

public interface BannerADListener {
    void onNoAD(int error);

    void onADReceiv();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
