/*
 * Advances the welcome pager one page per run, reposting the activity's splashRunnable on its
 * handler after 1000 ms.
 */
package com.obvarex.youren.ui;

class AutoPlayRunnable implements Runnable {
    final WelcomeActivity activity;

    AutoPlayRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With pageCount 3, runs go from page 0 to 1, then 1 to 2, and the next run calls
        // goToLogin and stops rescheduling.
        if (this.activity.currentPage == this.activity.pageCount - 1) {
            this.activity.goToLogin();
            return;
        }
        this.activity.splashPager.setCurrentItem(++this.activity.currentPage);
        this.activity.handler.postDelayed(this.activity.splashRunnable, 1000);
    }
}
