/*
 * Plays one video full-screen and returns the playback position to whoever started the activity.
 * The launching intent's extras supply a vid, an index and a start position, and loadIntent wires
 * up the layout's video view, controller and buffering indicator. The position field is shared:
 * the extras set it, onPause and onBackPressed refresh it, and SeekToPositionListener reads it
 * when the player is prepared. Back, or the controller's full-screen button, sets the position as
 * a result extra when it is above zero.
 */
package com.obvarex.youren.ui.interview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.obvarex.youren.R;

public class IjkFullVideoActivity extends AppCompatActivity implements MediaController.ControllerClickListener {

	private int index = 0;
	private IjkVideoView videoView;
	private MediaController mediaController;
	private ProgressBar loadingProgress;
	private String vid;
	/**
	 * Package-private so SeekToPositionListener can read it as its seek target.
	 */
	long position;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		loadIntent(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadIntent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		position = videoView.getCurrentPosition();
	}
	
	@Override
	public void onControllerClick(int controllerId, int forID) {
		// The full-screen button leaves this screen.
		if (controllerId == MediaController.CLICK_FULL_SCREEN) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		position = videoView.getCurrentPosition();
		
		// At zero no result is set, so the caller gets the default RESULT_CANCELED.
		if(position > 0){
			// Reuses the launching intent, so the result keeps the original extras and adds the
			// updated position.
			Intent intent = getIntent();
			intent.putExtra("position",position);
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}
	
	@Override
    public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	private void loadIntent(Intent intent) {
		// Called again from onNewIntent, so the views are rebuilt each time. Without extras,
		// nothing after this line runs and the view fields keep their earlier values.
		setContentView(R.layout.video_full2);
		
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			View fullScreenContainer = findViewById(R.id.fullVideoContainer);
			index = bundle.getInt("index");
			String vid = bundle.getString("vid");
			this.vid = vid;
			position = bundle.getLong("position");
			loadingProgress = (ProgressBar) findViewById(R.id.loadingprogress);
			videoView = (IjkVideoView) findViewById(R.id.full_videoview);
			mediaController = (MediaController) findViewById(R.id.fl_video_controler);
			// The controller echoes this tag back as forID in onControllerClick.
			mediaController.setTag(index);
			mediaController.setVideoSizeControllerBtnStatus(true);
			mediaController.setControllerClickListener(this);
			videoView.setMediaController(mediaController);
			videoView.setMediaBufferingIndicator(loadingProgress);
			videoView.setVid(vid, 2);
			videoView.setVideoLayout(0);
			videoView.setOnPreparedListener(new SeekToPositionListener(this));
		}
	}

	
}
