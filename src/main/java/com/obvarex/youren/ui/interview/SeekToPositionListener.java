/*
 * Seeks a newly prepared player to the activity's position field, reading it at prepare time, so
 * any change made before preparation is honored.
 */
package com.obvarex.youren.ui.interview;

import com.easefun.polyvsdk.ijk.OnPreparedListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 跳转到指定位置的监听器
 * */
class SeekToPositionListener implements OnPreparedListener{
    
    final IjkFullVideoActivity activity;
    
    SeekToPositionListener(IjkFullVideoActivity act){
        activity = act;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        mp.seekTo(activity.position);
    }
    
}
