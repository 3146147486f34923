/*
 * Once the article page finishes loading, it asks the page to report its height and reveals the
 * fragment's like button.
 */
package com.obvarex.youren.ui.works;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ContentWebViewClient extends WebViewClient {
   final WorksDetailFragment owner;

    ContentWebViewClient(WorksDetailFragment worksDetailFragment) {
        owner =worksDetailFragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Calls MyApp.resize inside the page with the body's rendered height, so the height comes
        // from the finished layout.
        owner.webView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");

        super.onPageFinished(view, url);

        // The like button stays hidden until the content has loaded.
        owner.likeButton.setVisibility(View.VISIBLE);
    }
}
