/*
 * When a page finishes loading, runs a script that measures the page body's height and passes it
 * to the fragment's MyApp bridge, whose resize call then sizes the web view.
 */
package com.obvarex.youren.ui.accounts;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProtocolWebViewClient extends WebViewClient {

    final UserProtocolFragment fragment;

    ProtocolWebViewClient(UserProtocolFragment userProtocolFragment){
        super();
        this.fragment = userProtocolFragment;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.webView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
        super.onPageFinished(view, url);
    }
}
