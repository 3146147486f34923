/*
 * Run on the UI thread, it sets the web view to the full screen width and to the reported page
 * height scaled by display density; for example, 500 at density 2 gives 1000 pixels.
 */
package com.obvarex.youren.ui.accounts;

import android.widget.FrameLayout;

class ResizeRunnable implements Runnable {

    final UserProtocolFragment fragment;
    final float ratio;

    ResizeRunnable(UserProtocolFragment userProtocolFragment,float ratio){
        this.fragment = userProtocolFragment;
        this.ratio = ratio;
    }

    @Override
    public void run() {
        fragment.webView.setLayoutParams(new FrameLayout.LayoutParams(fragment.getResources().getDisplayMetrics().widthPixels, (int)(ratio * fragment.getResources().getDisplayMetrics().density)));
    }
}
