/*
 * Shows stored push notices (follows, likes, comments) in a list that reloads on swipe, on
 * becoming visible, on resume and after a deletion. A loader queries notices through JpushDao and
 * hands the cursor to NoticeAdapter. The adapter picks one of three row layouts from each row's
 * eventType column and attaches follow, open, profile and delete listeners. The global
 * AppConfig.newNoticeCount decides whether the first load restarts the loader, and it is cleared
 * when a swipe refresh finishes. onCreateView must run before onActivityCreated, since it creates
 * the list and the refresh wrapper that later methods use.
 */
package com.obvarex.youren.ui.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.db.DbOpenHelper;
import com.easemob.db.JpushDao;
import com.easemob.db.UserDao;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.R;
import com.obvarex.youren.loader.AsyncCursorLoader;
import com.obvarex.youren.model.jpush.JpushEvent;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.FollowApi;
import com.obvarex.youren.netapi.UserApi;
import com.obvarex.youren.ui.BaseFragment;
import com.obvarex.youren.ui.works.WorkActivity;
import com.obvarex.youren.util.DateUtil;
import com.obvarex.youren.util.ImageLoaderHelper;

public class JpushNoticeFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Request code that the delete dialog's result comes back with; onActivityResult matches it.
	 */
	public static final int REQUEST_DELETE = 2;

	/**
	 * Row type values from getNoticeType; TYPE_FOLLOW, being 0, is also the only loader id
	 * onCreateLoader accepts.
	 */
	public static final int TYPE_FOLLOW = 0;
	public static final int TYPE_LIKE = 1;
	public static final int TYPE_COMMENT = 2;
	public static final String TAG = JpushNoticeFragment.class.getSimpleName();
	private NoticeAdapter adapter;
	private SwipeRefreshLayout refreshLayout;
	private boolean hidden;
	private ListView listView;

	private static final int STATE_IDLE = 1;
	private static final int STATE_LOADING = 2;

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		showCursor(loader, cursor);
	}

	// 判断是否需要刷新页面
	@Override
	public boolean isNeedRefresh() {
		// Only a positive count asks for a refresh; zero or negative gives false.
		if (AppConfig.newNoticeCount > 0) {
			return true;
		} else
			return false;
	}

	@SuppressWarnings("static-access")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new NoticeAdapter(this.getActivity(), null, 0);
		listView.setAdapter(adapter);
		setOnRefreshListener(new RefreshListener(this));
        // With no new notices, initLoader reuses any existing loader and its cursor; otherwise
        // restarting forces a fresh query.
        if(AppConfig.newNoticeCount < 1){
        getLoaderManager().initLoader(0, null, this);
        }else{
        	refreshFrag();
        }
	}

	@Override
	public void refreshFrag(){
		reloadNotices();
	}
	public void reloadNotices() {
		Log.i(TAG, "onRefreshNoticeMsg-call-restartLoader");
		// getLoaderManager needs the fragment attached, so the restart is skipped when detached or
		// not added. Any exception from the restart is printed and swallowed.
		if(!isDetached()&&isAdded())
		{
		try {
			getLoaderManager().restartLoader(0, null, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
        }else{
			Log.i(TAG, "isDetached--"+isDetached()+",isAdded---"+isAdded());
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Log.i(TAG, "onCreateLoader");
		Loader<Cursor> loader = null;
		boolean detacheState=this.isDetached();
		if(!this.isAdded()| detacheState)return loader;
		// Only id 0 yields a loader; any other id, or a detached fragment, returns null.
		switch (id) {
		case TYPE_FOLLOW:
			loader = new NoticeCursorLoader(getActivity());
			break;
		}
		return loader;
	}

	public void showCursor(Loader<Cursor> load, Cursor cursor) {
		Log.i(TAG, "onLoadFinished");
		// The new cursor replaces the adapter's current one, which redraws the list.
		adapter.swapCursor(cursor);
		// The notice count is cleared only when the refresh spinner is showing; loads without it
		// leave the count as is.
		if (refreshLayout != null && isRefreshing()) {
			setRefreshing(false);
			AppConfig.newNoticeCount=0;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		Log.i(TAG, "onLoadReset");
		// Drops the adapter's reference to the cursor the loader is releasing.
		adapter.swapCursor(null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result of the dialog opened by LongClickListener; its date extra is the notice's
		// createDate.
		if (requestCode == REQUEST_DELETE && resultCode == Activity.RESULT_OK) {
			String date = data.getStringExtra("date");
			if (!TextUtils.isEmpty(date))
				deleteNotice(date);
		}
	}

	private void deleteNotice(String date) {
		// The createDate string identifies the notice to delete; the list is reloaded afterwards.
		new JpushDao(mActivity).deleteMessage(date);
		refreshFrag();
	}

	void openWork(String works_id, String title) {
		Intent openIntent = new Intent();
		openIntent.setClass(getActivity(), WorkActivity.class);
		openIntent.putExtra("worksId", String.valueOf(works_id));
		openIntent.putExtra("title", title);
		Log.i(TAG, "title=" + title);
		getActivity().startActivity(openIntent);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.i(TAG, "onHiddenChanged" + ",this.hidden=" + hidden);
		this.hidden = hidden;
		if (!hidden) {
			refreshFrag();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		// Only a visible fragment reloads on resume, so a hidden one does not query.
		if (this.isVisible())
			refreshFrag();
	}

	/**
	 * Views cached in each row's plain tag. newView fills avatar, nickname and date; bindView
	 * finds the rest according to the row type.
	 */
	static class ViewHolder {
		ImageView avatar;
		TextView nickname;
		TextView dateView;
		// Follow
		Button followButton;
		// Like Comment
		ImageView thumbnail;
		// Comment
		TextView messageView;
	}

	class NoticeAdapter extends CursorAdapter {
		UserDao userDao;
		/**
		 * Lets the listener classes reach the outer fragment for navigation, dialogs and toasts.
		 */
		final JpushNoticeFragment fragment = JpushNoticeFragment.this;
		// 0--Follow,1--Like,2--Comment
		private static final int TAG_ITEM_TYPE = R.id.tag_of_item_type;
		private LayoutInflater inflater;

		public NoticeAdapter(Context context, Cursor c, int flags) {
			// flags is ignored and 0 is passed, so the adapter doesn't requery by itself; the
			// loader supplies new cursors.
			super(context, c, 0);
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			userDao = new UserDao(context);
		}

		private int getNoticeType(Cursor cursor) {
			// Any eventType besides the follow and like values, Forum_thread included, stays
			// TYPE_COMMENT; e.g. like_trans gives 1.
			int type = TYPE_COMMENT;
			String eventType = cursor.getString(cursor
					.getColumnIndex("eventType"));
			if (eventType.equals("member_relation_create"))
				type = TYPE_FOLLOW;
			else if (eventType.equals("like_trans"))
				type = TYPE_LIKE;
			else if (eventType.equals("Forum_thread"))
				type = TYPE_COMMENT;
			return type;
		}

		@Override
		public int getItemViewType(int position) {
			// getItem moves the shared cursor to position and returns it.
			Cursor cursor = (Cursor) getItem(position);
			return getNoticeType(cursor);
		}

		@Override
		public int getViewTypeCount() {
			// getItemViewType only returns 0 to 2, and every returned value must stay below this
			// count.
			return 3 + 2;
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			int type = getNoticeType(cursor);
			int layoutId = 0;
			switch (type) {
			case TYPE_FOLLOW:
				layoutId = R.layout.item_push_follow;
				break;
			case TYPE_LIKE:
				layoutId = R.layout.item_push_like;
				break;
			case TYPE_COMMENT:
				layoutId = R.layout.item_push_comment;
				break;
			}
			View view = inflater.inflate(layoutId, parent, false);
			// The type is stored on the view so bindView knows which layout a recycled view was
			// inflated with.
			view.setTag(TAG_ITEM_TYPE, Integer.valueOf(type));
			ViewHolder holder = new ViewHolder();
			holder.avatar = (ImageView) view.findViewById(R.id.cv_ack_avatar);
			holder.nickname = (TextView) view
					.findViewById(R.id.tv_ack_item_nick);
			holder.dateView = (TextView) view.findViewById(R.id.tv_ack_date);
			view.setTag(holder);
			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			if (view == null || cursor.isBeforeFirst() || cursor.isAfterLast())
				return;
			// The loader's cursor must be a DbOpenHelper.CommentCursor, which builds the event
			// from the current row.
			DbOpenHelper.CommentCursor commentCursor = (DbOpenHelper.CommentCursor) cursor;
			final JpushEvent cMsg = commentCursor.getCommentMsg();
			if (cMsg == null)
				return;
			int noticeType = (Integer) view.getTag(TAG_ITEM_TYPE);
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.nickname.setText(cMsg.getNickname());
			String dateStr = cMsg.getCreateDate();
			holder.dateView.setText(DateUtil.format(dateStr));
			ImageLoaderHelper.loadAvatar(context, cMsg.getAvatar(),
					holder.avatar, R.drawable.avatar_default);
			holder.avatar.setOnClickListener(new ProfileClickListener(this,cMsg));
			// Both branches break out of this labelled block, so the long-click listener below is
			// set for every row type.
			user_if_followed :
			{

				if (noticeType == TYPE_FOLLOW) {
					// Looked up on every bind, since newView only caches the views common to all
					// layouts.
					holder.followButton = (Button) view
							.findViewById(R.id.ib_focus_pusher);
					String pusherId = String.valueOf(cMsg.getMember_id());
					User user = userDao.queryContactByUserId(pusherId);
					// Contact not stored locally yet. The button shows the unfollowed state while
					// SaveMemberCallback fetches and saves the member.
					if (user == null) {
						holder.followButton.setText("加关注");
						holder.followButton.setSelected(false);
						holder.followButton.setHovered(false);
						UserApi userApi = new UserApi();
						userApi.getMember(new SaveMemberCallback(this), pusherId);
					} else
						switch (user.getFollow_type()) {
						case 1:
							holder.followButton.setText("加关注");
							holder.followButton.setHovered(false);
							holder.followButton.setSelected(false);
							break;
						case 2:
							holder.followButton.setText("已关注");
							holder.followButton.setHovered(false);
							holder.followButton.setSelected(true);
							break;
						case 3:
							holder.followButton.setText("互关注");
							holder.followButton.setHovered(true);
							holder.followButton.setSelected(false);
							break;
						default:
							holder.followButton.setText("加关注");
							holder.followButton.setHovered(false);
							holder.followButton.setSelected(false);
						}
					// user may be null here, and FollowClickListener then ignores the tap.
					holder.followButton.setOnClickListener(new FollowClickListener(this,user,holder));
					break user_if_followed;
				} else {
					view.setOnClickListener(new ItemClickListener(this,cMsg));
					holder.thumbnail = (ImageView) view
							.findViewById(R.id.iv_theme_image);
					ImageLoaderHelper.loadThumbnail(
							JpushNoticeFragment.this, cMsg.getItemImageUrl(),
							holder.thumbnail, 0);
					if (noticeType == TYPE_COMMENT) {
						holder.messageView = (TextView) view
								.findViewById(R.id.tv_ack_message);
						String messageStr = cMsg.getMessage();
						// An empty message hides the view so a recycled row doesn't keep an
						// earlier comment.
						if (!TextUtils.isEmpty(messageStr)) {
							holder.messageView.setText(messageStr);
							holder.messageView.setVisibility(View.VISIBLE);
						} else {
							holder.messageView.setVisibility(View.GONE);
						}
					}
					break user_if_followed;
				}
			}
			view.setOnLongClickListener(new LongClickListener(this,cMsg));
		}

		 final void followUser(Button button, User user){
			// FollowResultCallback updates user, the button and the database once the request
			// succeeds.
			new FollowApi().follow(user.getId(), new FollowResultCallback(this,user,button));
		}

	}

	/**
	 * Static, so the loader keeps no reference to the fragment and works only from the context
	 * passed in.
	 */
	private static class NoticeCursorLoader extends AsyncCursorLoader {

		public NoticeCursorLoader(Context context) {
			super(context);
		}

		@Override
		public Cursor loadCursor() {
			Log.d(TAG, "onloadCursor");
			JpushDao dao = new JpushDao(getContext());
			// bindView later casts this cursor to DbOpenHelper.CommentCursor.
			return dao.queryCommetMsg();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.frag_jpush_notice, container,
				false);
		listView = (ListView) view.findViewById(android.R.id.list);
		// The inflated view is wrapped in a refresh layout built in code, and the wrapper is what
		// gets returned. refreshLayout and listView are set here before onActivityCreated uses
		// them.
		refreshLayout = new NoticeRefreshLayout(container.getContext());
		refreshLayout.setColorSchemeResources(R.color.refreshColor1,
				R.color.refreshColor2, R.color.refreshColor3,
				R.color.refreshColor4);
		refreshLayout.addView(view,  ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		refreshLayout.setLayoutParams(new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return refreshLayout;
	}


	/**
	 * These delegate to refreshLayout, which is null until onCreateView has run.
	 */
	public void setOnRefreshListener(
			SwipeRefreshLayout.OnRefreshListener listener) {
		refreshLayout.setOnRefreshListener(listener);
	}

	public boolean isRefreshing() {
		return refreshLayout.isRefreshing();
	}

	public void setRefreshing(boolean refreshing) {
		refreshLayout.setRefreshing(refreshing);
	}

	public void setColorScheme(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
		refreshLayout.setColorScheme(colorRes1, colorRes2, colorRes3, colorRes4);
	}

	public SwipeRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	/**
	 * Below API 14 the list counts as scrolled when its first visible row isn't the first or its
	 * top child sits above the top padding. E.g. position 0, child top -8 and padding 0 gives
	 * true. An empty list gives false.
	 */
	private static boolean canScrollUp(ListView view) {
		int currentSdkVersion = Build.VERSION.SDK_INT;
		if (currentSdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			return ViewCompat.canScrollVertically(view, -1);
		else if (view.getChildCount() > 0) {
			return view.getFirstVisiblePosition() > 0
					|| view.getChildAt(0).getTop() < view.getPaddingTop();
		}
		return false;
	}

	private class NoticeRefreshLayout extends SwipeRefreshLayout {
		public NoticeRefreshLayout(Context context) {
			super(context);
		}

		@Override
		public boolean canChildScrollUp() {
			// The check looks at the list, not the wrapped root view; a list that isn't visible
			// never blocks the pull.
			return listView.getVisibility() == View.VISIBLE ? canScrollUp(listView) : false;
		}

	}
}
