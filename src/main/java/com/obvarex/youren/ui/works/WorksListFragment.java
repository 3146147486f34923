/*
 * Shows a paged list of works filtered by a field id and a trend id. loadPage sends both filters
 * with each page request, and parseList turns the JSON array reply into WorksItem rows. Avatar,
 * follow, collect and like actions go through helper classes that call the API and write the
 * result into the item before refreshing the adapter. Screens opened for a result share one
 * clickedPosition, and onActivityResult dispatches on request codes 1 to 4 to patch that row or
 * apply a new filter. Static flags let other screens ask for a redraw the next time the list is
 * shown.
 */
package com.obvarex.youren.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.db.UserDao;
import com.obvarex.youren.R;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.model.works.WorksItem;
import com.obvarex.youren.model.works.WorksMember;
import com.obvarex.youren.netapi.LikeApi;
import com.obvarex.youren.netapi.SocialPortfolioApi;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.util.ImageLoaderHelper;
import com.obvarex.youren.util.JsonUtils;
import com.obvarex.youren.util.UserHelper;
import com.obvarex.youren.widget.ImageViewWithGesture;
import com.obvarex.youren.ui.BaseListFragment;
import com.obvarex.youren.ui.PagedListAdapter;

import java.util.List;

/**
 * 作品列表
 *
 */
public class WorksListFragment extends BaseListFragment {

	public final static String TAG = WorksListFragment.class.getSimpleName();

	/**
	 * Set from other screens through the static setters and consumed in onHiddenChanged; because
	 * they are static, every instance of this fragment shares them.
	 */
	private static boolean worksChanged = false;
	private static boolean followChanged = false;

	/**
	 * Row whose detail or profile screen was opened for a result; -1 means none, and
	 * onActivityResult ignores codes 1 and 4 while it is -1.
	 */
	int clickedPosition = -1;
			
	/**
	 * 创意领域Id
	 */
	int fieldId = -1;

	/**
	 * fieldId -1 is the unfiltered default that ClearFilterListener restores; it is sent as a
	 * string with every page request.
	 */
	public int getFieldId() {
		return fieldId;
	}

	public void setFieldId(int fieldId) {
		this.fieldId = fieldId;
	}

	/**
	 * 动态Id
	 */
	int trendId = 3;

	/**
	 * trendId 3 is the default that ClearFilterListener restores; together with fieldId -1 it
	 * hides the clear button.
	 */
	public int getTrendId() {
		return trendId;
	}

	public void setTrendId(int trendId) {
		this.trendId = trendId;
	}

	/**
	 * Filter buttons; the picker results set their labels and ClearFilterListener resets them.
	 */
	Button fieldButton;
	Button trendButton;
	Button clearButton;

	/**
	 * Read once in onCreate; FollowClickListener compares it with a row's author id to block
	 * following yourself.
	 */
	String currentUserId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		// UserHelper.getUser() must return a user here, because getId is called on it directly.
		currentUserId = UserHelper.getUser().getId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setupView(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
		Log.i(TAG, "setupView");
		// Kept for getView, which inflates new rows with it.
		layoutInflater = inflater;

		// Created before the base setup runs, so the field is set by the time the base class can
		// reach it through getAdapter.
		adapter = new WorksAdapter();
		super.setupView(inflater, rootView, savedInstanceState);

		fieldButton = (Button) findViewById(R.id.btn_select_field);
		trendButton = (Button) findViewById(R.id.btn_select_trend);
		clearButton = (Button) findViewById(R.id.btn_clear_filter);

		fieldButton.setOnClickListener(new FieldClickListener(this));		
		trendButton.setOnClickListener(new TrendClickListener(this));		
		clearButton.setOnClickListener(new ClearFilterListener(this));		
	}

	/**
	 * Clears both filter indicators, then selects the view with the given id; -1, as
	 * ClearFilterListener passes, selects none.
	 */
	final void highlightSelection(int selectedIndicatorId) {
		findViewById(R.id.iv_selected_field).setSelected(false);
		findViewById(R.id.iv_selected_trend).setSelected(false);
		if (selectedIndicatorId != -1) {
			findViewById(selectedIndicatorId).setSelected(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled screen changes nothing, and a result without an extras bundle is ignored as
		// well.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		Bundle bundle = data.getExtras();
		if (bundle == null) {
			return;
		}

		// Codes 1 and 4 patch the row at clickedPosition from the detail or profile screen; codes
		// 2 and 3 apply a new filter and reload.
		switch (requestCode) {
		case 1:
			if (clickedPosition >= 0) {
				WorksItem item = (WorksItem) adapter.getItem(clickedPosition);

				item.setLikeCount(bundle.getInt("likeCount"));
				item.setCommentCount(bundle.getInt("commentCount"));
				// like and collect come back as 1 or 2, the values openWorkDetail sends; an absent
				// key reads as 0 and leaves the flag alone, while 2 sets it to false.
				if (bundle.getInt("like") > 0) {
					item.setIsLikeAble(bundle.getInt("like") == 1);
				}
				if (bundle.getInt("collect") > 0) {
					item.setIsCollectAble(bundle.getInt("collect") == 1);
				}
				// With no followType extra, -1 is written, replacing the item's previous value.
				item.setFollow_type(String.valueOf(bundle.getInt("followType",
						-1)));
				adapter.notifyDataSetChanged();
				clickedPosition = -1;
				break;
			}
			// No row was recorded, so the clear-button update below is skipped.
			return;
		case 2:
			// Falls back to the unfiltered default -1 if the picker sent no id; the label comes
			// from the "field" extra.
			setFieldId(bundle.getInt("fieldId", -1));
			reload();
			fieldButton.setText(bundle.getString("field"));
			break;
		case 3:
			setTrendId(bundle.getInt("trendId", 3));
			reload();
			trendButton.setText(bundle.getString("trend"));
			break;
		case 4:
			if (clickedPosition >= 0) {
				WorksItem item = (WorksItem) adapter.getItem(clickedPosition);
				if (bundle.getInt("collect") > 0) {
					item.setIsCollectAble(bundle.getInt("collect") == 1);
				}
				item.setFollow_type(String.valueOf(bundle.getInt("followType",
						-1)));
				adapter.notifyDataSetChanged();
				clickedPosition = -1;
				break;
			}
			return;
		default:
			break;
		}

		// Reached after every case that breaks. The clear button shows only while a filter differs
		// from its default, e.g. fieldId 5 with trendId 3 shows it.
		if (fieldId == -1 && trendId == 3) {
			clearButton.setVisibility(View.INVISIBLE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	private LayoutInflater layoutInflater;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d(TAG, "onDestroyView");
	}

	@Override
	protected PagedListAdapter getAdapter() {
		return adapter;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_works_list;
	}

	@Override
	protected void loadPage(int page, int size, ApiCallback handler) {
		showLoading();
		new SocialPortfolioApi().getPortfolios(page, size,
				String.valueOf(fieldId), String.valueOf(trendId), handler);
	}

	@Override
	protected List<? extends Object> parseList(String strResult) {
		// A reply that does not start with "[" is not a JSON array and yields null instead of
		// being parsed.
		if (!strResult.startsWith("[")) {
			return null;
		}
		return JsonUtils.parseList(strResult,
				new WorksTypeToken(this).getType());
	}

	/**
	 * Other screens call these to ask for a redraw the next time this fragment is shown.
	 */
	public static void setWorksChanged(boolean hasChanged) {
		worksChanged = hasChanged;
	}

	public static void setFollowChanged(boolean hasChanged) {
		followChanged = hasChanged;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only a change to visible with a change pending redraws, and it uses the items already
		// loaded without fetching again; both flags are cleared together, so one redraw serves
		// both.
		if (!hidden && (worksChanged || followChanged)) {
			adapter.notifyDataSetChanged();
			worksChanged = false;
			followChanged = false;
		}
	}
	
	/**
	 * Row adapter over the loaded WorksItem pages; it is an inner class so listeners reach the
	 * fragment through owner, and it holds the contact store for follow state.
	 */
	class WorksAdapter extends PagedListAdapter<WorksItem> {

		// the enclosing fragment, used by the listener classes
		final WorksListFragment owner = WorksListFragment.this;

		/**
		 * Local contact store; getView reads each author's follow type from it, and the follow
		 * callbacks write to it.
		 */
		UserDao userDao = new UserDao(getActivity());

		private WorksAdapter() {
		}

		@Override
		public WorksItem getItem(int position) {
			return getWorksItem(position);
		}

		public WorksItem getWorksItem(int position) {
			return items.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WorksItem item = getWorksItem(position);

			// A recycled row is reused as given; only a missing one is inflated.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.works_item,
						parent, false);
			}

			WorksItemViewHolder viewHolder = getOrCreateViewHolder(convertView);

			String imageUrl = item.getPortfolio_detail();

			Log.i(TAG, "封面图片=" + imageUrl);
			ImageLoaderHelper.load(WorksListFragment.this, imageUrl,
					viewHolder.cover, 0);
			viewHolder.title.setText(item.name);
			viewHolder.worksTag.setText(item.tag);
			// The counts are turned into text by concatenation, because setText with an int would
			// be read as a resource id.
			viewHolder.viewCount.setText(item.viewCount + "");
			viewHolder.likeCount.setText(item.likeCount + "");
			viewHolder.commentCount.setText(item.commentCount + "");

			WorksMember member = item.getMember();
			
			// Rows whose item has no member get only the cover, title, tag and counts set above.
			if (member != null) {
				imageUrl = member.getAvatar();
				Log.d(TAG, "avatar=" + imageUrl);
				ImageLoaderHelper.load(WorksListFragment.this, imageUrl,
						viewHolder.avatar, R.drawable.avatar_default);
				// An empty vids array hides the video icon with INVISIBLE, which keeps its space
				// in the layout.
				boolean hasVideo = item.getVids().length > 0;
				viewHolder.videoIcon.setVisibility(hasVideo ? View.VISIBLE : View.INVISIBLE);

				// A new listener per bind captures this row's member and position.
				viewHolder.avatar.setOnClickListener(new AvatarClickListener(this, member, position));

				// The industry is preferred and the quote is the fallback; when both are empty,
				// the line is removed with GONE.
				String authorDetail = member.getIndustry();
				if (TextUtils.isEmpty(authorDetail)) {
					authorDetail = member.getMyQuote();
				}
				if (!TextUtils.isEmpty(authorDetail)) {
					viewHolder.authorDetail.setVisibility(View.VISIBLE);
					viewHolder.authorDetail.setText(authorDetail);
				} else {
					viewHolder.authorDetail.setVisibility(View.GONE);
				}

				// The like count is drawn selected once the item can no longer be liked.
				viewHolder.likeCount.setSelected(!item.isLikeAble());

				String memberId = member.getId() + "";
				// Follow state comes from the local store, not the item. No stored contact counts
				// as -1, and a stored type of 2 or more draws the button selected; for example,
				// type 3 gives canFollow false.
				User user = userDao.queryContactByUserId(memberId);
				int followType = -1;
				if (user != null) {
					followType = user.getFollow_type();
				}
				
				boolean canFollow = followType < 2;
				Log.i(TAG, item.getMember().getNickname() + "的followType="
						+ followType+",canSelect="+canFollow);
				
				viewHolder.concernButton.setSelected(!canFollow);
				// The holder is passed so the follow callbacks can change this button's selection
				// directly.
				viewHolder.concernButton.setOnClickListener(new FollowClickListener(this, memberId, item, viewHolder));

				viewHolder.collectButton
						.setSelected(!item.isCollectAble());
				viewHolder.collectButton
						.setOnClickListener(new CollectClickListener(this, item));

				viewHolder.authorName.setText(item.member.getNickname());
				
				// Rebuilt per bind, so taps and double taps act on this row's item and position.
				WorksGestureListener gestureListener = new WorksGestureListener(viewHolder, item, position);
										
				viewHolder.cover.setGestureListener(mActivity, gestureListener);

			}
			return convertView;
		}
	}

	/**
	 * Handles gestures on a cover image: a double tap plays the like animation and likes the work
	 * if it can still be liked, and a confirmed single tap opens the detail screen.
	 */
	class WorksGestureListener extends GestureDetector.SimpleOnGestureListener {

		// the enclosing fragment, used by the like callback
		final WorksListFragment owner = WorksListFragment.this;
		
		WorksItemViewHolder holder;
		WorksItem item;
		int position;

		public WorksGestureListener(WorksItemViewHolder holder, WorksItem item, int position) {
			super();
			this.holder = holder;
			this.item = item;
			this.position = position;
		}
		
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true from onDown lets GestureDetector go on to report taps and double taps
			// for this gesture.
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return super.onDoubleTapEvent(e);
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			Log.i(TAG, "e.YPre" + e.getYPrecision() + ",e.Y=" + e.getY()
					+ "e.RawY=" + e.getRawY());
			// The animation plays on every double tap, even when the work is already liked and no
			// request is sent.
			showLikeAnimation(e.getRawX(), e.getRawY());
			if (item.isLikeAble()) {
				LikeApi api = new LikeApi();
				// LikeResponseHandler changes the item only after the server accepts the like.
				api.like(String.valueOf(item.getId()),
						"0",
						new LikeResponseHandler(this));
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
			// A single tap is confirmed only after the double-tap timeout passes, so a double tap
			// does not also open the detail screen.
			openWorkDetail(item, position);
			return true;
		}
	}

	/**
	 * Records the row, then starts the detail screen under request code 1 with the item's state;
	 * case 1 of onActivityResult reads back the same keys.
	 */
	private void openWorkDetail(WorksItem worksItem, int position) {
		clickedPosition = position;
		Log.i(TAG, "clickedPosition=" + clickedPosition);
		Intent intent = new Intent(mActivity, WorkActivity.class);
		Bundle args = new Bundle();
		args.putString("worksId", String.valueOf(worksItem.getId()));
		args.putString("title", worksItem.getName());
		// getFollow_type must hold an integer string, or Integer.valueOf throws; onActivityResult
		// stores it as String.valueOf of an int, e.g. "-1".
		args.putInt("followType", Integer.valueOf(worksItem.getFollow_type()));
		// Able is encoded as 1 and not able as 2, so a 0 read back on return means the key was
		// absent.
		args.putInt("like", worksItem.isLikeAble ? 1 : 2);
		args.putInt("collect", worksItem.isCollectAble ? 1 : 2);
		args.putInt("likeCount", worksItem.getLikeCount());
		args.putInt("commentCount", worksItem.getCommentCount());
		// Only the first video id is passed.
		if (worksItem.getVids().length > 0) {
			args.putString("vid", worksItem.getVids()[0]);
		}
		intent.putExtras(args);
		startActivityForResult(intent, 1);
	}

	/**
	 * Reuses the holder kept in the row's tag, or creates and tags one for a fresh row; either
	 * way, all view references are looked up again on each call.
	 */
	private WorksItemViewHolder getOrCreateViewHolder(View convertView) {
		WorksItemViewHolder viewHolder = (WorksItemViewHolder) convertView
				.getTag();
		if (viewHolder == null) {
			viewHolder = new WorksItemViewHolder();
			convertView.setTag(viewHolder);
		}
		viewHolder.cover = (ImageViewWithGesture) convertView
				.findViewById(R.id.iv_works_cover);
		viewHolder.avatar = (ImageView) convertView
				.findViewById(R.id.iv_works_avatar);
		viewHolder.title = (TextView) convertView
				.findViewById(R.id.tv_works_title);
		viewHolder.authorName = (TextView) convertView
				.findViewById(R.id.tv_works_author_name);
		viewHolder.authorDetail = (TextView) convertView
				.findViewById(R.id.tv_author_detail);
		viewHolder.worksTag = (TextView) convertView
				.findViewById(R.id.tv_works_works_tag);
		viewHolder.viewCount = (TextView) convertView
				.findViewById(R.id.tv_works_view_count);
		viewHolder.likeCount = (TextView) convertView
				.findViewById(R.id.tv_works_like_count);
		viewHolder.commentCount = (TextView) convertView
				.findViewById(R.id.tv_works_comment);
		viewHolder.collectButton = (ImageButton) convertView
				.findViewById(R.id.ib_add_collections);
		viewHolder.concernButton = (ImageButton) convertView
				.findViewById(R.id.ib_concern_from_workslist);
		viewHolder.likeAnimatorContainer = (FrameLayout) convertView.findViewById(R.id.LikeAnimatorContainer);
		viewHolder.videoIcon = (ImageView)convertView.findViewById(R.id.iv_have_video);
		return viewHolder;
	}

	/**
	 * View references for one row, stored as the row's tag.
	 */
	static class WorksItemViewHolder {
		public ImageViewWithGesture cover;
		public ImageView avatar;
		public TextView title;
		public TextView authorName;
		public TextView authorDetail;
		public TextView worksTag;
		public TextView viewCount;
		public TextView likeCount;
		public TextView commentCount;
		public ImageButton collectButton;
		public ImageButton concernButton;
		public FrameLayout likeAnimatorContainer;
        public ImageView videoIcon;
	}

	/**
	 * Adds a temporary like icon to the fragment's root view at the tap's raw screen coordinates,
	 * then floats it up and fades it; contentView must be a RelativeLayout, or the cast fails.
	 */
	private void showLikeAnimation(float rawX, float rawY) {
		final ImageView likeView = new ImageView(mActivity);
		likeView.setImageResource(R.drawable.like_on);
		RelativeLayout contentLayout = (RelativeLayout)contentView;
		int layoutHeight = contentLayout.getHeight();
		Log.i(TAG, "初始化x=" + rawX + ",y=" + rawY);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		likeView.setScaleX(2f);
		likeView.setScaleY(2f);
		// Raw screen coordinates are used as layout positions unchanged; the icon starts 120 px
		// above the tap, e.g. a tap at y 800 starts at 680.
		likeView.setX(rawX);
		likeView.setY(rawY-120);
		contentLayout.addView(likeView, layoutParams);

		// Over one second the icon moves 50 px right and to 500 px above the tap (y 800 ends at
		// 300), grows from 2x to 3x and fades to half alpha; the end action removes it, so icons
		// do not accumulate.
		likeView.animate().setDuration(1000).alpha(0.5f).scaleX(3f).scaleY(3f).x(rawX + 50).y(rawY - 500).setInterpolator(new DecelerateInterpolator()).withEndAction(new RemoveViewRunnable(this, contentLayout, likeView)).start();
	}

}
