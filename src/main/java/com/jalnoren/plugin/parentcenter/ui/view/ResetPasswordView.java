/*
 * Password reset callbacks: code sent, reset done, or a failure message.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

public interface ResetPasswordView {
    void restPasswordSuccess();

    void sentVerfication();

    void resetPasswordFail(String msg);
}
