/*
 * Checks over the network whether a phone number can be registered and tells the RegisterView,
 * either as availability or as a tip text.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.ui.view.RegisterView;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    public RegisterPresenter(RegisterView view) {
        super(view);
    }

    /** A successful answer of exist_phone means the number is still free. */
    public void checkPhone(String phone) {
        PCManage.get().postExistphone(phone).enqueue(new PCCallback<BaseRespBean>() {
            @Override
            protected void onSuccess(BaseRespBean response) {
                // checkPhoneAvailable is only ever called with true; a taken number or any other
                // refusal arrives as showTip with the server's info, or "" when the response is
                // null.
                if (response != null && response.isSuccess()) {
                    view.checkPhoneAvailable(true);
                } else {
                    view.showTip(response == null ? "" : response.getInfo());
                }
            }

            @Override
            protected void onFail(String msg) {
                // A failed request also shows an empty tip; msg is not used.
                view.showTip("");
            }
        });
    }
}
