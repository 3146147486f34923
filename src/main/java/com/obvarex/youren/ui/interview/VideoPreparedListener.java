/*
 * Runs when the player has prepared a video. With a saved position above zero it seeks there,
 * pauses, shows the controller and shows the cover image again. On a first play, with position 0,
 * it leaves the player alone.
 */
package com.obvarex.youren.ui.interview;

import android.util.Log;
import android.view.View;

import com.easefun.polyvsdk.ijk.OnPreparedListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class VideoPreparedListener implements OnPreparedListener {
    final InterviewDetailFragment fragment;

    VideoPreparedListener(InterviewDetailFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.i(InterviewDetailFragment.TAG, "onPrepared--");
        if (fragment.playPosition > 0l) {
            mp.seekTo(fragment.playPosition);
            fragment.videoView.pause();
            fragment.videoController.show();

            // With playPosition at or above 0, a click on this cover goes to toggleController in
            // PlayClickListener and does not reload the video.
            fragment.coverImage.setVisibility(View.VISIBLE);
            Log.i(InterviewDetailFragment.TAG, "mp.seekTo-position=" + fragment.playPosition);
        }
    }
}
