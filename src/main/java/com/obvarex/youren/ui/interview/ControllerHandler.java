/*
 * Runs the timed work of a MediaController on the thread that created it: MSG_HIDE hides the
 * controls, and MSG_SHOW_PROGRESS refreshes progress and queues itself again while the controls
 * are shown and not being dragged.
 */
package com.obvarex.youren.ui.interview;

import android.os.Handler;
import android.os.Message;

class ControllerHandler extends Handler {
    final MediaController controller;

    ControllerHandler(MediaController controller) {
        super();
        this.controller=controller;
    }

    @Override
    public void handleMessage(Message msg) {
        long pos;
        switch (msg.what) {
            case MediaController.MSG_HIDE:
                controller.hide();
                break;
            case MediaController.MSG_SHOW_PROGRESS:
                pos = controller.updateProgress();
                if (!controller.dragging && controller.showing) {
                    msg = obtainMessage(MediaController.MSG_SHOW_PROGRESS);
                    // The delay lines the next tick up with the next multiple of 1000: pos 12340
                    // gives 1000 - 340 = 660.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                    controller.updatePlayIcon();
                }
                break;
        }
    }
}
