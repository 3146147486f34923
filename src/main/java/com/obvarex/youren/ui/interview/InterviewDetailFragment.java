/*
 * Interview detail screen: onCreate starts the detail and comment requests, whose callbacks fill
 * detail and the comment list, and the parsed detail is bound through MessageHandler. The body is
 * a GarfieldScrollView holding an optional video player, a WebView showing the article, stats with
 * a like button, and a nested comment list whose input bar appears or disappears as the user
 * scrolls. Likes come from the button or from a double-tap on the web view, and both paths end in
 * onLikeSuccess. Comments are sent through CommentSendClickListener in either top-level or reply
 * mode. The video position is kept in playPosition across pause, hiding and full-screen playback.
 */
package com.obvarex.youren.ui.interview;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.R;
import com.obvarex.youren.model.comment.CommentItem;
import com.obvarex.youren.model.interview.InterviewDetail;
import com.obvarex.youren.netapi.CommentApi;
import com.obvarex.youren.netapi.InterviewApi;
import com.obvarex.youren.netapi.LikeApi;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.ui.LayoutFragment;
import com.obvarex.youren.ui.PagedListAdapter;
import com.obvarex.youren.ui.comment.CommentAdapter;
import com.obvarex.youren.util.JsonUtils;
import com.obvarex.youren.util.StringUtils;
import com.obvarex.youren.util.ToastUtil;
import com.obvarex.youren.widget.GarfieldScrollView;
import com.obvarex.youren.widget.NestListView;
import com.obvarex.youren.widget.WebviewWithGesture;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

public class InterviewDetailFragment extends LayoutFragment implements CommentAdapter.ReplyListener, MediaController.ControllerClickListener, GarfieldScrollView.ScrollListener {


    public static final String TAG = InterviewDetailFragment.class.getSimpleName();
    public static final String INTERVIEW_ID_KEY = "interview_id";

    /**
     * Argument keys read by restoreDetailFromArguments; their values override the ones parsed from
     * the detail response.
     */
    public static final String LIKE_KEY = "like", LIKE_COUNT_KEY ="likeCount", COMMENT_COUNT_KEY = "commentCount";


    WebviewWithGesture webView;
    String interviewId;
    EditText commentInput;
    Button likeButton;
    /**
     * Chooses postReply over postComment in CommentSendClickListener; onReply sets it true and
     * resetCommentInput sets it false.
     */
    boolean replyMode;//回复模式是否启用
    TextView introText, tagText;
    TextView viewCountText, likeCountText, commentCountText, sendCommentButton;

    NestListView commentList;

    IjkVideoView videoView;
    ProgressBar loadingProgress;
    MediaController videoController;
    ImageView coverImage;

    ProgressBar webProgressBar;

    /**
     * Null until DetailCallback parses the response; bindDetail, the like paths and sharing all
     * read it.
     */
    InterviewDetail detail;
    /**
     * Taken from getArguments in onCreate; restoreDetailFromArguments reads the like state and
     * counts from it.
     */
    Bundle arguments;

    /**
     * -1 means the video has never been started. PlayClickListener sets 0 on first play, and
     * pause, hide and full-screen return store the player's position. VideoPreparedListener seeks
     * to that position when it is above zero.
     */
    long playPosition = -1;//播放开始点

    /**
     * Last visibility applied to commentContainer, so onScrollVertical touches the container only
     * when the state changes.
     */
    private boolean commentContainerVisible;

    public String replyToId;//用来实现二级评论的位移，在onReply中被赋值；并在调用二级评论api时作为参数传入
    MessageHandler handler = new MessageHandler(this);
    /**
     * Holds the fragment through a weak reference so queued messages do not keep it reachable, and
     * drops messages once the fragment is no longer added.
     */
    static class MessageHandler extends Handler {



        WeakReference<InterviewDetailFragment> fragmentRef;

        MessageHandler(InterviewDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            InterviewDetailFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded()) {
                switch (msg.what) {
                    // Code 2 is posted by DetailCallback after detail has been parsed.
                    case 2:
                        fragment.bindDetail(fragment.detail);
                        break;

                }
            }
        }
    }

    public InterviewDetailFragment() {

    }

    public InterviewDetail getDetail() {
        return detail;
    }


    /**
     * Always sets an empty title argument, creating a bundle when none is given; ShareMenuListener
     * replaces the title with the real one when sharing.
     */
    static InterviewDetailFragment newInstance(Bundle arguments) {
        InterviewDetailFragment fragment = new InterviewDetailFragment();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString("title", "");
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        arguments = getArguments();
        if (arguments != null) {
            interviewId = arguments.getString(INTERVIEW_ID_KEY);
        }

        // Both requests start here, before any view exists; the detail reaches the views through
        // the handler, and the comments through CommentListCallback.
        InterviewApi api = new InterviewApi();
        api.loadDetail(interviewId,new DetailCallback(this));
        CommentApi capi = new CommentApi();
        capi.loadComments("2",interviewId,commentCallback);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
    }

    private void setupToolbar() {
        // Uses the toolbar inherited from LayoutFragment.
        toolbar.inflateMenu(R.menu.share);
        toolbar.setOnMenuItemClickListener(new ShareMenuListener(this));
    }

    /**
     * scroll view的回调接口
     */
    @Override
    public void onScrollVertical(int scrollY,boolean clampedY) {
        // Visible part of the scroll content, in content coordinates, compared below with child
        // positions.
        Rect currentScrollRect = new Rect();
        scrollView.getDrawingRect(currentScrollRect);

        // The comment bar shows once the like button is fully on screen and hides once the
        // viewport bottom rises above the button's top. In between, the previous state is kept, so
        // small scrolls near the button do not flicker the bar.
        boolean commentContainerShowed = updateVisibilityFlag(currentScrollRect, likeButton, commentContainerVisible);
        if(commentContainerVisible != commentContainerShowed){
            commentContainerVisible = commentContainerShowed;
            commentContainer.setVisibility(commentContainerShowed?View.VISIBLE:View.GONE);
        }
        // Scrolling a playing video completely out above the viewport toggles it through the
        // controller, which pauses it.
        if(videoView!=null&&videoView.isPlaying()&&isViewScrolledPast(currentScrollRect, videoView)){
            videoController.playPauseAndShow();// video handled by the controller
        }
    }

    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {

    }

    private boolean isViewScrolledPast(Rect currentScrollRect, View view) {
        // Returns true when the viewport top is at or below the view's bottom edge. For example, a
        // view at y=0 with height 400 counts as passed once the viewport top reaches 400.
        float bottomY = view.getY()+ view.getHeight();
        if (currentScrollRect.top >= bottomY) {
            return true;
        }
        else return false;


    }

    private boolean updateVisibilityFlag(Rect currentScrollRect, View view, boolean isVisible) {
        // Returns true when the viewport bottom reaches the view's bottom and false when it is
        // above the view's top; otherwise it returns the state passed in. For example, for a view
        // spanning 1000–1100, a bottom of 1100 gives shown, 990 gives hidden, and 1050 keeps the
        // old state.
        float viewTopY = view.getY();
        float viewBottomY = viewTopY + view.getHeight();
        if (currentScrollRect.bottom >= viewBottomY) {
            isVisible = true;
        }
        else if (currentScrollRect.bottom < viewTopY) {
            isVisible = false;
        }
        return isVisible;
    }

    private void savePlayPosition() {
        playPosition = videoView.getCurrentPosition();
        // Shows the controller so the paused video still has visible controls.
        videoController.setVisibility(View.VISIBLE);
    }

    private void showVideoController(){
        videoController.setVisibility(View.VISIBLE);
    }

    /**
     * video播放控制
     */
    final void toggleController() {
        videoController.playPauseAndShow();
    }
    /**
     * video播放控制回调
     * @param buttonIndex 3 为全屏，2 为隐藏封面
     */
    @Override
    public void onControllerClick(int buttonIndex,int forID) {
        if(buttonIndex==MediaController.CLICK_FULL_SCREEN){
            // Pauses and records the position, then passes it with the fragment's own arguments
            // bundle (modified in place) to the full-screen activity; onActivityResult receives
            // the position back.
            videoView.pause();
            savePlayPosition();
            Intent intent = new Intent(getActivity(),IjkFullVideoActivity.class);
            Bundle arg = getArguments();
            arg.putLong("position",playPosition);
            intent.putExtras(arg);
            startActivityForResult(intent, REQUEST_FULL_VIDEO);
        }else if(buttonIndex==MediaController.CLICK_PLAY_PAUSE){
            // Any play/pause tap hides the cover image.
            coverImage.setVisibility(View.INVISIBLE);
        }
    }
    private static final int REQUEST_FULL_VIDEO = 3535;
    @Override
    protected int getLayoutId() {

        return R.layout.frag_interview_detail;
    }

    private FrameLayout videoContainer;
    private View commentContainer;

    private GarfieldScrollView scrollView;

    @Override
    protected void initViews(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.initViews(inflater, view, savedInstanceState);

        scrollView = (GarfieldScrollView)findViewById(R.id.interviewScrollContainer);
        // Registers this fragment as the scroll view's listener, so onScrollVertical drives the
        // comment bar and video pause.
        scrollView.setOnOverScrolled(this);

        initVideo(view);

        commentList = (NestListView) findViewById(R.id.nest_comment_interview);
        commentAdapter = new CommentAdapter(this);
        commentList.setAdapter(commentAdapter);
        webView = (WebviewWithGesture) findViewById(R.id.wb_interview_detail);
        setupWebView();

        // Focusing the web view leaves reply mode and clears the input.
        webView.setOnFocusChangeListener(new FocusChangeListener(this));

        introText = (TextView)findViewById(R.id.tv_interview_intro);
        tagText = (TextView)findViewById(R.id.tv_interview_tag);

        viewCountText = (TextView)findViewById(R.id.tv_interview_detail_view);
        likeCountText = (TextView)findViewById(R.id.tv_interview_detail_like);
        commentCountText = (TextView)findViewById(R.id.tv_interview_detail_comment);
        likeButton = (Button)findViewById(R.id.tv_like_interview);

        commentContainer = findViewById(R.id.container_comment);
        commentInput = (EditText)findViewById(R.id.et_comment);
        sendCommentButton = (TextView)findViewById(R.id.btn_send_comment);

        webProgressBar = (ProgressBar)findViewById(R.id.progressBarWorks);

    }

    /**
     * Both callbacks are created during construction, so commentCallback already exists when
     * onCreate uses it; both are reused for every comment load and post.
     */
    ApiCallback commentCallback = new CommentListCallback(this, this);
    ApiCallback replyCallback = new CommentPostCallback(this, this);
    protected List<CommentItem> parseComments(String data) {
        List<CommentItem> comments = null;
        // Returns null unless data starts with "[" and has at least 5 characters. A bare "[]"
        // therefore yields null rather than an empty list, and the caller treats null and empty
        // alike.
        if (!TextUtils.isEmpty(data) && data.startsWith("[") && data.length() >= 5) {
            Type listType = new CommentListTypeToken(this).getType();
            comments = JsonUtils.fromJson(data, listType);
        }
        return comments;
    }

    private void initVideo(View view) {

        // The video is set up only when a vid argument is present. Otherwise videoView,
        // videoController and coverImage stay null, which is why other methods check videoView for
        // null.
        String vid = getArguments().getString("vid");
        if (!TextUtils.isEmpty(vid)) {

            videoContainer = (FrameLayout) view.findViewById(R.id.fl_video_container);

            int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            // Height is the ceiling of width times 0.56666666; for example, a width of 720 px
            // gives 408 px.
            int height = (int) Math.ceil((float) width * 0.56666666f

            );
            videoContainer.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            videoContainer.setVisibility(View.VISIBLE);


            videoView = (IjkVideoView) view.findViewById(R.id.videoview);
            videoView.setTag(0);
        /*视频开始缓冲的菊花圈*/
            loadingProgress = (ProgressBar) view.findViewById(R.id.loadingprogress);
            videoView.setMediaBufferingIndicator(loadingProgress);

            videoView.setVideoLayout(1);

            videoController = (MediaController) view.findViewById(R.id.fl_video_controler);
            videoController.setTag(0);

            videoController.setAnchorView(videoContainer);

            videoController.setControllerClickListener(this);

            videoView.setMediaController(videoController);
            videoView.setOnPreparedListener(new VideoPreparedListener(this));

            coverImage = (ImageView) view.findViewById(R.id.videoCover);
            String coverUrl = "http://v.polyv.net/uc/video/getImage?vid=" + vid;
            Glide.with(this).load(coverUrl).into(coverImage);

            ImageButton playButton = (ImageButton) view.findViewById(R.id.ib_play_interview);

            // Playback starts from clicks on the cover image; the play button is passed in only so
            // PlayClickListener can hide it.
            coverImage.setOnClickListener(new PlayClickListener(this, playButton, vid));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the underlying media player, if one was created, when the view goes away.
        if (videoView != null) {
            if (videoView.getMediaPlayer() != null) {
                videoView.getMediaPlayer().release();
                Log.w(TAG,"onDetroyView,release videoview");
            }
        }
    }

    /**
     * Called with fragment.detail, so the parameter and this.detail are the same object. The send
     * and like listeners are attached only here, so neither can act before the detail exists.
     */
    void bindDetail(InterviewDetail detail) {
        //web detail content
        String contentUrl = this.detail.getContent_url();
        if (contentUrl != null) {
            // 与分享时一样补全相对地址
            contentUrl = StringUtils.toFullUrl(contentUrl);
            webView.loadUrl(contentUrl);
        }
        introText.setText(detail.getTitle());
        String[] tags = detail.getTag();
        if (tags != null && tags.length > 0) {
            // Tags ["a","b","c"] become "a,b,c", with no separator after the last tag.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tags.length; i++) {
                sb.append(tags[i]);
                if (i < tags.length-1) {
                    sb.append(",");
                }
            }
            tagText.setText(sb);

        }

        // This count comes from the arguments through restoreDetailFromArguments, and showComments
        // later overwrites it with the list size.
        commentCountText.setText(String.valueOf(detail.getCommentCount()));
        sendCommentButton.setOnClickListener(new CommentSendClickListener(this));
        likeCountText.setText(this.detail.getLikeCount()+"");
        // The selected state marks an already-liked detail on both the count text and the button.
        if (!this.detail.isLikeable()) {
            likeCountText.setSelected(true);
            likeButton.setSelected(true);
        }
        else {
            likeCountText.setSelected(false);
            likeButton.setSelected(false);
        }
        likeButton.setOnClickListener(new LikeClickListener(this));
    }

    final void onLikeSuccess() {
        // Taps sent before the first answer may each succeed; only the first one counts.
        if (!detail.isLikeable()) {
            return;
        }
        ToastUtil.showToast(getActivity(), "点赞成功");
        // Marks the detail as liked, which also blocks later duplicates, and raises the local
        // count, e.g. from 12 to 13, without reloading the detail.
        detail.setLikeable(false);
        likeCountText.setSelected(true);
        likeButton.setSelected(true);
        detail.setLikeCount(detail.getLikeCount()+1);
        likeCountText.setText(String.valueOf(detail.getLikeCount()));

    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true);
        // JavaScript is needed for the page itself and for the MyApp.resize call made from
        // DetailWebViewClient.
        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        // Exposes this fragment's @JavascriptInterface methods, such as resize, to page scripts
        // under the name MyApp.
        webView.addJavascriptInterface(this, "MyApp");

        // Gestures on the web view go to GestureListener, which turns double taps into likes.
        webView.setGestureListener(mActivity,new GestureListener());

    }

    final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private GestureListener() {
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
            // The animation plays on every double tap, even when the like request is skipped.
            showLikeAnimation(e.getRawX(), e.getRawY());
            // detail is null until the detail request has returned.
            if (detail != null && detail.isLikeable()) {
                LikeApi api = new LikeApi();
                // Unlike the button path, an already-liked detail is ignored here without any
                // toast.
                api.like(String.valueOf(detail.getId()), "1", new ProgressApiCallback() {

                    @Override
                    public void onOK(ResponseInfo<String> responseInfo) {
                        super.onOK(responseInfo);
                        onLikeSuccess();
                    }
                });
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
            Log.e(TAG, "onSingleTapConfirmed");
            return true;
        }
    }

    /**
     * 由网页中的 MyApp.resize 调用，按内容高度调整 WebView
     */
    @JavascriptInterface
    public void resize(final float height) {
        // 离开访谈页后网页脚本仍可能调用，此时已没有activity
        Activity activity = getActivity();
        if (activity != null) {
            // JavaScript bridge calls arrive on a background thread, so the layout change is
            // posted to the UI thread.
            activity.runOnUiThread(new ResizeRunnable(this,height));
        }
    }

    protected void loadComments(ApiCallback callback) {
        CommentApi api = new CommentApi();
        // Reads the id from the arguments under INTERVIEW_ID_KEY, the same source onCreate used
        // for interviewId.
        api.loadComments("2", getArguments().getString(INTERVIEW_ID_KEY), callback);
    }

    private PagedListAdapter<CommentItem> commentAdapter;
    void showComments(List<CommentItem> items) {
        // Hands the items to the adapter, then shows the number of returned items as the count,
        // e.g. 7 items shows 7, overriding the detail's count.
        commentAdapter.setItems(items);

        commentCountText.setText(String.valueOf(items.size()));
        commentList.setVisibility(View.VISIBLE);

    }
    public String getReplyToId() {
        return replyToId;
    }

    public void setReplyToId(String replyToId) {
        this.replyToId = replyToId;
    }

    public void setReplyMode(boolean replyMode) {
        this.replyMode = replyMode;
    }

    @Override
    public void onReply(String userName, int commentId) {
        // Clears the input, shows the target user in the hint and stores the comment id as a
        // string, so the next send goes to postReply. Requesting focus and the soft keyboard opens
        // the input straight away.
        commentInput.setText("");
        commentInput.setHint("正在回复:" + userName);
        setReplyMode(true);
        setReplyToId(String.valueOf(commentId));
        //get focus & pop up InputMethod window
        commentInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentInput, InputMethodManager.SHOW_IMPLICIT);
    }

    void resetCommentInput(boolean isFocused) {
        // Returns to top-level comment mode with empty text and the default hint. replyToId keeps
        // its old value but is ignored while replyMode is false.
        commentInput.setText("");
        commentInput.setHint("发表评论");
        setReplyMode(false);
    }


    /**
     * 双击时显示点赞动画
     *
     * @param eventX
     * @param eventY
     */
    private void showLikeAnimation(float eventX, float eventY) {
        final ImageView like = new ImageView(mActivity);
        like.setImageResource(R.drawable.like_on);
        // The fragment's root view must be a FrameLayout for this cast to succeed.
        FrameLayout layout = (FrameLayout) contentView;

        Log.i(TAG,"初始化x="+eventX+",y="+eventY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The image starts at 2x scale, 120 px above the tap. Over 1 s it fades to half opacity,
        // grows to 3x and moves to 50 px right of and 500 px above the tap, then
        // RemoveViewRunnable removes it.
        like.setScaleX(2);
        like.setScaleY(2);
        like.setX(eventX);
        like.setY(eventY-120);
        layout.addView(like,params);

        like.animate()
                .setDuration(1000)
                .alpha(.5f)
                .scaleX(3.0f)
                .scaleY(3.0f)
                .x(50+eventX)
                .y(eventY-500)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new RemoveViewRunnable(this,layout,like))
                .start();//立即启动动画

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the full-screen activity is handled; a position of 0 or
        // less keeps the old playPosition.
        if(resultCode==Activity.RESULT_OK&&requestCode==REQUEST_FULL_VIDEO) {
            long position = data.getLongExtra("position", 0l);
            Log.i(TAG, "从全屏播放视频状态返回时，position=" + position);
            if (position > 0l) {
                playPosition = position;
                // 播放器已准备好，只是暂停着，不会再走onPrepared，所以这里直接跳到全屏返回的位置
                if (videoView != null) {
                    videoView.seekTo(position);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(videoView!=null){
            if(videoView!=null&&videoView.isPlaying()){
                // Pausing a playing video when the fragment pauses saves its position; any player
                // exception is only printed.
                try {
                    Log.i(TAG,"videoView.pause");
                    videoView.pause();
                    savePlayPosition();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        Log.w(TAG, "onHiddenChanged--isHidden?"+isHidden);
        if(isHidden){

            // On hide, a shown video is paused and its position saved even if it was not playing.
            if(videoView!=null) {
                if(videoView.isShown()&&videoController!=null) {
                    try {
                        videoView.pause();
                        savePlayPosition();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }else {
            // On becoming visible, a still-playing video is also paused, so showing the fragment
            // never resumes playback.
            if (videoView != null) {

                if (videoView.isPlaying()) {

                    videoView.pause();
                    savePlayPosition();

                }
            }
        }
    }

    final void restoreDetailFromArguments() {
        // A LIKE_KEY value of 1 means likeable, and any other positive value means not likeable; 0
        // or a missing key keeps the parsed value. The counts are always replaced, and a missing
        // key gives 0. Requires both arguments and detail to be non-null.
        if (arguments.getInt(LIKE_KEY) > 0) {
            detail.setLikeable(arguments.getInt(LIKE_KEY) == 1);
        }
        detail.setLikeCount(arguments.getInt(LIKE_COUNT_KEY));
        detail.setCommentCount(arguments.getInt(COMMENT_COUNT_KEY));
    }

    /**
     * Implemented by the host activity to receive the share bundle built by ShareMenuListener.
     */
    public interface ShareListener {
        void onShare(Bundle bundle);
    }
}
