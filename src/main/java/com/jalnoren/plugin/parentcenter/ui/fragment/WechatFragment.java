/*
 * Shows a web page in a Tencent X5 WebView, tracks its load progress in pb_state, and falls back
 * to the base fragment's global error frame when loading fails. initViews assigns webview and
 * pb_state, which every later method dereferences. It then configures the settings and JavaScript
 * bridge once and calls reloadWebview. reloadWebview attaches fresh clients and loads the
 * USER_FETCH_HOME address built by UrlUtil. It runs again from the retry button and from
 * onNetworkChanged while the error frame is showing. Page script reaches turnWechat through the
 * object registered under the name "android".
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.util.UrlUtil;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WechatFragment extends BaseFragment{
    private WebView webview;
    private ProgressBar pb_state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wechat);
        initializationData();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initViews() {
        webview=(WebView) findView(R.id.webview);
        pb_state=(ProgressBar)findView(R.id.pb_state);
        initWebView();
        reloadWebview();
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        //根据是否网络来判断是否使用缓存
        if (CommonUtil.isNetworkAvailable(getActivity())) {
            webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // The cache mode is picked only here; reloadWebview does not call initWebView, so an
            // offline start keeps the cache-first mode after connectivity returns.
            webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setBuiltInZoomControls(false);
        // JavaScript and DOM storage are needed for the page script and for the "android" bridge
        // registered below.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setVerticalScrollBarEnabled(false);
        webview.addJavascriptInterface(new JavaScriptObject(getActivity()), "android");
    }

    private void reloadWebview() {
        // The content frame is shown before loading, so a retry from the error frame hides that
        // frame again; new client instances replace the previous ones on every call.
        showContentFrame();
        webview.setWebChromeClient(new ReWebChomeClient());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bar is reset and shown when a link is followed, and ReWebChomeClient hides
                // it again once progress reaches 100.
                pb_state.setProgress(0);
                pb_state.setVisibility(View.VISIBLE);
                return super.shouldOverrideUrlLoading(view, url);
            }
            @SuppressWarnings("deprecation")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse webResourceResponse=null;
                // Only http(s) addresses that do not end in ".apk" are loaded normally; an address
                // ending in ".apk", or one with another scheme such as "tel:", takes the else
                // branch and is handed to another app.
                if (!url.endsWith(".apk") && (url.startsWith("http") || url.startsWith("https"))) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    try {
                        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        it.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component leaves the system to resolve the target by URI
                        // and the BROWSABLE category.
                        it.setComponent(null);
                        startActivity(it);
                    } catch (Exception e) {
                        // Any exception from parsing or starting the activity is caught here; both
                        // paths return null.
                        return webResourceResponse;
                    }
                }
                return webResourceResponse;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Blanking the page with empty HTML keeps the WebView's own error page from
                // showing behind the global error frame.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                showGlobalErrorFrame();
            }
        });
        String url= UrlUtil.getUrl(AppConstants.URL.USER_FETCH_HOME);
        webview.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.onResume();
        // An analytics event is sent on every resume, not only the first.
        BBUmengAnalytics.get().sendEvent("F302A5949D3F287364E9699255118D45");
    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();
    }

    @Override
    public void onNetworkChanged() {
        super.onNetworkChanged();
        // A reload happens only when the network is back and the error frame is visible, so a page
        // that loaded successfully is not reloaded on every network change.
        if( CommonUtil.isNetworkAvailable(getActivity()) && globalErrorFrame.getVisibility()==View.VISIBLE){
            reloadWebview();
        }
    }

    @Override
    public void onGlobalTryButtonClick() {
        super.onGlobalTryButtonClick();
        reloadWebview();
    }

    @Override
    public void onGlobalNoDataClick() {

    }

    /**
     * Mirrors page progress (0 to 100) into pb_state and hides the bar at 100 or above.
     */
    public class ReWebChomeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            pb_state.setProgress(newProgress);
            if(newProgress>=100){
                pb_state.setVisibility(View.GONE);
            }
        }
    }
    public class JavaScriptObject {
        Activity activity;
        public JavaScriptObject(Activity activity) {
            super();
            this.activity = activity;
        }
        @JavascriptInterface
        public void turnWechat(String copyinfo){
            // The analytics event is sent before the install check, so it is counted even when the
            // app is missing.
            BBUmengAnalytics.get().sendEvent("02B44E8DB7484496EF2B44C09834A3DC");
            if(CommonUtil.isWeixinAvilible(getActivity())){
                // copyinfo goes to the clipboard before the app is opened; when the app is not
                // installed, a toast asks the user to install it instead.
                CommonUtil.CopyManager(getActivity(), copyinfo);
                CommonUtil.turnWechat(getActivity());
            }else{
                Toast.makeText(getActivity(),"检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
