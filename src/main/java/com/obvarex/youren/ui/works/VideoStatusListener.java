/*
 * Logs each status code reported by the video view under the detail fragment's log tag and does
 * nothing else.
 */
package com.obvarex.youren.ui.works;

import android.util.Log;

import com.easefun.polyvsdk.ijk.IjkVideoView;

class VideoStatusListener implements IjkVideoView.OnVideoStatusListener {
    final WorksDetailFragment fragment;

    VideoStatusListener(WorksDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatus(int status) {
        Log.i(WorksDetailFragment.LOG_TAG, " video status ---" + status);
    }

}
