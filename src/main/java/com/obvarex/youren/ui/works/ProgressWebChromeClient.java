/*
 * Mirrors the web page's load progress in the fragment's progress bar and hides the bar when
 * loading completes.
 */
package com.obvarex.youren.ui.works;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final WorksDetailFragment owner;

    ProgressWebChromeClient(WorksDetailFragment worksDetailFragment) {
        owner = worksDetailFragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden. Values below that only move the bar, and nothing here makes it
        // visible again.
        if (newProgress == 100) {
            owner.progressBar.setVisibility(View.GONE);
        } else {
            owner.progressBar.setProgress(newProgress);
        }
    }
}
