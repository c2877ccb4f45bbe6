/*
 * SMS registration screen callbacks: loading text, code sent, registration success or failure.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

public interface PhoneSMSVerficationView {
    void showLoding(String meseage);

    void sentVerfication();

    void registerSuccess();

    void registerFail(String msg);
}
