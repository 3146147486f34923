/*
 * When the detail page finishes loading, asks the page's script to report its body height back
 * through the MyApp bridge, then reveals the like button.
 */
package com.obvarex.youren.ui.interview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DetailWebViewClient extends WebViewClient {

    final InterviewDetailFragment fragment;

    DetailWebViewClient(InterviewDetailFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        fragment.webView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
        super.onPageFinished(webView, s);

        fragment.likeButton.setVisibility(View.VISIBLE);
    }
}
