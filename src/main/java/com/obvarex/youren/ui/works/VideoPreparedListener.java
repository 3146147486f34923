package com.obvarex.youren.ui.works;

import android.util.Log;
import android.view.View;

import com.easefun.polyvsdk.ijk.OnPreparedListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Runs when the video at index finishes preparing. A stored position of 0 or less, as on a first
 * play, leaves it untouched.
 */
class VideoPreparedListener implements OnPreparedListener {
    final WorksDetailFragment fragment;
    final int index;

    VideoPreparedListener(WorksDetailFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.i(WorksDetailFragment.LOG_TAG, "onPrepared--");
        if (fragment.positions[index] > 0) {
            // The seek happens only for the video marked in resumeIndex. Resetting resumeIndex to
            // -1 makes the resume a one-time action.
            if (fragment.resumeIndex == index) {
                fragment.resumeIndex = -1;
                mp.seekTo(fragment.positions[index]);
            }
            // With a saved position, the video is paused with its controller showing, rather than
            // left to play on.
            fragment.videoViews[index].pause();
            fragment.coverImages[index].setVisibility(View.INVISIBLE);
            fragment.videoControllers[index].show();
        }
    }
}
