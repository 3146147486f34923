/*
 * Shows one portfolio work. onCreate requests the work's detail and its first comments, and each
 * callback is handed this fragment. bindWorksDetail then fills the author headers, the web
 * content, the counts and the like state, and inflates one video player per vid from view stubs.
 * WorksHandler message 2 runs that bind on the main thread from whatever worksDetail holds.
 * Scrolling drives the pinned author header and the comment bar, and pauses players that have left
 * the screen. Each video index addresses the same entry in several parallel arrays, and saved
 * positions carry playback into the full-screen activity and back.
 */
package com.obvarex.youren.ui.works;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.easefun.polyvsdk.SDKUtil;
import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easemob.db.UserDao;
import com.obvarex.youren.R;
import com.obvarex.youren.model.comment.CommentItem;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.model.works.WorksDetail;
import com.obvarex.youren.model.works.WorksMember;
import com.obvarex.youren.netapi.CommentApi;
import com.obvarex.youren.netapi.FollowApi;
import com.obvarex.youren.netapi.LikeApi;
import com.obvarex.youren.netapi.SocialPortfolioApi;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.ui.LayoutFragment;
import com.obvarex.youren.ui.PagedListAdapter;
import com.obvarex.youren.ui.comment.CommentAdapter;
import com.obvarex.youren.ui.interview.IjkFullVideoActivity;
import com.obvarex.youren.ui.interview.MediaController;
import com.obvarex.youren.ui.usercenter.OthersProfileActivity;
import com.obvarex.youren.util.ImageLoaderHelper;
import com.obvarex.youren.util.JsonUtils;
import com.obvarex.youren.util.StringUtils;
import com.obvarex.youren.util.ToastUtil;
import com.obvarex.youren.util.UserHelper;
import com.obvarex.youren.widget.GarfieldScrollView;
import com.obvarex.youren.widget.NestListView;
import com.obvarex.youren.widget.WebviewWithGesture;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.widget.ScreenResolution;

/**
 * 作品详情页
 */
public class WorksDetailFragment extends LayoutFragment implements
		CommentAdapter.ReplyListener, MediaController.ControllerClickListener, GarfieldScrollView.ScrollListener {

	/**
	 * Bundle keys read from this fragment's arguments. ARG_VID, "position" and "index" are also
	 * written into that same bundle when a video goes full screen.
	 */
	public static final String ARG_WORKS_ID = "worksId";
	public static final String ARG_FOLLOW_TYPE = "followType";
	//是否可收藏
	public static final String ARG_COLLECT = "collect";
	/**
	 * For ARG_COLLECT and ARG_LIKE, 1 means allowed and any other positive value means not
	 * allowed. A value of 0 or a missing key keeps the server's flag (see applyArgumentsToDetail).
	 */
	public static final String ARG_LIKE = "like";

	public static final String ARG_LIKE_COUNT = "likeCount";
	public static final String ARG_COMMENT_COUNT = "commentCount";
	public static final String ARG_VID = "vid";

	/**
	 * Request codes that onActivityResult switches on. The full-screen player returns a position
	 * and an index, and the profile screen returns a follow type.
	 */
	private static final int REQUEST_VIDEO_FULL = 2324;
	private static final int REQUEST_PROFILE = 5;
	private static final int REQUEST_CODE_EXTRA  = 2355;
	WebviewWithGesture webView;


	/**
	 * The caller's bundle itself becomes the arguments, with an empty "title" added. Later puts
	 * into getArguments() therefore change this same object.
	 */
	static WorksDetailFragment newInstance(Bundle args) {
		WorksDetailFragment fragment = new WorksDetailFragment();
		args.putString("title", "");
		fragment.setArguments(args);
		return fragment;
	}

	public WorksDetailFragment() {
		super();
	}


	public final static String LOG_TAG = WorksDetailFragment.class.getSimpleName();
	private TextView viewCountText;
	private TextView likeCountText;
	TextView commentCountText;
	private TextView sendCommentButton;


	private View anchorRootView;
	private TextView anchorNickname;
	private TextView anchorJob;
	ImageButton anchorFocusButton;
	private ImageView anchorAvatar;


	private View pinnedRootView;
	private TextView pinnedNickname;
	private TextView pinnedJob;
	ImageButton pinnedFocusButton;
	private ImageView pinnedAvatar;
	private View commentContainer;


	/**
	 * These parallel arrays are all sized to vids.length in initVideos, so index i names the same
	 * video in every array. They stay null when the detail has no vids.
	 */
	IjkVideoView[] videoViews;
	MediaController[] videoControllers;
	private ProgressBar[] videoProgressBars;
	ImageButton[] videoCoverButtons;


	String[] vids;
	/**
	 * Last saved playback position per video. setupVideo sets it to -1, pauseVideo and the
	 * play/pause path record it, and a full-screen return overwrites it.
	 */
	long[] positions;
	private String currentUserId;
	WorksDetail worksDetail;

	EditText commentEditText;

	Button likeButton;

	ProgressBar progressBar;
	MenuItem collectMenuItem;

	private GarfieldScrollView scrollView;
	private LayoutInflater inflater;
	UserDao userDao;

	String worksId = "";
	// 正在全屏播放的视频视图的序号，-1表示没有全屏播放
	final static int VIDEO_NO_FULL = -1;

	private int containerWidth;
	private int containerHeight;
	boolean replying;
	ImageView[] coverImages;
	Bundle arguments;
	/**
	 * Latched result of isViewBottomVisible for the like button. It only changes when the button
	 * fully enters the visible area or the area's bottom moves above the button's top.
	 */
	boolean pinnedShown;
	NestListView commentList;
	RelativeLayout[] videoContainers;
	/**
	 * Index of the video that returned from full screen, or -1 when the result carried no index.
	 */
	int resumeIndex = -1;
	private int playingIndex = -1;
	/**
	 * Handler that runs work for this fragment on the main thread. It holds only a weak reference
	 * to the fragment.
	 */
	WorksHandler handler = new WorksHandler(this);
	private float pendingOffsetY = 0;


	public String replyToId;
	/**
	 * Nothing here sets this, so it stays false. When true, bindWorksDetail ignores the server's
	 * vids and uses a fixed list of identical ones.
	 */
	private boolean useTestVids;


	public WorksDetail getWorksDetail() {
		return worksDetail;
	}


	private PagedListAdapter<CommentItem> commentAdapter;
	private TextView introText;
	private TextView tagText;

	/**
	 * Both requests start here, before the view hierarchy exists, so the bind steps that the
	 * callbacks trigger need initViews to have completed. worksId stays "" when there are no
	 * arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentUserId = UserHelper.getUser().getId();
		arguments = this.getArguments();
		if (arguments != null) {
			worksId = arguments.getString(ARG_WORKS_ID);
			arguments.getInt(ARG_FOLLOW_TYPE);
		}

		new SocialPortfolioApi().getPortfolio(worksId,
				new WorkDetailCallback(this));
		loadComments(commentsCallback);
	}

	/**
	 * Server values are overridden only where the arguments say so. ARG_FOLLOW_TYPE falls back to
	 * -1. Example: ARG_LIKE=2 makes the work not likeable, while ARG_LIKE=0 keeps the server's
	 * flag.
	 */
	final void applyArgumentsToDetail() {
		if (worksDetail != null) {
			worksDetail.setFollowTypeTemp(arguments.getInt(
					ARG_FOLLOW_TYPE, -1));
			if (arguments.getInt(ARG_COLLECT) > 0) {
				worksDetail.setIsCollectAble(arguments.getInt(ARG_COLLECT) == 1);
			}
			if (arguments.getInt(ARG_LIKE) > 0) {
				worksDetail.setLikeAble(arguments.getInt(ARG_LIKE)==1);
			}
			// 从通知或个人主页打开时没有这两个值，保留服务器的计数
			if (arguments.containsKey(ARG_LIKE_COUNT)) {
				worksDetail.setLikeCount(arguments.getInt(ARG_LIKE_COUNT));
			}
			if (arguments.containsKey(ARG_COMMENT_COUNT)) {
				worksDetail.setCommentCount(arguments.getInt(ARG_COMMENT_COUNT));
			}
		}
	}

    /**
     * Menu item 0 becomes collectMenuItem. Its icon is set in bindWorksDetail, so this must run
     * before any detail is bound.
     */
    private void initToolbar() {
		if (toolbar != null) {
			toolbar.inflateMenu(R.menu.works_detail);
			Menu menu = toolbar.getMenu();

			collectMenuItem = menu.getItem(0);
			toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
		}
    }

    /**
     * Compares the view's Y inside the scroll content with the scrolled drawing rect. Example:
     * with a scroll of 600 and a viewport of 1000 the rect spans 600–1600, so a view at y=700 with
     * height 300 is fully visible.
     */
    private boolean isViewFullyVisible(View view) {
		Rect actualPosition = new Rect();
		scrollView.getDrawingRect(actualPosition);
		float y = view.getY();
		float bottom = y + view.getHeight();
		return actualPosition.top <= y && actualPosition.bottom >= bottom;
	}

	// 视图底部进入可见区域时为true，顶部离开可见区域时为false，其间保持原值
	private boolean isViewBottomVisible(Rect actualPosition, View view, boolean visible) {
		float y = view.getY();
		float bottom = y + view.getHeight();
		// Example: with a rect bottom of 1600, a view at y=1400 with height 100 (bottom 1500)
		// gives true. A view at y=1700 gives false. A view at y=1550 (bottom 1650) keeps the
		// previous value.
		if (actualPosition.bottom >= bottom) {
			visible = true;
		} else if (actualPosition.bottom < y) {
			visible = false;
		}
		return visible;
	}

	private boolean isViewLocallyVisible(View view) {
		Rect actualPosition = new Rect();
		scrollView.getDrawingRect(actualPosition);
		return view.getLocalVisibleRect(actualPosition);
	}


	/**
	 * The pinned header appears once the anchor header's top is above the scroll offset. Example:
	 * anchor top 200 and offset 250 make it visible. The comment bar follows the latched
	 * like-button visibility and is redrawn only when that value flips.
	 */
	@Override
	public void onScrollVertical(int offset, boolean above_threshold) {

		boolean anchorHeadInvisible = anchorRootView.getTop() < offset;
		pinnedRootView.setVisibility(anchorHeadInvisible ? View.VISIBLE : View.INVISIBLE);

		Rect rect = new Rect();
		scrollView.getDrawingRect(rect);

		final boolean bottomVisible = isViewBottomVisible(rect, likeButton, pinnedShown);
		if (pinnedShown != bottomVisible) {
			pinnedShown = bottomVisible;
			commentContainer.setVisibility(pinnedShown?View.VISIBLE:View.GONE);
		}

		//如果视频正在播放时，滚动出了屏幕，则暂停播放。
		if (videoViews != null && videoViews.length > 0) {
			for(IjkVideoView videoView : videoViews) {
				if (videoView != null && videoView.isPlaying()) {
					if (isViewHidden(rect, videoView)) {
						// The tag is the Integer index stored in setupVideo. It selects the
						// matching controller, whose toggle pauses the playing video.
						int index = (Integer) videoView.getTag();
						videoControllers[index].playPauseAndShow();
					}
				}
			}
		}
	}

	/**
	 * getLocalVisibleRect overwrites the passed rect and returns false when no part of the view is
	 * on screen.
	 */
	private boolean isViewHidden(Rect actualPosition, View view) {
		return !view.getLocalVisibleRect(actualPosition);
	}

	@Override
	public void onScrolled(int left, int top, int oldleft, int oldtop) {

	}


	/**
	 * 控制器按钮的点击事件回调
	 * @param clickId 按钮编号     2 = 播放,
	 *                            3 = 全屏
	 */
	@Override
	public void onControllerClick(int clickId, final int which) {

		// The player is paused and its position recorded first, so the full-screen activity starts
		// from positions[which]. The whole argument bundle, worksId included, goes with the
		// intent.
		if (clickId == MediaController.CLICK_FULL_SCREEN) {
			videoViews[which].pause();
			pauseVideo(which);
			Intent intent = new Intent(mActivity, IjkFullVideoActivity.class);
			Bundle args = getArguments();
			args.putString(ARG_VID, vids[which]);
			args.putLong("position", positions[which]);
			args.putInt("index", which);
			intent.putExtras(args);

			startActivityForResult(intent, REQUEST_VIDEO_FULL);
		} else if (clickId == MediaController.CLICK_PLAY_PAUSE) {
			// Only one video plays at a time. Every other playing video is paused, its controller
			// is shown and its position is saved before the chosen video's cover is hidden.
			for (int i = 0; i < videoViews.length; i++) {
				Log.i(LOG_TAG, "onControllerClicked:i="+i+"which="+which);
				if (videoViews[i].isPlaying() && i != which ) {
					videoViews[i].pause();
					videoControllers[i].setVisibility(View.VISIBLE);
					positions[i] = videoViews[i].getCurrentPosition();
				}
			}
			coverImages[which].setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			Bundle extras = data.getExtras();
			if (extras != null) {

				switch (requestCode) {
					case REQUEST_PROFILE:
						int followType=extras.getInt(ARG_FOLLOW_TYPE, -1);
						worksDetail.setFollowTypeTemp(followType);
						// A follow type above 1 counts as following, the same threshold used by
						// bindAuthor and toggleFollow. Example: 2 selects both focus buttons,
						// while -1 or 1 clears them.
						boolean anchored=followType>1;
						anchorFocusButton.setSelected(anchored);
						pinnedFocusButton.setSelected(anchored);
						break;
					case REQUEST_VIDEO_FULL:
						// The seek happens only when a position above 0 and a valid index both
						// came back. Otherwise resumeIndex may be -1 and the saved positions are
						// left unchanged.
						long position = data.getLongExtra("position", 0);
						resumeIndex = extras.getInt("index", VIDEO_NO_FULL);
						if (position>0&&resumeIndex>-1) {
							positions[resumeIndex] = position;
							// 播放器已准备好，只是暂停着，不会再走onPrepared，所以这里直接跳到全屏返回的位置
							videoViews[resumeIndex].seekTo(position);
						}
						break;
				}

			}
		}
	}

	/**
	 * 分享作品
	 */
	final void shareWorks() {
		// Sharing needs a loaded detail and a host activity that implements ShareListener.
		// Otherwise nothing happens. The bundle carries the thumbnail, content URI, title and the
		// work's name as content.
		if (worksDetail == null || !(mActivity instanceof ShareListener)) return;

		Bundle resource = new Bundle();
		resource.putString("thumbnail", worksDetail.getThumbnailWebPath());
		resource.putString("contentUri", worksDetail.getContent_url());
		resource.putBoolean("type",true);
		resource.putString("title", getString(R.string.share_works_title));

		resource.putString("content", worksDetail.getName());

		((ShareListener) mActivity).onShareDataReady(resource);
	}


	@Override
	protected int getLayoutId() {
		return R.layout.frag_works_detail;
	}

	@Override
	public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
		super.onViewCreated(fragmentView, savedInstanceState);
        // Inflating the toolbar menu here gives collectMenuItem a value before bindWorksDetail
        // sets its icon.
        initToolbar();
	}

	/**
	 * Every playing video is paused and its position recorded, so playback can resume from that
	 * point. Exceptions are caught per video, so one failing player does not stop the others from
	 * pausing.
	 */
	@Override
	public void onPause() {
		super.onPause();
		playingIndex = -1;
		if (videoViews != null && videoViews.length > 0) {
			for (int i = 0; i < videoViews.length; i++) {

				if (videoViews[i] != null && videoViews[i].isPlaying()) {

					try {
						Log.i(LOG_TAG, "videoView.pause");
						videoViews[i].pause();
						pauseVideo(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Releases each player's underlying media player when the view hierarchy goes away. Views
	 * whose player is null are skipped.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (videoViews != null) {
			for (IjkVideoView videoView : videoViews) {
				if (videoView != null && videoView.getMediaPlayer() != null) {
					videoView.getMediaPlayer().release();
				}
			}
		}
	}

	/**
	 * 初始化视图组件
	 */
	@Override
	protected void initViews(LayoutInflater inflater, View fragmentView, Bundle savedInstanceState) {
		// The order matters. inflater must be stored before addCommentFooter uses it, and userDao
		// must exist before bindAuthor queries contacts. Registering this fragment on the scroll
		// view routes scrolling to onScrollVertical.
		super.initViews(inflater, fragmentView, savedInstanceState);
		userDao = new UserDao(mActivity);
		this.inflater = inflater;
		scrollView = (GarfieldScrollView) fragmentView.findViewById(R.id.garfieldScrollView);
		scrollView.setOnOverScrolled(this);
		anchorRootView= findViewById(R.id.anchorRoot);
		anchorAvatar=(ImageView) findViewById(R.id.anchorAvatar);
		anchorNickname=(TextView) findViewById(R.id.anchorNickname);
		anchorJob=(TextView) findViewById(R.id.anchorJob);
		anchorFocusButton=(ImageButton) findViewById(R.id.anchorFocus);

		pinnedRootView=findViewById(R.id.pinnedRoot);
		pinnedAvatar=(ImageView) findViewById(R.id.pinnedAvatar);
		pinnedNickname=(TextView) findViewById(R.id.pinnedNickname);
		pinnedJob=(TextView) findViewById(R.id.pinnedJob);
		pinnedFocusButton=(ImageButton) findViewById(R.id.pinnedFocus);


		commentList = (NestListView) findViewById(R.id.nest_comment_works);

		// The footer is added before setAdapter, which older ListView versions require.
		addCommentFooter(commentList);
		commentAdapter = new CommentAdapter(this);

		commentList.setAdapter(commentAdapter);

		webView = (WebviewWithGesture) findViewById(R.id.wb_works_detail_detail);
		setupWebView();
		commentContainer=findViewById(R.id.container_comment);
		introText = (TextView) findViewById(R.id.tv_works_intro);
		tagText = (TextView) findViewById(R.id.tv_works_tag);
		viewCountText = (TextView) findViewById(R.id.tv_works_detail_view);
		likeCountText = (TextView) findViewById(R.id.tv_works_detail_like);
		commentCountText = (TextView) findViewById(R.id. tv_works_detail_comment);
		likeButton = (Button) findViewById(R.id.tv_like_works);
		commentEditText = (EditText) findViewById(R.id.et_comment);
		commentEditText.setOnFocusChangeListener(new FocusChangeListener(this));

		sendCommentButton = (TextView)findViewById(R.id.btn_send_comment);
		progressBar = (ProgressBar) findViewById(R.id.progressBarWorks);
	}

	private void addCommentFooter(ListView commentList) {
		View footer=inflater.inflate(R.layout.comment_footer, null);
		View footerButton = footer.findViewById(R.id.btnLoadAllComment);
		footerButton.setOnClickListener(new CommentClickListener(this));
		commentList.addFooterView(footer);
	}

	ApiCallback commentsCallback = new CommentsCallback(this, this);
	ApiCallback commentPostCallback = new CommentPostCallback(this, this);

	/**
	 * Each caller passes the callback that should handle the result. onCreate passes
	 * commentsCallback for the initial load.
	 */
	protected void loadComments(ApiCallback callback) {
		final CommentApi commentApi = new CommentApi();
		commentApi.loadComments("5", worksId, callback);
	}

	protected List parseComments(String result) {
		Log.w(LOG_TAG, "parseData:result===" + result);

		// Only text starting with "[" and at least 5 characters long is parsed. Example: "[]" or
		// an empty string returns null rather than an empty list.
		if (!TextUtils.isEmpty(result) && result.startsWith("[") && result.length() >= 5) {
			return JsonUtils.fromJson(result, new CommentListType(this).getType());
		}
		return null;
	}

	/**
	 * Scans children from last to first. ImageButton is tested before ImageView because an
	 * ImageButton is also an ImageView. If several children match a type, the lowest index is
	 * assigned last and wins.
	 */
	private void bindVideoControls(RelativeLayout videoControlsContainer, int index) {
		int childCount = videoControlsContainer.getChildCount();
		for (int j = childCount - 1; j >= 0; j--) {
			View child = videoControlsContainer.getChildAt(j);
			if (child instanceof ImageButton) {
				videoCoverButtons[index] = (ImageButton) child;
			} else if (child instanceof ImageView) {
				coverImages[index] = (ImageView) child;
			}
		}
	}

	/**
	 * Binds the i-th inflated container. The resolution is read as "WxH" from the stored video
	 * JSON, for example "1280x720" gives 1280 and 720, and 4:3 is the default when no JSON exists.
	 * The order of the instanceof checks decides which branch a child matching several types
	 * takes.
	 */
	private void setupVideo(final int i) {
		positions[i] = -1;



		videoContainers[i] = (RelativeLayout) findViewById(videoIds[i]);
		JSONObject vjson = SDKUtil.loadVideoJson(vids[i]);
		int ratioWidth = 4;
		int ratioHeight = 3;
		if (vjson != null) {
			try {
				JSONArray resolutionArr = vjson.getJSONArray("resolution");
				String resolution=resolutionArr.getString(0);
				String[] wh=resolution.split("x", 2);
				ratioWidth=Integer.valueOf(wh[0]);
				ratioHeight=Integer.valueOf(wh[1]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		sizeVideoContainer(videoContainers[i],ratioWidth, ratioHeight);
		int childCount = videoContainers[i].getChildCount();
		for (int j = childCount - 1; j >= 0; j--) {
			View child = videoContainers[i].getChildAt(j);
			if (child instanceof MediaController) {
				videoControllers[i] = (MediaController) child;
			} else if (child instanceof RelativeLayout) {
				//底部视频视图
				bindVideoControls((RelativeLayout) child, i);
			}else if (child instanceof IjkVideoView) {
				videoViews[i] = (IjkVideoView) child;
				videoViews[i].setTag(i);
			}else if (child instanceof ProgressBar) {
				videoProgressBars[i] = (ProgressBar) child;
			}
		}

		String thumbnailImg_URL = "http://v.polyv.net/uc/video/getImage?vid="
				+ vids[i];
		Log.i(LOG_TAG, "封面图片url=" + thumbnailImg_URL);

		// The cover image is loaded from a thumbnail address built from this video's vid.
		Glide.with(this)
				.load(thumbnailImg_URL)
				.into(coverImages[i]);

		videoViews[i].setVideoLayout(0);
		videoViews[i].setMediaBufferingIndicator(videoProgressBars[i]);

		videoControllers[i].setTag(i);

		videoControllers[i].setAnchorView(videoContainers[i]);
		videoControllers[i].setControllerClickListener(this);

		videoControllers[i].setVideoSizeControllerBtnStatus(false);
		videoViews[i].setMediaController(videoControllers[i]);
		// The prepared listener is given the index so it acts on this video. Tapping the cover
		// starts playback through VideoPlayClickListener.
		videoViews[i].setOnPreparedListener(new VideoPreparedListener(this,i));
		videoViews[i].setOnVideoStatusListener(new VideoStatusListener(this));

		coverImages[i].setOnClickListener(new VideoPlayClickListener(this,i));
	}

	/**
	 * Only records the position and hides the controller. Callers pause the player itself
	 * beforehand.
	 */
	private void pauseVideo(int i) {
		positions[i] = videoViews[i].getCurrentPosition();
		videoControllers[i].hide();
	}

	private void showVideoController(int i) {
		videoControllers[i].show();
	}

	final void toggleVideoController(int which) {
		videoControllers[which].playPauseAndShow();
	}

	/**
	 * The container width is set to the display width and its height to three quarters of that.
	 * Example: 1080 gives 810. Both values are kept for fitVideoLayout.
	 */
	private void sizeVideoContainer(RelativeLayout videoContainer, int ratioWidth, int ratioHeight) {

		float ratio = (float) ratioHeight / (float) ratioWidth;
		containerWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		containerHeight = containerWidth * 3 / 4;
		Log.i(LOG_TAG, "ContainerWidth--" + containerWidth
				+ "ContainerHeight--" + containerHeight);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(containerWidth, containerHeight);
		videoContainer.setLayoutParams(linearParams);
	}

	/**
	 * Resizes only when the view has already been laid out. A portrait ratio fills the container
	 * height: 720x1280 gives a ratio of 0.5625, so an 810 height yields a width of 455. Otherwise
	 * the view fills the width: 1280x720 gives a height of 607 in a 1080 width.
	 */
	public void fitVideoLayout( IjkVideoView videoView, int videoWidth, int videoHeight ) {

		ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
		ScreenResolution.getResolution( videoView.getContext() ); // 获得分辨率

		float ratio = (float) videoWidth / (float) videoHeight;
		Log.i(LOG_TAG, "ratio--" + ratio);
		if (videoView.getWidth() > 0 && videoView.getHeight() > 0) {

			// 若视频宽高比不小于1， 则视频的宽度取屏幕宽度；
			if (ratio < 1) {
				layoutParams.height = containerHeight;
				layoutParams.width = (int) (ratio * layoutParams.height);
			} else {
				layoutParams.width = containerWidth;
				layoutParams.height = (int) (layoutParams.width / ratio);
			}
		}
		videoWidth = videoView.getVideoWidth();
		videoHeight = videoView.getVideoHeight();
		Log.i(LOG_TAG, "videoWidth--" + videoWidth + "videoHeight--"
				+ videoHeight);

		videoView.setLayoutParams(layoutParams);

	}

	/**
	 * Needs initViews and initToolbar to have run. The content URL is completed before loading,
	 * the videos are inflated after the author is bound, and a collectable work shows the
	 * collect-off icon.
	 */
	private void bindWorksDetail(final WorksDetail workDetail) {

		WorksMember author = workDetail.getMember();
		String contentUrl = worksDetail.getContent_url();
		if (contentUrl != null) {
			// 与分享时一样补全相对地址
			contentUrl = StringUtils.toFullUrl(contentUrl);
			webView.loadUrl(contentUrl);
		}
		bindAuthor(author);
		if (!useTestVids) {
			vids = workDetail.getVids();
		}else {
			//测试视频并发
			vids = new String[]{
					"a0dedeea8b925bd577af8e3c0a716a4d_a",
					"a0dedeea8b925bd577af8e3c0a716a4d_a",
					"a0dedeea8b925bd577af8e3c0a716a4d_a",
					"a0dedeea8b925bd577af8e3c0a716a4d_a",
					"a0dedeea8b925bd577af8e3c0a716a4d_a"
			};
		}
		initVideos();

		collectMenuItem.setIcon(workDetail.isCollectAble?R.drawable.menu_collect_off:R.drawable.menu_collect_on);
		commentCountText.setText(""+workDetail.commentCount);
		introText.setText(workDetail.getName());
		String tag = workDetail.getTag();
		if (!TextUtils.isEmpty(tag)) {
			tagText.setText(tag);
		}

		workDetail.getLikeTrans();
		sendCommentButton.setOnClickListener(new SendCommentClickListener(this));

		viewCountText.setText(String.valueOf(worksDetail.getViewCount()));
		likeCountText.setText(""+worksDetail.getLikeCount());

		// A work that is not likeable has already been liked, so the count and the button are
		// shown selected.
		if (!worksDetail.isLikeAble()) {
			likeCountText.setSelected(true);
			likeButton.setSelected(true);

		} else {
			likeCountText.setSelected(false);
			likeButton.setSelected(false);
		}
		likeButton.setOnClickListener(new LikeClickListener(this));
	}
	final void onLikeSuccess() {
		// Taps sent before the first answer may each succeed; only the first one counts.
		if (!worksDetail.isLikeAble()) {
			return;
		}
		ToastUtil.showToast(mActivity, "点赞成功");
		worksDetail.setLikeAble(false);
		likeButton.setSelected(true);
		likeCountText.setSelected(true);
		// The count is raised locally instead of being reloaded. Example: 7 becomes 8.
		worksDetail.setLikeCount(worksDetail.getLikeCount()+1);
		likeCountText.setText(""+worksDetail.getLikeCount());
	}

	/**
	 * Follow state comes from the local contact table. With no contact row the type is -1, so the
	 * focus buttons are unselected. Both the anchor and the pinned headers get the same data and
	 * the same click listener.
	 */
	private void bindAuthor(WorksMember author) {

		User contact = userDao.queryContactByUserId(String.valueOf(author
				.getId()));
		int followType = -1;

		if (contact != null) {
			followType = contact.getFollow_type();
		}
		boolean canSelect=followType < 2;

		Log.i(LOG_TAG, worksDetail.getMember().getNickname() + "的followType="
				+ followType + ",canSelect=" + canSelect);
		anchorFocusButton.setSelected(!canSelect);
		pinnedFocusButton.setSelected(!canSelect);
		anchorNickname.setText(author.getNickname());
		pinnedNickname.setText(author.getNickname());
		anchorJob.setText(author.getIndustry());
		pinnedJob.setText(author.getIndustry());



		String avatar = author.getAvatar();
		ImageLoaderHelper.loadWithPlaceholder(this, avatar, anchorAvatar, R.drawable.avatar_default);
		ImageLoaderHelper.loadWithPlaceholder(this, avatar, pinnedAvatar, R.drawable.avatar_default);
		anchorAvatar.setOnClickListener(authorClickListener);
		pinnedAvatar.setOnClickListener(authorClickListener);
		anchorFocusButton.setOnClickListener(authorClickListener);
		pinnedFocusButton.setOnClickListener(authorClickListener);
	}


	private View.OnClickListener authorClickListener=new AuthorClickListener(this);

	/**
	 * Opened for a result so the profile screen can send back a changed follow type, which is
	 * handled under REQUEST_PROFILE.
	 */
	final void openAuthorProfile() {

		Intent intent = new Intent();
		Bundle args = new Bundle();
		args.putString("uid",
				String.valueOf(worksDetail.getMember().getId()));
		intent.putExtras(args);
		intent.setClass(mActivity, OthersProfileActivity.class);

		startActivityForResult(intent, REQUEST_PROFILE);

	}

	/**
	 * The choice comes from the local contact row, not from the button state. A type above 1
	 * unfollows. Otherwise following is refused for the current user's own id, and the follow
	 * callback may receive a null contact.
	 */
	final void toggleFollow() {
		User contact;
		String uid = String.valueOf(worksDetail.getMember().getId());
		contact = userDao.queryContactByUserId(uid);

		if (contact != null && contact.getFollow_type() > 1) {
			new FollowApi().unfollow(uid, new ContactUnfollowCallback(this,uid,contact));
		} else {
			if (uid.equals(currentUserId)) {
				Toast.makeText(mActivity, "不能关注自己", Toast.LENGTH_SHORT).show();
			} else {
				new FollowApi().follow(uid, new ContactFollowCallback(this,contact,uid));

			}
		}
	}

	/**
	 * A collectable work sends "1" to collect it, otherwise "0" removes it from the collection.
	 * The callbacks receive this fragment.
	 */
	final void toggleCollect() {
		if (worksDetail == null) {
			return;
		}
		int id = worksDetail.getId();
		if (!worksDetail.isCollectAble()) {
			SocialPortfolioApi.getInstance().updateCollection(
					String.valueOf(id), "0", new UncollectResultCallback(this,this));
		} else {
			SocialPortfolioApi.getInstance().updateCollection(
					String.valueOf(id), "1",
					new CollectResultCallback(this,this));
		}
	}


	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void setupWebView() {
		// JavaScript is enabled and this fragment is exposed as "MyApp", so page scripts can call
		// its @JavascriptInterface methods such as resize. The gesture listener turns double taps
		// on the page into likes.
		WebSettings settings = webView.getSettings();
		settings.setAppCacheEnabled(true);
		// 设置页面支持js
		settings.setJavaScriptEnabled(true);

		webView.setWebViewClient(new ContentWebViewClient(this));
		webView.setWebChromeClient(new ProgressWebChromeClient(this));

		webView.addJavascriptInterface(this, "MyApp");

		webView.setGestureListener(mActivity, new WorksGestureListener());

	}


	/**
	 * Each vid uses one of the twenty stub/container id pairs, so an index must stay below 20. A
	 * stub can be inflated only once, after which findViewById no longer returns it.
	 */
	private void initVideos() {

		if (vids == null || vids.length<=0) {
			return;
		}
		int size = vids.length;
		positions = new long[size];
		videoViews = new IjkVideoView[size];
		videoControllers = new MediaController[size];
		videoCoverButtons = new ImageButton[size];
		coverImages = new ImageView[size];
		videoContainers = new RelativeLayout[size];
		videoProgressBars = new ProgressBar[size];
		for (int i = 0; i < size; i++) {
			ViewStub stub = (ViewStub) findViewById(videoStubIds[i]);
			stub.inflate();
			setupVideo(i);
		}

	}

	/**
	 * Script calls arrive on a background thread, so the resize is posted to the UI thread through
	 * ResizeRunnable.
	 */
	@JavascriptInterface
	public void resize(final float height) {
		mActivity.runOnUiThread(new ResizeRunnable(this, height));
	}

	/**
	 * Paired by index with videoIds: stub i inflates the container that setupVideo finds as
	 * videoIds[i].
	 */
	private int[] videoStubIds = new int[] { R.id.videoStub0, R.id.videoStub1,
			R.id.videoStub2, R.id.videoStub3, R.id.videoStub4, R.id.videoStub5,
			R.id.videoStub6, R.id.videoStub7, R.id.videoStub8, R.id.videoStub9,
			R.id.videoStub10, R.id.videoStub11, R.id.videoStub12,
			R.id.videoStub13, R.id.videoStub14, R.id.videoStub15,
			R.id.videoStub16, R.id.videoStub17, R.id.videoStub18,
			R.id.videoStub19 };
	private int[] videoIds = new int[] { R.id.video0, R.id.video1, R.id.video2,
			R.id.video3, R.id.video4, R.id.video5, R.id.video6, R.id.video7,
			R.id.video8, R.id.video9, R.id.video10, R.id.video11, R.id.video12,
			R.id.video13, R.id.video14, R.id.video15, R.id.video16,
			R.id.video17, R.id.video18, R.id.video19 };


	/**
	 * Switches the input to reply mode. The hint names the person, the old text is cleared, the
	 * comment id becomes the reply target, and the keyboard is requested.
	 */
	@Override
	public void onReply(String nickName, int commentId) {
		commentEditText.setHint("正在回复:" + nickName);

		commentEditText.setText("");
		setReplying(true);
		setReplyToId(String.valueOf(commentId));
		commentEditText.requestFocus();
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(commentEditText, InputMethodManager.SHOW_IMPLICIT);

	}


	/**
	 * The "load all" footer container is shown only when showAllLoad is true. It is found through
	 * the list because the footer belongs to it.
	 */
	void showComments(List<CommentItem> comments, boolean showAllLoad) {
		commentAdapter.setItems(comments);
		commentList.setVisibility(View.VISIBLE);

		View contanier=commentList.findViewById(R.id.commentFootContanier);
		contanier.setVisibility(showAllLoad?View.VISIBLE:View.GONE);
	}

	/**
	 * Returns the input to plain comment mode with an empty text, the default hint and no reply
	 * target.
	 */
	void resetCommentInput(boolean replying) {
		commentEditText.setText("");
		commentEditText.setHint("发表评论");
		setReplying(false);
		setReplyToId(null);
	}

	/**
	 * Implemented by the host activity to receive the share bundle built in shareWorks.
	 */
	public interface ShareListener {
		void onShareDataReady(Bundle shareData);
	}

    /**
     * The weak reference keeps pending messages from holding the fragment. Messages that arrive
     * after it is detached are dropped. Message 1 shows the follow toast and message 2 binds the
     * detail.
     */
    static class WorksHandler extends Handler {
		WeakReference<WorksDetailFragment> fragmentRef;
		WorksHandler(WorksDetailFragment fragment) {
			fragmentRef=new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {

			final WorksDetailFragment fragment = fragmentRef.get();
			if (fragment == null || !fragment.isAdded()) {
				return;
			}
			switch (msg.what) {
			case 1:
				ToastUtil.showFragmentToast(fragment, "关注成功");
				break;
			case 2:
                fragment.bindWorksDetail(fragment.worksDetail);

                break;
			}
		}
	}

	public String getReplyToId() {
		return replyToId;
	}

	public void setReplyToId(String replyToId) {
		this.replyToId = replyToId;
	}

	public void setReplying(boolean replying) {
		this.replying = replying;
	}


	/**
	 * Raw screen coordinates are used as positions inside the content FrameLayout. The icon starts
	 * at twice its size, 120 px above the touch point. Over one second it drifts 50 px right and
	 * up to 500 px above the touch, fades to half opacity and grows to three times its size, and
	 * then a runnable removes it.
	 */
	private void showLikeAnimation(float x, float y) {
		ImageView likeView = new ImageView(mActivity);
		likeView.setImageResource(R.drawable.like_on);
		FrameLayout frameLayout= (FrameLayout) contentView;
		final int containerHeight = frameLayout.getHeight();
		Log.i(LOG_TAG, "初始化x="+x+",y="+y);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		likeView.setScaleX(2);
		likeView.setScaleY(2);
		likeView.setX(x);
		likeView.setY(y-120);

		frameLayout.addView(likeView,lp);
		likeView.animate().setDuration(1000).alpha(0.5f).scaleX(3).scaleY(3).x(x + 50).y(y-500).setInterpolator(new DecelerateInterpolator()).
				withEndAction(new DetailRemoveViewRunnable(this, frameLayout, likeView)).start();
	}


	class WorksGestureListener extends GestureDetector.SimpleOnGestureListener {
		final WorksDetailFragment outer = WorksDetailFragment.this;

		private WorksGestureListener() {
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return super.onDoubleTapEvent(e);
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// The animation plays on every double tap, but the like request is sent only while the
			// work is still likeable.
			showLikeAnimation(e.getRawX(), e.getRawY());
			// worksDetail is null until the detail request has returned.
			if (worksDetail != null && worksDetail.isLikeAble()) {
				LikeApi likeApi=new LikeApi();
				likeApi.like(String.valueOf(worksDetail.getId()),"0",new DoubleTapLikeCallback(this));
			}
			return true;
		}


		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
		}


		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return super.onSingleTapUp(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Log.e(LOG_TAG, "onSingleTapConfirmed");

			return true;
		}
	}

}
