/*
 * Handles the two network steps of a password reset through PCManage: requesting a code of
 * TYPE_RESET, then submitting phone, new password and code. Both steps share one failure path on
 * the view, resetPasswordFail.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.ui.view.ResetPasswordView;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {
    /** verification_code type of a password reset. */
    public static final String TYPE_RESET = "2";

    public ResetPasswordPresenter(ResetPasswordView view) {
        super(view);
    }

    public void getVerification(String phone) {
        // Same request as registration's code request, told apart only by the type value passed.
        PCManage.get().postVerificationCode(phone, TYPE_RESET).enqueue(new PCCallback<BaseRespBean>() {
            @Override
            protected void onSuccess(BaseRespBean response) {
                // Success needs both a non-null response and isSuccess; otherwise the view gets
                // the server's info, or "" for a null response.
                if (response != null && response.isSuccess()) {
                    view.sentVerfication();
                } else {
                    view.resetPasswordFail(response == null ? "" : response.getInfo());
                }
            }

            @Override
            protected void onFail(String msg) {
                view.resetPasswordFail("");
            }
        });
    }

    public void resetPassword(String phone, String newPassword, String code) {
        // Nothing here ties this call to an earlier getVerification; the server's answer alone
        // decides the outcome.
        PCManage.get().resetPassword(phone, newPassword, code).enqueue(new PCCallback<BaseRespBean>() {
            @Override
            protected void onSuccess(BaseRespBean response) {
                if (response != null && response.isSuccess()) {
                    view.restPasswordSuccess();
                } else {
                    view.resetPasswordFail(response == null ? "" : response.getInfo());
                }
            }

            @Override
            protected void onFail(String msg) {
                // Transport failures reach the view as an empty message.
                view.resetPasswordFail("");
            }
        });
    }
}
