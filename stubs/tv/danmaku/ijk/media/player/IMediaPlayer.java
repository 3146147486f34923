// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player.IMediaPlayer), written from its callers in this app.
package tv.danmaku.ijk.media.player;

/**
 * The player behind a video view.
 */
public interface IMediaPlayer {
    void seekTo(long msec);

    void release();
}
