/*
 * Opens a given URL in a WebView, sending extra request headers with device, app, channel and
 * account values. `startAction` passes the URL and title. `initView` sets up the WebView, shows
 * the title and loads the URL with the map from `getHeader`. Pages reach the activity through the
 * same "maiyou" `JsToJava` bridge, whose navigation calls here only close the screen and post no
 * events. `onDestroy` clears cookies and tears the WebView down.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.Util;

import java.util.HashMap;
import java.util.Map;

public class AdWebViewsActivity extends BaseActivity implements View.OnClickListener {
    String url;
    String title;
    TextView tv_titles;
    ProgressBar progressBar;
    WebView webView;
    RelativeLayout rl_back;

    /**
     * The "url" and "title" extras written here are the ones `initView` reads back.
     */
    public static void startAction(Context mContext, String url, String title) {
        Intent intent = new Intent(mContext, AdWebViewsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {

        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        // The layout is resolved by name, so act_webs must exist in the host's resources.
        setContentView(ResourceUtil.getLayoutId(this, "act_webs"));
    }

    @Override
    public void initView() {
        // Views are resolved by name; a missing rl_back id would make `setOnClickListener` throw
        // on null.
        webView = findViewById(ResourceUtil.getId(mContext, "webview"));
        tv_titles = findViewById(ResourceUtil.getId(mContext, "tv_titles"));
        rl_back = findViewById(ResourceUtil.getId(mContext, "rl_back"));
        progressBar = findViewById(ResourceUtil.getId(mContext, "progress_bar"));
        rl_back.setOnClickListener(this);

        // Must run before `getHeader`, since the "ua" header reads the user agent set here.
        initWebView();
        progressBar.setMax(100);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        tv_titles.setText(title);
        // The headers go only with this first request; links followed later pass through
        // `shouldOverrideUrlLoading`, which calls `loadUrl` without headers.
        webView.loadUrl(url, getHeader());
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
//        设置 User Agent
        String userAgent = "Android--" + DeviceUtil.getPhoneBrand() + "--" + DeviceUtil.getPhoneModel();
        webSettings.setUserAgentString(userAgent);
//        缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript must be on for pages to call the "maiyou" bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //JS相互调用
        webView.addJavascriptInterface(new JsToJava(), "maiyou");
        //给予更多操作权限
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    // The bar disappears at 80 rather than 100: at 40 it shows 40 of 100, and at
                    // 80 or above it is gone.
                    if (newProgress >= 80) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });
        //给予根据加载url的跳转方式
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each followed link is loaded again into this same WebView, so navigation stays
                // in this screen.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back bar is the only registered click target; tapping it closes the screen.
        if (v.getId() == rl_back.getId()) {
            finish();
        }
    }

    /**
     * 请求头
     */
    private Map<String, String> getHeader() {
        WebSettings webSettings = webView.getSettings();
        // Reads back the custom user agent from `initWebView`, so "ua" equals
        // "Android--<brand>--<model>".
        String ua = webSettings.getUserAgentString();
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("content-type", "text/html");
        // Brand and model joined by a space, unlike the "--" in the user agent.
        headerMap.put("device-name", DeviceUtil.getPhoneBrand() + " " + DeviceUtil.getPhoneModel());
        headerMap.put("device-imei", DataUtil.getDeviceId(this));
        headerMap.put("andridid", DataUtil.getAndroidId(this));
        headerMap.put("mac", DataUtil.getMacAddres());
        headerMap.put("ua", ua);
        headerMap.put("ip", DataUtil.getIPAddress(this));
        headerMap.put("os-name", "android");
        headerMap.put("sdk-container", "android");
        headerMap.put("sdk-version", DeviceUtil.getVersion(this));
        headerMap.put("game-id", DeviceUtil.getGameId(this));
        // The host package's version code, turned into a string.
        headerMap.put("game-version", String.valueOf(Util.getVersionCode(mContext, mContext.getPackageName())));
        headerMap.put("agent", Util.getChannel(this));
        headerMap.put("username", DataUtil.getUserName(this));
        // Taken from shared preferences under this key.
        headerMap.put("alt-username", SPUtils.getSharedStringData(this, "sp_key_string_altusername"));
        // The header values are read at load time, so a token saved later is not sent until the
        // activity starts again.
        headerMap.put("token", DataUtil.getToken(this));
        return headerMap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `createInstance` must come before `CookieSyncManager.getInstance()`. Cookies are removed
        // for every WebView in the process, not only this one.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
//      把这个WebView的WebChromeClient和WebViewClient设置为null
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
//      把这个WebView的getSettings设为setJavaScriptEnabled(false)
        webView.getSettings().setJavaScriptEnabled(false);
        // The WebView is detached from its parent before `destroy()` is called, as WebView
        // requires.
        webView.clearCache(true);
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }

    /**
     * Android和js的交互方法
     */
    public class JsToJava {
        /**
         * Bridge methods run on a WebView background thread, not the main thread.
         */
        @JavascriptInterface
        public String getUserAgent() {
            return "Android--" + DeviceUtil.getPhoneBrand() + "--" + DeviceUtil.getPhoneModel();
        }

        /**
         * Every "ui" sub-value and "menuCenter" just close the screen; unlike the gift screen, no
         * EventBus events are posted. A null argument makes the String switch throw
         * `NullPointerException`.
         */
        @JavascriptInterface
        public void skipNativeView(String appType, String exts) {
            switch (appType) {
                case "ui":
                    switch (exts) {
                        case "new":
                            finish();
                            break;
                        case "trade":
                            finish();
                            break;
                        case "discount":
                            finish();
                            break;
                        case "ranking":
                            finish();
                            break;
                        case "h5":
                            finish();
                            break;
                        case "game":
                            finish();
                            break;
                        case "openService":
                            finish();
                            break;

                    }
                    break;
                case "share":
                    break;
                case "qq":
                    break;
                case "game":
                    break;
                case "menuCenter":
                    finish();
                    break;
                case "rechargeVip":
                    break;
                case "rechargePtb":
                    break;
                case "voucher":
                    break;
                case "rechargeTransfer":
                    break;
                case "avatar":
                    break;
            }
        }

        @JavascriptInterface
        public void skipAPPView(String name) {
            switch (name) {
                case "rechargeVip":
                    break;
                case "rechargePtb":
                    break;
                case "voucher":
                    break;

            }
        }

        @JavascriptInterface
        public void alert(String test) {

        }

        /**
         * 和H5交互方法
         *
         * @param result H5 传过来的参数
         */
        @JavascriptInterface
        public void showToast(String result) {

        }

        @JavascriptInterface
        public void back() {
            // `back` and `closeView` both close this activity.
            finish();
        }

        @JavascriptInterface
        public void closeView() {
            finish();
        }

        @JavascriptInterface
        public void openUrl(String url) {
            // Passes the URL to an outside app handling browsable VIEW intents; with no handler,
            // `startActivity` throws `ActivityNotFoundException`.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
        }

        @JavascriptInterface
        public void news(String newID) {

        }

        @JavascriptInterface
        public void game(String gameId) {

        }
    }
}
