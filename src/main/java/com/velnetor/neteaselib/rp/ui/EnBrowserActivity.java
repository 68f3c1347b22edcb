/*
 * Loads the page in a WebView that initData creates and adds beside the text line; the title is
 * read from the intent.
 */
package com.velnetor.neteaselib.rp.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

/** Shows the page at extra "url" under extra "title". */
public class EnBrowserActivity extends PlainActivity {
    @Override
    String title() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void initData(Bundle bundle) {
        // initData runs after initView, so textView and its parent already exist at this point.
        WebView webView = new WebView(this);
        ((ViewGroup) textView.getParent()).addView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
