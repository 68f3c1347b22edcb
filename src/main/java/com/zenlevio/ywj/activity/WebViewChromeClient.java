/*
 * Connects WebView page events to WebViewActivity. The page title, passed through
 * StringUtil2.trim2, becomes the activity title, load progress drives progressBar, and file input
 * requests go to chooseImage.
 */
package com.zenlevio.ywj.activity;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenlevio.ywj.util.StringUtil2;

class WebViewChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.setTitle(StringUtil2.trim2(title));
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setProgress(newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsgs, FileChooserParams fileChooserParams) {

        activity.chooseImage(uploadMsgs);

        // Returning true tells the WebView that the app now owns uploadMsgs, and it expects
        // onReceiveValue to be called on it later, with null if nothing is picked.
        return true;
    }
}
