package com.obvarex.youren.ui.works;

import android.widget.LinearLayout;

class ResizeRunnable implements Runnable {
    final float contentHeight;
    final WorksDetailFragment owner;

    ResizeRunnable(WorksDetailFragment worksDetailFragment, float contentHeight) {
        this.contentHeight =contentHeight;
        owner = worksDetailFragment;
    }

    @Override
    public void run() {
        // The height is contentHeight in dp times density: 500 at density 2 gives 1000 px. The
        // width fills the screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(owner.getResources().getDisplayMetrics().widthPixels, (int) (contentHeight * owner.getResources().getDisplayMetrics().density));
        owner.webView.setLayoutParams(layoutParams);
    }
}
