package com.obvarex.youren.ui.contacts;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obvarex.youren.R;
import com.obvarex.youren.model.contacts.OthersContact;
import com.obvarex.youren.netapi.FollowApi;
import com.obvarex.youren.ui.ToolbarListFragment;
import com.obvarex.youren.ui.PagedListAdapter;
import com.obvarex.youren.util.ImageLoaderHelper;
import com.obvarex.youren.widget.CircleImageView;

import java.util.List;

/**
 * Shows one user's following or fans list. The whole list comes from FollowApi in one request and
 * is shown inside a pull-to-refresh layout built in code.
 */
public class OthersContactsFragment extends ToolbarListFragment {

    public static final int REQUEST_CODE = 301;
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_LOAD_MORE = 2;
    public static final int ACTION_RETRY = 3;

    List<OthersContact> mContacts;

    private String mUid;
    private String mFollowType;

    private int mCurrentIndex;
    private boolean mCanLoadMore;
    private boolean mAutoRefresh;
    private static final int PAGE_SIZE = 20;
    private LayoutInflater mInflater;
    private ContactAdapter mAdapter;
    Handler mHandler = new Handler(new ContactsMessageCallback(this));
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private InputMethodManager mInputMethodManager;
    static final String TAG = OthersContactsFragment.class.getSimpleName();

    /**
     * Writes a "title" entry into the given bundle before storing it, so the caller's bundle
     * changes too. Example: nickname "Tom" with followType 2 gives "Tom的关注"; a null or empty
     * nickname with any other followType gives "TA的粉丝".
     */
    public static OthersContactsFragment newInstance(Bundle args) {
        OthersContactsFragment fragment = new OthersContactsFragment();
        String nickname = args
                .getString("nickname");
        nickname = (TextUtils.isEmpty(nickname) ? "TA" : nickname) + "的";

        // A missing followType reads as 0, which gives the fans title.
        int followType = args.getInt("followType");
        // 2表示显示该人的关注列表，否则显示该人的粉丝列表
        args.putString("title",
                nickname+(followType == ContactListFragment.TYPE_FOLLOW ? "关注" : "粉丝"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUid = getArguments().getString("uid");
        // Kept as text because it is passed to FollowApi as a String; a missing key becomes "0".
        mFollowType = String.valueOf(getArguments().getInt("followType"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mInflater = inflater;
        View innerView = inflater.inflate(R.layout.frag_child_contact_list_temp, container, false);
        // The inflated list is wrapped in a RefreshLayout created here, so container must not be
        // null. Every refresh method below needs this layout to exist first.
        mSwipeRefreshLayout = new RefreshLayout(container.getContext());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refreshColor1,
                R.color.refreshColor2, R.color.refreshColor3, R.color.refreshColor4);
        mSwipeRefreshLayout.addView(innerView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mSwipeRefreshLayout.setLayoutParams(params);
        return mSwipeRefreshLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new ContactAdapter();
        // The adapter must exist before the first fetch, because showContacts writes into it when
        // the response arrives.
        setListAdapter(mAdapter);

        setRefreshListener(new OthersContactsRefreshListener(this));
        // Every load, first or pulled, fetches the whole list at once.
        refreshContacts();
    }

    /**
     * 初始化刷新
     */
    final void refreshContacts() {
        Log.i(TAG, "initiateRefresh");
        loadContacts();
    }

    public void loadContacts(){
        Log.i(TAG, "getContactFromServer");
        new FollowApi().getFollowList(mUid, mFollowType, new ContactsFetchCallback(this));
    }

    /**
     * 成功获取到数据后更新界面
     */
    void showContacts(List<OthersContact> result) {
        Log.i(TAG, "onRefreshComplete");
        mAdapter.setItems(result);
        setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefreshLayout.setOnRefreshListener(listener);
    }

    public boolean isRefreshing() {
        return mSwipeRefreshLayout.isRefreshing();
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setColorScheme(int color0Resource, int color1Resource, int color2Resource,
            int color3Resource) {
        mSwipeRefreshLayout.setColorScheme(color0Resource, color1Resource, color2Resource,
                color3Resource);
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * Overrides the scroll test so the refresh gesture follows the list from getListView rather
     * than the wrapped inner view.
     */
    private class RefreshLayout extends SwipeRefreshLayout {

        public RefreshLayout(Context context) {
            super(context);
        }

        /**
         * Return whether the list can still scroll up.
         */
        @Override
        public boolean canChildScrollUp() {
            // A hidden list counts as not scrolled, so a pull still starts a refresh while it is
            // hidden.
            final ListView listView = getListView();
            if (listView.getVisibility() == View.VISIBLE) {
                return canListScrollUp(listView);
            } else {
                return false;
            }
        }
    }

    /**
     * True when the list is scrolled away from its top. Below API 14 this is measured by hand:
     * first visible position 0 with the first child's top at -12 and padding 0 still counts as
     * scrolled.
     */
    private static boolean canListScrollUp(ListView listView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // For ICS and above we can call canScrollVertically() to determine this
            return ViewCompat.canScrollVertically(listView, -1);
        } else {
            // Pre-ICS we need to manually check the first visible item and the child view's top
            // value
            return listView.getChildCount() > 0
                    && (listView.getFirstVisiblePosition() > 0
                    || listView.getChildAt(0)
                            .getTop() < listView.getPaddingTop());
        }
    }

    /**
     * 列表适配器
     *
     */
    class ContactAdapter extends PagedListAdapter<OthersContact> {
        /**
         * Exposed so row click listeners can reach the fragment.
         */
        final OthersContactsFragment fragment = OthersContactsFragment.this;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row looks up its views once and stores them as the tag; a
            // reused row takes them from the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.contact_item_others, parent,
                        false);
                holder = new ViewHolder();
               holder.avatarView = (CircleImageView)convertView.findViewById(R.id.cv_contact_avatar);
                holder.nickView = (TextView)convertView.findViewById(R.id.tv_contact_item_nick);
                holder.jobView = (TextView)convertView.findViewById(R.id.tv_contact_item_job);
                holder.followButton = (Button)convertView.findViewById(R.id.btn_focus_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            // The item is read on every bind, and the click listener below captures it, so a
            // recycled row opens the contact it now shows.
            final OthersContact item = getItem(position);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getNickname()))
                    holder.nickView.setText(item.getNickname());
                else
                    holder.nickView.setText("");
                // Industry takes priority; the quote is shown only when the industry is null or
                // empty.
                String job = item.getIndustry();
                if (TextUtils.isEmpty(job))
                    job = item.getMyQuote();
                holder.jobView.setText(job);

                String avatarSrc = item.getAvatar();
                ImageLoaderHelper.displayImage(OthersContactsFragment.this, avatarSrc, holder.avatarView,
                        R.drawable.avatar_default);

                ContactListFragment.showFollowType(holder.followButton, item.getFollow_type());
                holder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFollowClicked((Button) v, item);
                    }
                });
            }

            //点击条目打开对方资料
            convertView.setOnClickListener(new OthersContactProfileListener(this,item));
            return convertView;
        }
    }

    private class ViewHolder {
        TextView nickView;
        CircleImageView avatarView;
        TextView jobView;
        Button followButton;
    }

    /**
     * Button state holds the relation: hovered means mutual, selected means followed, as set by
     * FollowCallback. Either one makes the click remove the follow; neither makes it add one.
     */
    private void onFollowClicked(Button btn, final OthersContact item) {
        //通过btn的selected和hovered属性来判断是否是要添加关注，已互关或者取消关注
        if (btn.isHovered() || btn.isSelected()) {
            //此时btn的selected,正处于已关注或互关注状态,点击则表示要取消关注
            unfollow(btn, item);

        } else {
            //此时btn的selected是false,不处于已关注或互关注状态,点击则表示要添加关注
            follow(btn, item);
        }
    }

    /**
     * On success UnfollowCallback resets the button to the not-followed state.
     */
    private void unfollow(Button v, final OthersContact item){
        FollowApi followApi = new FollowApi();
        followApi
                .unfollow(String.valueOf(item.getId()),new UnfollowCallback(this,v));
    }

    /**
     * On success FollowCallback moves the button to the followed or mutual state.
     */
    private void follow(Button v, final OthersContact item) {
        FollowApi followApi = new FollowApi();
        followApi
                .follow(String.valueOf(item.getId()),new FollowCallback(this,item,v));
    }


}
