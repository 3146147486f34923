// Stand-in for the Polyv video SDK's IjkVideoView (com.easefun.polyvsdk.ijk.IjkVideoView), written from its callers in this app.
package com.easefun.polyvsdk.ijk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A plain video view: nothing is decoded or drawn. It keeps the video id, the play state and the
 * position (which runs with the clock while playing). setVid prepares the video on the next turn of
 * the main loop: the buffering indicator is hidden, the prepared listener is told, and playback
 * starts unless pause() was called meanwhile. The duration is unknown (0).
 */
public class IjkVideoView extends View implements IjkBaseMediaController.MediaPlayerControl {

    /** Told the view's state: 1 preparing, 2 prepared, 3 playing, 4 paused, 5 released. */
    public interface OnVideoStatusListener {
        void onStatus(int status);
    }

    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_RELEASED = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String vid;
    private View bufferingIndicator;
    private OnPreparedListener preparedListener;
    private OnVideoStatusListener statusListener;
    private Player player;
    private boolean prepared;
    private boolean playing;
    private boolean targetPlaying;
    private long position;
    private long startedAt;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sets the video to play, by its id and bitrate (not used), and prepares it. */
    public void setVid(String vid, int bitrate) {
        this.vid = vid;
        final Player newPlayer = new Player();
        player = newPlayer;
        prepared = false;
        playing = false;
        targetPlaying = true;
        position = 0;
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(View.VISIBLE);
        }
        status(STATE_PREPARING);
        // Preparation here takes only one post to the main looper. The real view reports prepared
        // only after the stream has been fetched and opened, so the listener and playback start
        // later there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (player == newPlayer) {
                    onPrepared(newPlayer);
                }
            }
        });
    }

    public String getVid() {
        return vid;
    }

    private void onPrepared(Player preparedPlayer) {
        prepared = true;
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(View.GONE);
        }
        status(STATE_PREPARED);
        if (preparedListener != null) {
            preparedListener.onPrepared(preparedPlayer);
        }
        if (targetPlaying && player == preparedPlayer) {
            start();
        }
    }

    /** The player of the video set, or null before setVid and after release. */
    public IMediaPlayer getMediaPlayer() {
        return player;
    }

    /** Nothing is drawn, so the layout does not matter. */
    public void setVideoLayout(int layout) {
    }

    /** A view shown while the video is being prepared. */
    public void setMediaBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    public void setMediaController(IjkBaseMediaController controller) {
        controller.setMediaPlayer(this);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnVideoStatusListener(OnVideoStatusListener listener) {
        statusListener = listener;
    }

    /** Unknown: nothing is decoded. */
    public int getVideoWidth() {
        return 0;
    }

    /** Unknown: nothing is decoded. */
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void start() {
        targetPlaying = true;
        if (prepared && !playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            status(STATE_PLAYING);
        }
    }

    @Override
    public void pause() {
        targetPlaying = false;
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            status(STATE_PAUSED);
        }
    }

    /** Unknown: nothing is decoded. */
    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        long now = position;
        if (playing) {
            now += SystemClock.uptimeMillis() - startedAt;
        }
        return (int) now;
    }

    @Override
    public void seekTo(long msec) {
        position = msec < 0 ? 0 : msec;
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getBufferPercentage() {
        return prepared ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    private void status(int status) {
        if (statusListener != null) {
            statusListener.onStatus(status);
        }
    }

    /** The player of one setVid; released, it leaves the view stopped and without a player. */
    private class Player implements IMediaPlayer {
        @Override
        public void seekTo(long msec) {
            if (player == this) {
                IjkVideoView.this.seekTo(msec);
            }
        }

        @Override
        public void release() {
            if (player == this) {
                pause();
                player = null;
                prepared = false;
                status(STATE_RELEASED);
            }
        }
    }
}
