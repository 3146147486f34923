/*
 * Keeps the container and the badge together, so the removal targets exactly the view added for
 * one animation. The fragment field is stored but not read here.
 */
package com.obvarex.youren.ui.interview;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * End action of the like badge animation. It removes the temporary badge so each double tap leaves
 * no view behind.
 */
class RemoveListBadgeRunnable implements Runnable {
    final InterviewListFragment fragment;
    final RelativeLayout layout;
    final ImageView badgeView;

    RemoveListBadgeRunnable(InterviewListFragment fragment, RelativeLayout layout, ImageView badgeView) {
        this.fragment=fragment;
        this.layout=layout;
        this.badgeView=badgeView;
    }

    @Override
    public void run() {
        layout.removeView(badgeView);
    }
}
