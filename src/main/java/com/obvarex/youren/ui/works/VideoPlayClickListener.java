/*
 * Handles a tap on the video at index: it first pauses every playing video, then starts or toggles
 * the tapped one. A negative entry in positions means that video has never been started.
 */
package com.obvarex.youren.ui.works;

import android.view.View;

class VideoPlayClickListener implements View.OnClickListener {
    final WorksDetailFragment fragment;
    final int index;

    VideoPlayClickListener(WorksDetailFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Pauses every playing video and shows its controller, including the tapped one. If video
        // 1 is playing and tapped, it is paused here and then reaches toggleVideoController(1)
        // below.
        for (int i = 0; i < fragment.videoViews.length; i++) {
            if (fragment.videoViews[i].isPlaying()) {
                fragment.videoViews[i].pause();
                fragment.videoControllers[i].setVisibility(View.VISIBLE);
            }
        }
        if (!fragment.videoViews[index].isPlaying()) {
            // On first play, the position is set to 0 and the cover is swapped for the controller
            // before the video id is loaded.
            if (fragment.positions[index] < 0) {
                fragment.positions[index] = 0;
                fragment.videoCoverButtons[index].setVisibility(View.INVISIBLE);
                fragment.coverImages[index].setVisibility(View.INVISIBLE);
                fragment.videoControllers[index].setVisibility(View.VISIBLE);
                fragment.videoViews[index].setVid(fragment.vids[index], 2);
            } else {
                fragment.toggleVideoController(index);
            }
        }
    }
}
