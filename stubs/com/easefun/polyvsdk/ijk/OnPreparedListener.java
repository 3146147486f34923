// Stand-in for the Polyv video SDK's OnPreparedListener (com.easefun.polyvsdk.ijk.OnPreparedListener), written from its callers in this app.
package com.easefun.polyvsdk.ijk;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Told when a video set on an IjkVideoView is ready and playing.
 */
public interface OnPreparedListener {
    void onPrepared(IMediaPlayer mp);
}
