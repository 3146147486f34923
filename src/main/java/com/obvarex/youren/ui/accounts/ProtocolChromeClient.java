/*
 * Drives the agreement page's progress bar from the web view's load progress. Values below 100 set
 * the bar, and reaching 100 hides it, and nothing here shows it again.
 */
package com.obvarex.youren.ui.accounts;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProtocolChromeClient extends WebChromeClient {

    final UserProtocolFragment fragment;

    ProtocolChromeClient(UserProtocolFragment userProtocolFragment){
        super();
        fragment = userProtocolFragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            fragment.progressBar.setProgress(newProgress);
        }
    }
}
