/*
 * Thread that calls HXSDKHelper's notifyForRecevingEvents on a background thread, off the caller's
 * thread; run only uses the helper singleton, not the stored listener.
 */
package com.obvarex.youren.ui;

import com.easemob.applib.controller.HXSDKHelper;

class NotifyEventsThread extends Thread {
    final MainActivity.ConnectionListener listener;

    NotifyEventsThread(MainActivity.ConnectionListener connectionListener) {
        this.listener = connectionListener;
    }

    @Override
    public void run() {
        HXSDKHelper.getInstance().notifyForRecevingEvents();
    }
}
