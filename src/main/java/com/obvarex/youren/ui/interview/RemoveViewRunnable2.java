package com.obvarex.youren.ui.interview;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * End action of the like badge animation. It removes the temporary badge so each double tap leaves
 * no view behind.
 */
class RemoveViewRunnable2 implements Runnable {
    final InterviewListFragment outer;
    final RelativeLayout layout;
    final ImageView badgeView;

    RemoveViewRunnable2(InterviewListFragment outer, RelativeLayout layout, ImageView badgeView) {
        this.outer=outer;
        this.layout=layout;
        this.badgeView=badgeView;
    }

    @Override
    public void run() {
        layout.removeView(badgeView);
    }
}
