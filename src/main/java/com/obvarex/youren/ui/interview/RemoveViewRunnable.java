/*
 * End action of the double-tap like animation. It removes the temporary like image from the frame
 * layout it was added to, so each animation leaves no extra view behind.
 */
package com.obvarex.youren.ui.interview;

import android.widget.FrameLayout;
import android.widget.ImageView;

final class RemoveViewRunnable implements Runnable{
    final InterviewDetailFragment fragment;
    final FrameLayout layout;
    final ImageView view;

    RemoveViewRunnable(InterviewDetailFragment fragment ,FrameLayout layout, ImageView view) {
        this.fragment=fragment;
        this.layout=layout;
        this.view=view;

    }

    @Override
    public void run() {
        layout.removeView(view);
    }
}
