/*
 * Drives the SMS step of registration. The code request goes straight through PCManage with
 * TYPE_REGISTER, while registration itself runs in LoginModelImpl. The model's login callbacks are
 * reported to the view as the registration result.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.ui.model.impl.LoginModelImpl;
import com.jalnoren.plugin.parentcenter.ui.view.PhoneSMSVerficationView;

public class PhoneSMSVerficationPresenter extends BasePresenter<PhoneSMSVerficationView> implements LoginModelImpl.Callback {
    /** verification_code type of a registration. */
    public static final String TYPE_REGISTER = "1";
    private LoginModelImpl model = new LoginModelImpl(this);

    public PhoneSMSVerficationPresenter(PhoneSMSVerficationView view) {
        super(view);
    }

    public void sentVerfication(String phone) {
        // Only a non-null response whose isSuccess holds counts as sent; a null response gives
        // registerFail with an empty message, any other response gives the server's info text.
        PCManage.get().postVerificationCode(phone, TYPE_REGISTER).enqueue(new PCCallback<BaseRespBean>() {
            @Override
            protected void onSuccess(BaseRespBean response) {
                if (response != null && response.isSuccess()) {
                    view.sentVerfication();
                } else {
                    view.registerFail(response == null ? "" : response.getInfo());
                }
            }

            @Override
            protected void onFail(String msg) {
                // The transport message is not passed on; the view gets an empty string here.
                view.registerFail("");
            }
        });
    }

    /** Registers, then logs in with the account. */
    public void register(String phone, String password, String code) {
        model.register(phone, password, code);
    }

    /**
     * App info has no use on this screen, so this callback does nothing.
     */
    @Override
    public void getAppInfoSuccess(AppInfoBean appInfo) {
    }

    @Override
    public void loginSuccess() {
        // The model's login success ends the register-then-login flow, so it is shown as
        // registration success.
        view.registerSuccess();
    }

    @Override
    public void loginFail(String msg) {
        view.registerFail(msg);
    }

    @Override
    public void showLoading(String msg) {
        view.showLoding(msg);
    }
}
