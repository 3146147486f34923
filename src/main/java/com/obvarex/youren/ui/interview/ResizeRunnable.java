/*
 * Posted to the UI thread by resize(). Sets the web view to the full screen width and to the
 * reported height scaled by screen density, e.g. 500 at density 2.0 gives 1000 px.
 */
package com.obvarex.youren.ui.interview;

import android.widget.LinearLayout;

final class ResizeRunnable implements Runnable {
    final InterviewDetailFragment fragment;
    final float heightDp;

    ResizeRunnable(InterviewDetailFragment fragment, float heightDp) {
        this.fragment=fragment;
        this.heightDp = heightDp;
    }

    @Override
    public void run() {
        fragment.webView.setLayoutParams(new LinearLayout.LayoutParams(fragment.getResources().getDisplayMetrics().widthPixels, (int) (heightDp * fragment.getResources().getDisplayMetrics ().density)));
    }
}
