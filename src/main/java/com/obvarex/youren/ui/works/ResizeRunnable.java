package com.obvarex.youren.ui.works;

import android.widget.LinearLayout;

class ResizeRunnable implements Runnable {
    final float ratio;
    final WorksDetailFragment owner;

    ResizeRunnable(WorksDetailFragment worksDetailFragment, float mContentHeight) {
        ratio =mContentHeight;
        owner = worksDetailFragment;
    }

    @Override
    public void run() {
        // ratio holds the content height in dp, times density: 500 at density 2 gives 1000 px. The
        // width fills the screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(owner.getResources().getDisplayMetrics().widthPixels, (int) (ratio * owner.getResources().getDisplayMetrics().density));
        owner.webView.setLayoutParams(layoutParams);
    }
}
