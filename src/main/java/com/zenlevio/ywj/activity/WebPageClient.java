/*
 * Drives WebViewActivity's WebView. It closes the activity on a close link and loads every other
 * navigation into the same view. It also sets the title and toggles the progress bar as each page
 * starts and finishes.
 */
package com.zenlevio.ywj.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenlevio.ywj.util.StringUtil2;

class WebPageClient extends WebViewClient {

    final WebViewActivity activity;

    WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme != null && scheme.equals("yiweijia") && uri.getPath().contains("closepage")) {
            activity.finish();
        } else {
            activity.webView.loadUrl(url);
        }
        // Returning true marks the URL as handled here, so the WebView does not load it itself a
        // second time.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // With no fixed title, the current URL, passed through trim2, serves as the title.
        if (TextUtils.isEmpty(activity.title)) {
            activity.setTitle(StringUtil2.trim2(activity.webView.getUrl()));
        } else {
            activity.setTitle(activity.title);
        }
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (TextUtils.isEmpty(activity.title)) {
            activity.setTitle(StringUtil2.trim2(activity.webView.getUrl()));
        } else {
            activity.setTitle(activity.title);
        }
        activity.progressBar.setVisibility(View.GONE);
    }

}
