/*
 * Payment screen. Ticking the protocol checkbox switches the purchase button's clickability and
 * background. A purchase click requests a signed order string from the server through PayApi, then
 * runs Alipay's PayTask.payV2 on a new thread. The result map is posted to handler as what = 1;
 * status "9000" counts as success, which notifies PayStateManager, calls PayBo.showPayActivity
 * with the source and finishes. Back presses cancel a pending order request while loading and
 * otherwise ask for confirmation. The "FROM" intent extra tags every analytics event.
 */
package com.jalnoren.plugin.pay.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.jalnoren.app.App;
import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.bo.PayBo;
import com.jalnoren.plugin.pay.R;
import com.jalnoren.plugin.pay.bean.SignBean2;
import com.jalnoren.plugin.pay.bean.PayResult;
import com.jalnoren.plugin.pay.PayStateManager;
import com.jalnoren.plugin.pay.api.PayApi;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.jalnoren.widget.LoadingDialog;
import com.jalnoren.widgets.BBParentActivity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description :支付页面
 */

public class PayActivity extends BBParentActivity implements View.OnClickListener {

    /**
     * Taken from the "FROM" extra; sent with each analytics event and passed back to
     * PayBo.showPayActivity on success.
     */
    private String sourceFrom;

    private CheckBox cbProtocol;

    private TextView tvPurchase;
    private TextView tvAgreeProtocol;
    private TextView tvProtocol;

    private LoadingDialog loadingDialog;

    /**
     * Kept so doback can cancel the order request while it is still running.
     */
    private Call<BaseNetBean<SignBean2>> orderCall;

    /**
     * Created during activity construction on the main thread, so handleMessage runs on the UI
     * thread where the toasts and finish are used.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("Test", "handleMessage");

            // Only what = 1, the value startPay posts, is handled.
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultInfo();

                    String resultStatus = payResult.getResultStatus();

                    // "9000" is the only status treated as success; any other status, including
                    // null, goes to onPayFailed.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        onPaySuccess();
                    } else {
                        // 支付失败
                        onPayFailed();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void onPaySuccess() {
        // 支付成功曝光
        trackEvent("支付成功弹窗曝光");
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        // Order here: notify the state manager, open the pay screen again through PayBo with the
        // same source, then close this one.
        PayStateManager.onPaySuccess();
        PayBo.showPayActivity(sourceFrom);
        finish();
    }

    private void trackEvent(String event) {
        BBUmengAnalytics.get().sendEventWithMap("85E64E85F073C2569F258714ACB4D8F8", sourceFrom, event);
    }

    /**
     * The enabled state is shown twice: clickability and an orange or gray background.
     */
    private void setPurchaseEnabled(boolean enabled) {
        LogUtil.t("b:" + enabled);
        tvPurchase.setClickable(enabled);
        tvPurchase.setBackgroundResource(enabled ? R.drawable.selector_button_orange : R.drawable.shape_button_gray);
    }

    private void onPayFailed() {
        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
    }

    private void startPay(final String orderInfo) {

        // An empty sign stops here with a toast, before any thread is started.
        if (TextUtils.isEmpty(orderInfo)) {
            LogUtil.t("orderinfo error");
            ToastUtil.toastShort("服务器异常");
            return;
        }

        // payV2 runs on its own thread and its result reaches the UI only through handler, as case
        // 1 in handleMessage expects.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shows the loading dialog, then enqueues the order call; both callbacks hide the dialog
     * first.
     */
    private void requestOrder() {
        showLoading();
        LogUtil.t(UrlUtil.getAliOrderInfo());
        LogUtil.t(UIUtil.getAndroidID());
        LogUtil.t("2");
        LogUtil.t(App.get().packName);
        LogUtil.t(NetUtil.getTenDigitsTime());
        // Arguments: the order URL, the Android ID, the literal "2", the package name and a
        // ten-digit timestamp.
        orderCall = PayApi.get().getAliOrderInfo(UrlUtil.getAliOrderInfo(),
                UIUtil.getAndroidID(), "2", App.get().packName, NetUtil.getTenDigitsTime());
        orderCall.enqueue(new BBCallback<BaseNetBean<SignBean2>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtil.toastShort("网络异常");
            }

            @Override
            protected void onSuccess(Call<BaseNetBean<SignBean2>> call, Response<BaseNetBean<SignBean2>> response) {
                hideLoading();
                // Status "1" means the sign of the first data item is used as the Alipay order
                // info; any other status shows a server-error toast.
                if (TextUtils.equals("1", response.body().getStatus())) {
                    LogUtil.t("================");
                    startPay(response.body().getData().get(0).getSign());
                    LogUtil.t(response.body().getData().get(0).getSign());
                } else {
                    ToastUtil.toastShort("服务器异常");
                }
            }
        });
    }

    private void showLoading() {
        // Built once and reused for later requests.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).create();
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle(UIUtil.getString(R.string.pay_exit_confirm))
                .setNegativeButton(UIUtil.getString("no"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "No" only records the event; the dialog closes and the screen stays
                        // open.
                        trackEvent("确定离开否点击");
                    }
                })
                .setPositiveButton(UIUtil.getString("yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        trackEvent("确定离开是点击");
                        finish();
                    }
                })
                .create().show();
    }

    @Override
    public void doback() {
        trackEvent("返回按钮点击");
        if (loadingDialog != null && loadingDialog.isShowing()) {
            hideLoading();
            if (orderCall != null) {
                orderCall.cancel();
            }
        } else {
            showExitDialog();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_pay;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_pay;
    }

    @Override
    protected void initData() {
        // initListener and initView use the views found here, so this must run before them.
        sourceFrom = getIntent().getStringExtra("FROM");
        trackEvent("页面曝光");
        cbProtocol = (CheckBox) findView(R.id.cb_protocol);
        tvAgreeProtocol = (TextView) findView(R.id.tv_agree_protocol);
        tvProtocol = (TextView) findView(R.id.tv_protocol);
        tvPurchase = (TextView) findView(R.id.tv_purchase);
    }

    @Override
    protected void initListener() {
        tvPurchase.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        // Every toggle records an event and sets the purchase button's state to match the
        // checkbox.
        cbProtocol.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                trackEvent("同意勾选");
                setPurchaseEnabled(isChecked);
            }
        });
    }

    @Override
    protected void initView() {
        initNormalView(cbProtocol, 70, 70, 0f, 0f, 30f);
        initNormalView(tvPurchase, 970, 130, 0f, 140f);
        initTextSize(tvAgreeProtocol, 16);
        initTextSize(tvProtocol, 16);
        initTextSize(tvPurchase, 20);
    }

    @Override
    public void onBackPressed() {
        doback();
    }

    @Override
    public void onClick(View view) {
        // The clicked view is matched by identity against the stored fields.
        if (view == tvPurchase) {
            trackEvent("我要购买点击");
            requestOrder();
        } else if (view == tvProtocol) {
            trackEvent("服务协议点击");
            startActivity(ProtocolActivity.class);
        }
    }
}
