/*
 * Handler that moves the welcome pager to the page whose index is carried in each message's what
 * field.
 */
package com.obvarex.youren.ui;

import android.os.Handler;
import android.os.Message;

class PagerHandler extends Handler {
    final WelcomeActivity activity;

    PagerHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.splashPager.setCurrentItem(msg.what);
        super.handleMessage(msg);
    }
}
