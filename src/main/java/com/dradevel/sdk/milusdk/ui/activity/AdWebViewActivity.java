/*
 * Shows one of two screens, chosen by whether the "content" extra is empty. If it is empty, the
 * activity record for `id` is fetched and its HTML is rendered in the WebView. Otherwise the gift
 * panel is shown, filled from the gift record for `id`, and its gift key is kept in `giftKey`. The
 * claim button either asks the server for the gift and flips `isReceived`, or reuses the stored
 * key; both paths open a dialog that copies the key. Pages in the WebView reach the activity
 * through `JsToJava` under the name "maiyou". `onDestroy` clears cookies and tears the WebView
 * down.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.GiftBagListInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.util.StringUtil;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ActivitysCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GiftBagCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.ImageViewUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;
import com.dradevel.sdk.milusdk.widget.MyTextView;

import de.greenrobot.event.EventBus;

public class AdWebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id sent to both the activity request and the gift request.
     */
    String id;
    String titles;
    /**
     * Read from the intent but used only in the emptiness check that picks the screen mode.
     */
    String content;
    MyTextView tv_titles;
    ProgressBar progressBar;
    WebView webView;
    private ImageView image_game;
    private RelativeLayout rl_back;
    private RelativeLayout rl_item;
    private RelativeLayout rl_webview;
    private LinearLayout ll_neirong;
    private TextView tv_lingqu;
    private TextView tv_libaoName;
    private TextView tv_libaoCenter;
    private TextView tv_libaoTime;
    private TextView tv_Center;
    private TextView tv_shiyong;
    private MaiySDKManager miluSDKManager;
    /**
     * Starts empty and is set by the gift fetch or by a successful claim; the copy dialog shows it
     * when `isReceived` is already true.
     */
    String giftKey = "";
    /**
     * Taken from the intent extra and set to true after a successful claim, which changes the
     * claim button from requesting to copying.
     */
    private boolean isReceived;

    /**
     * The extra keys written here must match the ones `initView` reads back.
     */
    public static void startAction(Context mContext, String id, String content, String titles, boolean isReceived) {
        Intent intent = new Intent(mContext, AdWebViewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("content", content);
        intent.putExtra("titles", titles);
        intent.putExtra("isReceived", isReceived);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {

        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        // The layout is looked up by name, so it must exist as act_webview in the host's
        // resources.
        setContentView(ResourceUtil.getLayoutId(this, "act_webview"));
    }

    @Override
    public void initView() {
        // `init` runs before `getInstance` so the manager is set up with this context first.
        MaiySDKManager.init(this);
        miluSDKManager = MaiySDKManager.getInstance(this);
        // Each view id is resolved by name; a missing id gives null from `findViewById`, and the
        // `setOnClickListener` calls below would then throw.
        webView = findViewById(ResourceUtil.getId(mContext, "webview"));
        tv_titles = findViewById(ResourceUtil.getId(mContext, "tv_titles"));
        rl_back = findViewById(ResourceUtil.getId(mContext, "rl_back"));
        rl_item = findViewById(ResourceUtil.getId(mContext, "rl_item"));
        rl_webview = findViewById(ResourceUtil.getId(mContext, "rl_webview"));
        progressBar = findViewById(ResourceUtil.getId(mContext, "progress_bar"));
        ll_neirong = findViewById(ResourceUtil.getId(mContext, "ll_neirong"));
        image_game = findViewById(ResourceUtil.getId(mContext, "image_game"));
        tv_libaoName = findViewById(ResourceUtil.getId(mContext, "tv_libaoName"));
        tv_libaoCenter = findViewById(ResourceUtil.getId(mContext, "tv_libaoCenter"));
        tv_libaoTime = findViewById(ResourceUtil.getId(mContext, "tv_libaoTime"));
        tv_Center = findViewById(ResourceUtil.getId(mContext, "tv_Center"));
        tv_shiyong = findViewById(ResourceUtil.getId(mContext, "tv_shiyong"));
        tv_lingqu = findViewById(ResourceUtil.getId(mContext, "tv_lingqu"));
        rl_back.setOnClickListener(this);
        rl_item.setOnClickListener(this);
        ll_neirong.setOnClickListener(this);
        rl_webview.setOnClickListener(this);
        tv_Center.setOnClickListener(this);
        tv_shiyong.setOnClickListener(this);
        tv_lingqu.setOnClickListener(this);

        // Runs before any page load so the user agent, cache mode and JS bridge apply to the first
        // page.
        initWebView();
        // Matches the 0–100 range that `onProgressChanged` reports.
        progressBar.setMax(100);
        id = getIntent().getStringExtra("id");
        content = getIntent().getStringExtra("content");
        titles = getIntent().getStringExtra("titles");
        isReceived = getIntent().getBooleanExtra("isReceived", false);
        // `TextUtils.isEmpty` treats null and "" alike, so a missing content extra also selects
        // the web mode.
        if (TextUtils.isEmpty(content)) {
            rl_item.setVisibility(View.GONE);
            ll_neirong.setVisibility(View.GONE);
            rl_webview.setVisibility(View.VISIBLE);
            DataRequestUtil.getInstance(mContext).getActivity(id, new ActivitysCallBack() {
                @Override
                public void getCallBack(MemberInfo memberInfo) {
                    tv_titles.setText(memberInfo.getTitle());
                    // A null base URL means relative links in the fetched HTML resolve against
                    // about:blank.
                    webView.loadDataWithBaseURL(null, memberInfo.getContent(), "text/html", "UTF-8", null);
                }
            });
        } else {
            rl_item.setVisibility(View.VISIBLE);
            ll_neirong.setVisibility(View.VISIBLE);
            rl_webview.setVisibility(View.GONE);
            tv_titles.setText(titles);
            // The button label comes from the passed-in flag before any gift data arrives: the
            // claim label when false and the copy label when true.
            if (!isReceived) {
                tv_lingqu.setText("领取礼包");
            } else {
                tv_lingqu.setText("复制礼包");
            }
            DataRequestUtil.getInstance(mContext).getGift(id, new GiftBagCallBack() {
                @Override
                public void getCallBack(GiftBagListInfo giftBagListInfo) {
                    // On a null result the panel keeps its layout defaults and `giftKey` stays
                    // empty.
                    if (giftBagListInfo != null) {
                        ImageViewUtil.GameImage(mContext, image_game, giftBagListInfo.getGame().getImg().getThumb(), ResourceUtil.getMipapId(mContext, "youxi"));
                        tv_libaoName.setText(giftBagListInfo.getGame().getName());
                        tv_libaoCenter.setText(giftBagListInfo.getName());
                        // Start and end times arrive as strings of seconds; `Long.decode` parses
                        // them and `* 1000` turns them into milliseconds, so "1600000000" becomes
                        // 1600000000000. A non-numeric string makes `Long.decode` throw
                        // `NumberFormatException`.
                        tv_libaoTime.setText("时效" + TimeUtil.formatData(TimeUtil.dateFormatYMD, (Long.decode(giftBagListInfo.getStartTime()) * 1000)) + "至" + TimeUtil.formatData(TimeUtil.dateFormatYMD, (Long.decode(giftBagListInfo.getEndTime()) * 1000)));
                        tv_Center.setText((giftBagListInfo.getContent()));
                        tv_shiyong.setText((giftBagListInfo.getInstructions()));
                        // Stored so the copy branch of `onClick` has a key when `isReceived` was
                        // already true.
                        giftKey = giftBagListInfo.getGiftKey();
                    }
                }
            });
        }
    }

    /**
     * Sets up WebView settings, the JS bridge, the progress handling and link handling, shared by
     * both screen modes.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
//        设置 User Agent
        String userAgent = "Android--" + DeviceUtil.getPhoneBrand() + "--" + DeviceUtil.getPhoneModel();
        // The user agent becomes "Android--<brand>--<model>", the same string
        // `JsToJava.getUserAgent` returns.
        webSettings.setUserAgentString(userAgent);
//        缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript must be on for pages to call the "maiyou" bridge added below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //JS相互调用
        webView.addJavascriptInterface(new JsToJava(), "maiyou");
        //给予更多操作权限
        webView.setWebChromeClient(new WebChromeClient() {
            // The bar is hidden once progress reaches 80, not 100: at 50 it shows half full, and
            // at 85 it disappears.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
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
            // Each link the page follows is loaded again into this same WebView with
            // `view.loadUrl`, so navigation stays inside this screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back bar and the claim button have branches here; clicks on the other
        // registered views fall through.
        if (v.getId() == rl_back.getId()) {
            finish();
        } else if (v.getId() == tv_lingqu.getId()) {
            if (!isReceived) {
                // Not yet claimed: the server is asked for the gift. Only a non-null reply changes
                // the label, state and key.
                DataRequestUtil.getInstance(this).getReceiveGift(mContext, id, new ActivitysCallBack() {
                    @Override
                    public void getCallBack(MemberInfo memberInfo) {
                        if (memberInfo != null) {
                            tv_lingqu.setText("复制礼包");
                            // This branch runs only while `isReceived` is false, so the toggle
                            // always sets it to true.
                            isReceived = !isReceived;
                            wxts(memberInfo.getGiftKey());
                            giftKey = memberInfo.getGiftKey();
                        }
                    }
                });
            } else {
                // Already claimed: the dialog reuses the key from the gift fetch or from an
                // earlier claim.
                wxts(giftKey);
            }
        }
    }

    /**
     * Shows a non-cancelable dialog with the gift key. Its button copies the key to the clipboard,
     * closes the dialog and posts the string event "AllGiftBagAdapter".
     */
    private void wxts(final String GiftKey) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        // `show()` comes before the window's content is replaced, since the dialog's window is
        // only set up once it is shown.
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_fzlbm"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        // Back and outside taps do not close it, so the button is the only way out.
        dialog.setCancelable(false);
        // 310×110 dp converted to pixels for the device density.
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), DisplayUtil.dip2px(mContext, 110));
        TextView btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        tv_titles.setText("礼包码：" + GiftKey);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringUtil.copyContent(mContext, GiftKey);
                dialog.dismiss();
                // The posted String event reaches any EventBus subscriber that accepts String
                // events.
                EventBus.getDefault().post("AllGiftBagAdapter");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `createInstance` must come before `CookieSyncManager.getInstance()`. `CookieManager` is
        // process-wide, so this removes cookies for every WebView in the app.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
//      把这个WebView的WebChromeClient和WebViewClient设置为null
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
//      把这个WebView的getSettings设为setJavaScriptEnabled(false)
        webView.getSettings().setJavaScriptEnabled(false);
        // The view is removed from its parent before `destroy()`, as WebView requires.
        webView.clearCache(true);
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }

    /**
     * Android和js的交互方法
     */
    public class JsToJava {
        /**
         * Bridge methods are called from a WebView background thread, not the main thread.
         */
        @JavascriptInterface
        public String getUserAgent() {
            return "Android--" + DeviceUtil.getPhoneBrand() + "--" + DeviceUtil.getPhoneModel();
        }

        /**
         * Each "ui" sub-value closes the screen. Some also post an integer EventBus event: trade
         * 5, discount 6, h5 7, openService 3. "menuCenter" closes and posts 4. A null `appType` or
         * `exts` makes the String switch throw `NullPointerException`.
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
                            EventBus.getDefault().post(5);
                            break;
                        case "discount":
                            finish();
                            EventBus.getDefault().post(6);
                            break;
                        case "ranking":
                            finish();
                            break;
                        case "h5":
                            finish();
                            EventBus.getDefault().post(7);
                            break;
                        case "game":
                            finish();
                            break;
                        case "openService":
                            finish();
                            EventBus.getDefault().post(3);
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
                    EventBus.getDefault().post(4);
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
            // `back` and `closeView` both just close this activity.
            finish();
        }

        @JavascriptInterface
        public void closeView() {
            finish();
        }

        @JavascriptInterface
        public void openUrl(String url) {
            // Passes the URL to whichever outside app handles browsable VIEW intents; if none
            // does, `startActivity` throws `ActivityNotFoundException`.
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
