/*
 * Runs when the welcome animation ends: a logged-in user goes straight on through
 * onAlreadyLoggedIn; otherwise the splash pager is revealed and auto-play starts.
 */
package com.obvarex.youren.ui;

import android.view.View;
import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {
    final WelcomeActivity activity;

    WelcomeAnimationListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Returning here keeps the pager hidden and auto-play unscheduled.
        if (this.activity.isLoggedIn) {
            this.activity.onAlreadyLoggedIn();
            return;
        }
        // The first page stays 1000 ms before the first auto-play step.
        this.activity.splashPager.setVisibility(View.VISIBLE);
        this.activity.handler.postDelayed(this.activity.splashRunnable, 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
