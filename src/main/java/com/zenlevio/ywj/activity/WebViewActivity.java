/*
 * Loads a URL passed through newIntent into a WebView, after setting the login token as a cookie
 * for that URL, and supports in-page back navigation and image choosing. onCreate normalizes the
 * URL and finishes at once if it is empty, so later steps can rely on a non-empty url.
 * WebViewChromeClient and WebPageClient receive this activity. chooseImage stores the page's
 * callback, and onActivityResult hands the picked image back and clears it. The WebView's pause,
 * resume and destroy follow the activity lifecycle.
 */
package com.zenlevio.ywj.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.util.StringUtil2;

/**
 * 加载web页面并显示的activity
 *
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    WebView webView;
    ProgressBar progressBar;

    private String url;
    String title;
    public ValueCallback<Uri> fileCallback;
    public ValueCallback<Uri[]> fileCallbacks;
    private static final int REQUEST_FILE_PICKER5 = 2;

    /**
     * Builds the launch intent; title and url travel as INTENT_TITLE and INTENT_URL, the only
     * extras onCreate reads.
     */
    public static Intent newIntent(Context context, String title, String url) {
        return new Intent(context, WebViewActivity.class)
                .putExtra("INTENT_TITLE", title)
                .putExtra("INTENT_URL", url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);

        url = StringUtil2.getCorrectUrl(getIntent().getStringExtra("INTENT_URL"));
        title = getIntent().getStringExtra("INTENT_TITLE");

        // Finishing before initTitle means the views are never bound, and returning keeps initData
        // from loading an empty url.
        if (!StringUtil2.isNotEmpty(url, true)) {
            Log.e("WebViewActivity", "initData  StringUtil.isNotEmpty(url, true) == false >> finish(); return;");
            finish();
            return;
        }
        initTitle();
        initData();
        initEvent();
    }

    @Override
    public void initTitle() {
        super.initTitle();

        progressBar = (ProgressBar) findViewById(R.id.pbWebView);
        webView = ((WebView) findViewById(R.id.wvWebView));
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initData() {
        // The cookie is set before loadUrl so that the first request already carries the token.
        syncCookie(url);
        WebSettings webSettings = webView.getSettings();

        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true); // 可用JS，就是应用是否支持JS
        // LOAD_NO_CACHE sends every load to the network, while app cache, DOM storage and database
        // stay enabled for the page's own storage.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webView.requestFocus();

        webView.setWebChromeClient(new WebViewChromeClient(this));

        webView.setWebViewClient(new WebPageClient(this));
        webView.loadUrl(url);
    }

    /**
     * Sets a "token=<value>" cookie scoped to the given URL and reports whether the cookie manager
     * now holds any cookie for it. Before Lollipop, CookieSyncManager has to be created before
     * CookieManager is used.
     */
    public boolean syncCookie(String u) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = "token=" + CurrentPreference.getInstance().getLoginResultEntity().getToken();// "fieldName=fieldValue"就是格式化的
        cookieManager.setCookie(u,cookie);
        return !TextUtils.isEmpty(cookieManager.getCookie(u));
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first and leaves the activity only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        // Destroying and nulling the WebView before super releases its resources. The null check
        // covers the early finish in onCreate, where webView is never assigned.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 1 answers the single-Uri callback and code 2 the Uri-array one. Each callback is
        // cleared after its one reply, so a stale callback is never invoked twice.
        if (requestCode == 1 || requestCode == REQUEST_FILE_PICKER5) {//处理选择图片的返回结果，取消时也要回调
            switch (requestCode) {
                default:
                    if (requestCode == 1) {
                        if (fileCallback != null) {
                            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                            fileCallback.onReceiveValue(result);
                            fileCallback = null;
                        }
                    } else if (requestCode == REQUEST_FILE_PICKER5) {
                        if (fileCallbacks != null) {
                            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                            // A cancelled or empty pick yields an empty array rather than null,
                            // e.g. RESULT_CANCELED gives new Uri[0].
                            if (result != null) {
                                fileCallbacks.onReceiveValue(new Uri[]{result});
                            } else {
                                fileCallbacks.onReceiveValue(new Uri[0]);
                            }
                            fileCallbacks = null;
                        }
                    }
                    break;

            }
        }

    }

    /**
     * Keeps the callback for onActivityResult, then shows a system chooser limited to openable
     * images; the result comes back under REQUEST_FILE_PICKER5.
     */
    void chooseImage(ValueCallback<Uri[]> filePathCallback) {
        this.fileCallbacks = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, REQUEST_FILE_PICKER5);
    }

}
