/*
 * A playback control bar with play/pause and full-screen buttons, a seek bar, and elapsed and
 * total time labels, bound to child views in initControllerView. show makes the bar visible,
 * starts a Handler loop that refreshes progress about once per second while playing, and queues a
 * hide after a timeout; touch, trackball and key events restart that timer. The seek bar works in
 * per-mille of the duration, and seeks either during the drag or on release, depending on
 * instantSeeking. Button clicks go to a ControllerClickListener, with the view's Integer tag
 * passed as forID.
 */
package com.obvarex.youren.ui.interview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.ijk.IjkBaseMediaController;
import com.obvarex.youren.R;

import java.util.Locale;

/**
 * A view containing controls for a MediaPlayer. Typically contains the buttons
 * like "Play/Pause" and a progress slider. It takes care of synchronizing the
 * controls with the state of the MediaPlayer.
 * 
 */
public class MediaController extends IjkBaseMediaController implements View.OnClickListener {
    private static final String TAG = "MediaController";
    
	/**
	 * Set through setMediaPlayer. Package-private so SeekBarListener can reach it.
	 */
	IjkBaseMediaController.MediaPlayerControl player;
	private Context context;
	private View anchor;
	private View root;
	private ImageButton playPauseButton;
	private ImageButton fullScreenButton;
	private ControllerClickListener controllerClickListener;
	private SeekBar seekBar;
	private TextView totalTime;
	TextView currentTime;
	private String title;
	/**
	 * The duration last read by updateProgress.
	 */
	long duration;
	/**
	 * Set by show and cleared by hide. isShowing reports it, and the progress loop runs only while
	 * it is true.
	 */
	boolean showing;
	/**
	 * True between the start and end of a seek-bar touch. While it is set, updateProgress leaves
	 * the views alone and the progress loop stops.
	 */
	boolean dragging;
	/**
	 * When true, every user move seeks and the music stream is muted during the drag. When false,
	 * a single seek happens on release.
	 */
	boolean instantSeeking = true;
	
	AudioManager audioManager;
	private OnShownListener shownListener;
	private OnHiddenListener hiddenListener;

	static final int MSG_HIDE = 1;
	static final int MSG_SHOW_PROGRESS = 2;
	/**
	 * Hide delay in milliseconds for sendMessageDelayed, so 8000 is eight seconds.
	 */
	static final int DEFAULT_TIMEOUT = 8000;

	/**
	 * Passed as controllerId to ControllerClickListener.onControllerClick.
	 */
	public static final int CLICK_PLAY_PAUSE = 2;
	public static final int CLICK_FULL_SCREEN = 3;
	
	private int animationStyle;
	private boolean suppressHide = false;	

	
	public MediaController(Context context) {
		super(context);
		
		Log.d(TAG, " simple Contructor was called "); 
		// Makes onFinishInflate bind this view's own inflated children, even when
		// makeControllerView is never called.
		root = this;
		// The layout editor's preview skips the system-service lookup.
		if (!isInEditMode())
			initController(context);
	}
	
	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		root = this;
		Log.d(TAG, "Contructor with arrtrs was called");
		if (!isInEditMode())
			initController(context);
	}

	private boolean initController(Context context) {
		
		Log.d(TAG, "initController");
		this.context = context;

		audioManager = (AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE);
		return true;
	}
	
	@Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Log.d(TAG, "onFinishInflate");
        if (root != null)
            initControllerView(root);
    }

	@Override
	public void setAnchorView(View view) {
		
		Log.d(TAG, "setAnchorView");
		
		this.anchor = view;

		// show only makes the bar visible once this anchor is attached to a window.
		initControllerView(root);
	}

	@Override
	protected View makeControllerView() {
		Log.d(TAG, "makeControllerView");
		// Inflating with a non-null parent attaches the layout to this view, so root ends up being
		// this.
		root = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ijkmedia_controller2,
				this);

		return root;
	}

	@Override
	protected void initControllerView(View v) {
		Log.d(TAG, "initControllerView");
		if (v == null)
			Log.e(TAG, "mRoot view = null,Fuck");
		else {
				this.setOnClickListener(this);
				
				playPauseButton = (ImageButton) v.findViewById(R.id.mediacontroller_play_pause);
				if (playPauseButton != null) {
					playPauseButton.requestFocus();
					playPauseButton.setOnClickListener(this);
				}
				seekBar = (SeekBar) v.findViewById(R.id.mediacontroller_seekbar);
                if (seekBar != null) {
                    seekBar.setOnSeekBarChangeListener(seekListener);
                    seekBar.setClickable(false);
                }
				totalTime = (TextView) v.findViewById(R.id.mediacontroller_time_total);
				currentTime = (TextView) v.findViewById(R.id.mediacontroller_time_current);
				fullScreenButton = (ImageButton) v.findViewById(R.id.ibIntoFullScreen);
				fullScreenButton.setOnClickListener(this);
			}
	}
	
	/**
	 * 设置全屏显示按钮状态
	 * @param isFullScreen 是否是全屏状态
	 * */
	public void setVideoSizeControllerBtnStatus(boolean isFullScreen){
	    //根据当前状态来切换大屏/半屏切换按钮的显示状态
	    fullScreenButton.setSelected(isFullScreen);   
	}

	@Override
	public void onClick(View view) {
		Log.i("MediaController", "view.getId()--" + view.getId());
		switch (view.getId()) {
		case R.id.mediaControllerRoot: // 控制条隐藏时单击显示控制条
			if (!isShowing()) {
				show();
            } 
			break;
		case R.id.mediacontroller_play_pause: // 暂停键或播放键
			playPauseAndShow();
			if (controllerClickListener != null) {
				controllerClickListener.onControllerClick(CLICK_PLAY_PAUSE,
						(Integer) getTag());
			}
			break;
		case R.id.ibIntoFullScreen: // 全屏键
			if (controllerClickListener != null) {
				controllerClickListener.onControllerClick(CLICK_FULL_SCREEN,
						(Integer) getTag());
			}
			break;
		
		default:
			break;
		}
	}

	public void playPauseAndShow() {
		doPauseResume();
		show(DEFAULT_TIMEOUT);
	}

	public void setControllerClickListener(ControllerClickListener l) {
		controllerClickListener = l;
	}

	/**
	 * 是否是竖屏方向
	 * 
	 * @return 如果这个app是竖屏方向，则返回true
	 */
	private boolean isPortrait() {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	@Override
	public void setMediaPlayer(IjkBaseMediaController.MediaPlayerControl player) {
		this.player = player;
		updatePlayIcon();
	}

	public void setInstantSeeking(boolean seekWhenDragging) {
		this.instantSeeking = seekWhenDragging;
	}

	@Override
	public void show() {
		show(DEFAULT_TIMEOUT);
	}

	private void updatePlayButtonEnabled() {
		// An IncompatibleClassChangeError from canPause is swallowed, and the button state stays
		// unchanged.
		try {
			// This method only ever disables the button; setEnabled(true) is what enables it
			// again.
			if (playPauseButton != null && player != null
					&& !player.canPause()) {
				playPauseButton.setEnabled(false);
			}
		} catch (IncompatibleClassChangeError ex) {
		}
	}
	
	public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

	@Override
	public void show(int timeout) {
		// When the bar is already showing or the anchor has no window token, the visibility steps
		// are skipped, but the icon refresh and the scheduling below still run.
		if (!showing && anchor != null && anchor.getWindowToken() != null) {

			if (playPauseButton != null) {
				playPauseButton.requestFocus();
			}
			updatePlayButtonEnabled();

			setVisibility(View.VISIBLE);

			showing = true;
			if (shownListener != null) {
				shownListener.onShown();
			}
		}
		updatePlayIcon();
		// Starts the progress loop once; handleMessage then reschedules it.
		handler.sendEmptyMessage(MSG_SHOW_PROGRESS);

		// A timeout of 0 keeps the bar shown. Otherwise any pending hide is replaced, so each call
		// restarts the countdown: a call at 0 s and another at 5 s hide the bar at 13 s.
		if (timeout != 0) {
			handler.removeMessages(MSG_HIDE);
			handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE),
					timeout);
		}
	}

	@Override
	public boolean isShowing() {
		return showing;
	}

	@Override
	public void hide() {
		// Without an anchor, hide does nothing, matching the anchor check in show.
		if (anchor == null) {
			return;
		}

		if (showing) {
			try {
				// Stops the progress loop while the bar is hidden.
				handler.removeMessages(MSG_SHOW_PROGRESS);
				this.setVisibility(View.INVISIBLE);
			} catch (IllegalArgumentException ex) {
				Log.d(TAG, "MediaController already removed");
			}
			showing = false;
			if (hiddenListener != null) {
				hiddenListener.onHidden();
			}
		}
	}

	public void setOnShownListener(OnShownListener l) {
		shownListener = l;
	}

	public void setOnHiddenListener(OnHiddenListener l) {
		hiddenListener = l;
	}
	
	public static interface OnShownListener {
		public void onShown();
	}

	public static interface OnHiddenListener {
		public void onHidden();
	}

	public static interface ControllerClickListener {
		public void onControllerClick(int controllerId, int forID);
	}
	
	public static interface OnPositionChangeListener{
	    void onPositionChange(int progressPosition);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			long pos;
			switch (msg.what) {
			case MSG_HIDE:
                // Hide messages are ignored while suppressHide is true.
                if (!suppressHide) {
                    hide();
                }
				break;
			case MSG_SHOW_PROGRESS:
				pos = updateProgress();
				// The loop reschedules only while the user is not dragging, the bar is showing and
				// the player is playing. Otherwise it stops until show or a drag release restarts
				// it.
				if (!dragging && showing && player.isPlaying()) {
					msg = obtainMessage(MSG_SHOW_PROGRESS);
					// Aligns the next tick to the next whole second: at pos 12345 the delay is 655
					// ms, so the next tick lands at 13000.
					sendMessageDelayed(msg, 1000 - (pos % 1000));
				}
				break;
			}
		}
	};

	/**
	 * 更新时间戳的ui；
	 * 
	 * @return 返回当前播放时间
	 * */
	final long updateProgress() {
		if (player == null || dragging) {
			return 0;
		}
		int position = player.getCurrentPosition();
		int duration = player.getDuration();

		if (seekBar != null) {
			if (duration > 0) {
				// use long to avoid overflow
				long pos = 1000L * position / duration;
				seekBar.setProgress((int) pos);
			}
			int percent = player.getBufferPercentage();
			// The buffer percentage is 0 to 100, scaled to the bar's per-mille range, so 45
			// becomes 450.
			seekBar.setSecondaryProgress(percent * 10); // 设置缓冲长度

		}
		this.duration = duration;

		if (totalTime != null)
			totalTime.setText(formatTime(this.duration));
		if (currentTime != null)
			currentTime.setText(formatTime(position));

		// Elapsed time; the progress loop uses it to align its next tick.
		return position;
	}

	/**
	 * 格式化时间，传入时间为毫秒，需要转化为h:mm:ss字串
	 * 
	 * @param time 毫秒
	 * @return 返回格式化后的时间，如00:00:00
	 * */
	static String formatTime(long time) {
		// Whole seconds are truncated and hours appear only when nonzero: 3725000 gives 01:02:05,
		// and 125000 gives 02:05.
		int totalSeconds = (int) (time / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		return hours > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", hours,
				minutes, seconds).toString() : String.format(Locale.CHINA,
				"%02d:%02d", minutes, seconds).toString();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch shows the bar, restarts the hide timer and consumes the event.
		show(DEFAULT_TIMEOUT);
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		show(DEFAULT_TIMEOUT);
		// Returns false, so the trackball event is not consumed here.
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = true;
		int keyCode = event.getKeyCode();
		// Only the first key-down toggles: a held key's repeats and the key-up do not.
		if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN
				&& (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
				|| keyCode == KeyEvent.KEYCODE_SPACE)) {
			doPauseResume();
			show(DEFAULT_TIMEOUT);
			if (playPauseButton != null) {
				playPauseButton.requestFocus();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
			if (player.isPlaying()) {
				player.pause();
				updatePlayIcon();
			}
		} else if (keyCode != KeyEvent.KEYCODE_BACK
				&& keyCode != KeyEvent.KEYCODE_MENU) {
			show(DEFAULT_TIMEOUT);
			handled = super.dispatchKeyEvent(event);
		} else {
			hide();
		}
		return handled;
	}

	final void updatePlayIcon() {
		// Does nothing until the views are bound and a player is set.
		if (root == null || player == null || playPauseButton == null)
			return;

		if (player.isPlaying()) {
			playPauseButton.setImageResource(R.drawable.media_pause);
		} else {
			playPauseButton.setImageResource(R.drawable.media_play);
		}
	}

	/**
	 * 播放/暂停
	 */
	private void doPauseResume() {
		if (player == null)
			return;

		if (player.isPlaying()) {
			player.pause();
		} else {
			player.start();
		}
		updatePlayIcon();
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (playPauseButton != null) {
			playPauseButton.setEnabled(enabled);
		}
		if (seekBar != null) {
			seekBar.setEnabled(enabled);
		}

		updatePlayButtonEnabled();
		super.setEnabled(enabled);
	}

	/**
	 * Looks up a resource id by reflection on the app's R class, named from the package name. var
	 * matches the nested class's simple name after the dollar sign, and str names the field; for
	 * example, ("layout", "video_full2") reads R$layout.video_full2. The result is 0 when no class
	 * matches, or when any of the caught exceptions occurs.
	 */
	public int getResId(String var, String str) {
		int resId = 0;
		String packageName = context.getPackageName();

		Class[] Apps_classs = null;
		try {
			Apps_classs = Class.forName(packageName + ".R").getClasses();
			Class desired_class = null;

			for (int i = 0; i < Apps_classs.length; i++) {
				if (Apps_classs[i].getName().split("\\$")[1].equals(var)) {
					desired_class = Apps_classs[i];
					break;
				}
			}

            if (desired_class != null) {
                resId = desired_class.getField(str).getInt(desired_class);
            }

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

		return resId;
	}
	
	/**
	 * Static nested listener classes hold an explicit reference to this controller instead of an
	 * implicit outer one.
	 */
	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);
	
    private View.OnClickListener clickListener = new NoOpClickListener(this);

    private static class SeekBarListener implements SeekBar.OnSeekBarChangeListener{
        private final MediaController controller;

        SeekBarListener(MediaController mediaController) {
            controller = mediaController;
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Progress set by updateProgress arrives with fromuser false, so the loop's own
            // updates never trigger a seek.
            if (!fromuser) {
                return;
            }

            long newposition = 0;
            long duration = controller.player.getDuration();
            // Converts per-mille to milliseconds: progress 250 with a duration of 360000 gives
            // 90000.
            newposition = (duration * progress) / 1000L;
            if (controller.instantSeeking) {
                controller.player.seekTo((int) newposition);
            }
            if (controller.currentTime != null)
                controller.currentTime.setText(MediaController.formatTime(newposition));
        }

        public void onStartTrackingTouch(SeekBar bar) {
            // A one-hour timeout (3600000 ms) keeps the bar up for the whole drag.
            controller.show(3600000);

            controller.dragging = true;
            // Stops the loop so its updates don't fight the user's thumb position.
            controller.handler.removeMessages(MSG_SHOW_PROGRESS);
            if (controller.instantSeeking) {
                controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            controller.dragging = false;
            if (!controller.instantSeeking) {
                // The long cast keeps progress times duration from overflowing int.
                controller.player.seekTo((int) (bar.getProgress() * (long) controller.player.getDuration() / 1000));
            }
            controller.updateProgress();
            controller.updatePlayIcon();
            // Replaces the one-hour timeout with the default eight seconds.
            controller.show();

            // Restarts the loop that was removed when the drag began.
            controller.handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
            if (controller.instantSeeking) {
                controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        }
    }
    
    private static class NoOpClickListener implements View.OnClickListener{
        NoOpClickListener(MediaController mediaController) {
        }

        public final void onClick(View view) {
        }
    }
}
