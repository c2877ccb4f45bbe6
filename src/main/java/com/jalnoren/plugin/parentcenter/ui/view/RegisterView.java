/*
 * Register screen callbacks: phone availability or a tip text.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

public interface RegisterView {
    void checkPhoneAvailable(boolean available);

    void showTip(String msg);
}
