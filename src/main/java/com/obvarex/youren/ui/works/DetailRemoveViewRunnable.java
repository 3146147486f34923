/*
 * Wraps the removal of one image view from a frame layout in a Runnable, so a caller can schedule
 * it to happen later.
 */
package com.obvarex.youren.ui.works;

import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Removes the given image from its container when run, so the removal can be posted for later.
 */
class DetailRemoveViewRunnable implements Runnable {
    final WorksDetailFragment owner;
    final FrameLayout container;
    final ImageView imageView;

    DetailRemoveViewRunnable(WorksDetailFragment worksDetailFragment, FrameLayout frameLayout, ImageView imageView) {
        owner =worksDetailFragment;
        container =frameLayout;
        this.imageView =imageView;
    }

    @Override
    public void run() {
        // Like any change to a view, this must run on the thread that owns the container's view
        // hierarchy.
        container.removeView(imageView);
    }
}
