/*
 * Drives the MediaController's player from its seek bar. A touch stops the progress ticks and
 * keeps the controls up, a move updates the time text and seeks at once when instantSeeking is on,
 * and a release seeks otherwise, unmutes and restarts the ticks.
 */
package com.obvarex.youren.ui.interview;

import android.media.AudioManager;
import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MediaController controller;

    public SeekBarListener(MediaController controller) {
        super();
        this.controller=controller;
    }

    public void onStartTrackingTouch(SeekBar bar) {
        controller.dragging = true;
        controller.show(3600000);
        // Removing queued ticks, together with setting dragging, keeps ControllerHandler from
        // moving the bar under the finger.
        controller.handler.removeMessages(MediaController.MSG_SHOW_PROGRESS);
        if (controller.instantSeeking)
            controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        if (!fromuser || (controller.player == null)) {
            return;
        }
        // Progress is read as thousandths of duration: duration 240000 and progress 250 give
        // 60000; multiplying first keeps the long result exact.
        long newposition = (controller.duration * progress) / 1000L;
        String time = MediaController.formatTime(newposition);
        if (controller.instantSeeking)
            controller.player.seekTo( newposition);
        if (controller.currentTime != null)
            controller.currentTime.setText(time);
    }

    public void onStopTrackingTouch(SeekBar bar) {
        if (!controller.instantSeeking)
            controller.player.seekTo((controller.duration * bar.getProgress()) / 1000L);
        controller.show(MediaController.DEFAULT_TIMEOUT);
        controller.handler.removeMessages(MediaController.MSG_SHOW_PROGRESS);
        controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        // dragging is cleared before the tick is queued, since ControllerHandler queues the next
        // tick only while it is false.
        controller.dragging = false;
        controller.handler.sendEmptyMessageDelayed(MediaController.MSG_SHOW_PROGRESS, 1000);
    }

}
