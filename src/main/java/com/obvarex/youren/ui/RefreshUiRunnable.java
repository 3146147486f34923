/*
 * Refreshes MainActivity's unread badge, then either shows the contacts tab at once or leaves
 * AppConfig.showTabPending set for later, depending on the activity's current tab index. It reads
 * the activity's fields directly, so it must run on the UI thread.
 */
package com.obvarex.youren.ui;

import com.obvarex.youren.AppConfig;

class RefreshUiRunnable implements Runnable {
    final MainActivity activity;

    RefreshUiRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        activity.updateUnreadBadge();
        // Shows the tab at once only when index 1 is current and contactsFragment exists. A null
        // fragment there sets no pending flag.
        if (activity.currentTabIndex == 1) {
            if (activity.contactsFragment != null) {
                activity.contactsFragment.showTab();
            }
        } else {
            // Tab is not visible yet; remember to show it later.
            AppConfig.showTabPending = true;
        }
    }
}
