/*
 * Drives the web progress bar from page-load progress: values below 100 update the bar, and 100
 * hides it. This class never makes the bar visible again for later loads.
 */
package com.obvarex.youren.ui.interview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

    final InterviewDetailFragment fragment;

    ProgressChromeClient(InterviewDetailFragment fragment) {

        this.fragment= fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            fragment.webProgressBar.setVisibility(View.GONE);
        } else {
            fragment.webProgressBar.setProgress(newProgress);
        }
    }
}
