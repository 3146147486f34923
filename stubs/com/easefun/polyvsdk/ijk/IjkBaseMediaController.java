// Stand-in for the Polyv video SDK's IjkBaseMediaController (com.easefun.polyvsdk.ijk.IjkBaseMediaController), written from its callers in this app.
package com.easefun.polyvsdk.ijk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The base of a video view's control bar; the app's MediaController fills it in.
 */
public abstract class IjkBaseMediaController extends FrameLayout {

    /** What the control bar drives; IjkVideoView implements it. */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(long msec);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();
    }

    public IjkBaseMediaController(Context context) {
        super(context);
    }

    public IjkBaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setAnchorView(View view);

    protected abstract View makeControllerView();

    protected abstract void initControllerView(View v);

    public abstract void setMediaPlayer(MediaPlayerControl player);

    public abstract void show();

    public abstract void show(int timeout);

    public abstract boolean isShowing();

    public abstract void hide();
}
