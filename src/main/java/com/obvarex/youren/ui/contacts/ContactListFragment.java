/*
 * Shows one relation list (fans, follows or mutual) from the local contact table, and lets the
 * user follow or unfollow from each row. A cursor loader whose id equals the contact type queries
 * the table. It is restarted on resume, when the page becomes visible, after a follow change, and
 * after a pull-to-refresh has saved the server's relations. The adapter binds each row and routes
 * button taps through onFollowClick. That method keeps the pending button and user in fields, so
 * the unfollow dialog's result can finish the request in onActivityResult.
 */
package com.obvarex.youren.ui.contacts;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.db.DbOpenHelper;
import com.easemob.db.UserDao;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.R;
import com.obvarex.youren.loader.AsyncCursorLoader;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.FollowApi;
import com.obvarex.youren.ui.AlertDialogFragment;
import com.obvarex.youren.ui.ToolbarListFragment;
import com.obvarex.youren.util.ImageLoaderHelper;
import com.obvarex.youren.widget.CircleImageView;

import java.util.List;

public class ContactListFragment extends ToolbarListFragment implements LoaderManager.LoaderCallbacks {
    static final String TAG = ContactListFragment.class.getSimpleName();
    public static final String ARG_INDEX = "index";
    public static final int REQUEST_RESTART_LOADER = 301;
    public static final int REQUEST_UNFOLLOW_CONFIRM=302;
    private static final int PAGE_SIZE = 20;

    /**
     * These values double as loader ids and as the follow_type stored per user; the follow
     * callbacks move a user between them, e.g. following a fan turns 1 into 3.
     */
    public static final int TYPE_FANS= 1;// 粉丝
    public static final int TYPE_FOLLOW = 2;// 关注
    public static final int TYPE_MUTUAL = 3;// 互相关注

    /**
     * Read from the arguments in onCreate; every loader call in this class uses it as the loader
     * id.
     */
    private int contactType;
    private LayoutInflater layoutInflater;
    private ContactAdapter contactAdapter;
    private InputMethodManager inputMethodManager;
    private boolean initialLoaded;
    /**
     * Created in onCreateView; the refresh delegates and the load callback dereference it, so none
     * of them may run before the view exists.
     */
    SwipeRefreshLayout refreshLayout;
    private boolean pendingRefresh;
    /**
     * Set by onFollowClick for the unfollow dialog round trip; only the last tapped row is held.
     */
    Button pendingButton;
    User pendingUser;

    public ContactListFragment() {
    }

    /**
     * Two view states encode three follow states: selected means followed, hovered means mutual,
     * neither means not followed. Also used by the rows of another user's lists.
     */
    static void showFollowType(Button followButton, int followType) {
        if (followType == TYPE_FOLLOW) {
            followButton.setSelected(true);
            followButton.setHovered(false);
            followButton.setText("已关注");
        } else if (followType == TYPE_MUTUAL) {
            followButton.setHovered(true);
            followButton.setSelected(false);
            followButton.setText("互关注");
        } else {
            followButton.setSelected(false);
            followButton.setHovered(false);
            followButton.setText("加关注");
        }
    }

    /**
     * Only TYPE_FOLLOW gets the follows title; fans and mutual both get the fans one. Example:
     * newInstance(2, null) falls back to 我 and gives 我的关注 (my follows), while newInstance(3,
     * "abc") gives abc的粉丝.
     */
    public static ContactListFragment newInstance(int contactType, String meNickname){
        ContactListFragment fragment = new ContactListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, contactType);
        if (TextUtils.isEmpty(meNickname)) {
            meNickname = "我";
        }
        args.putString("title", meNickname + "的"+ (contactType == TYPE_FOLLOW ? "关注" : "粉丝"));
        fragment.setArguments(args);
        return fragment;
    }

//LoaderManager callbacks=============================================================================================================
    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        Log.i(TAG,"onCreateLoader id--"+loaderId);
        // The loader id is the contact type, so the loader built here queries exactly the rows of
        // this page's type.
        return new ContactCursorLoader(getActivity(), loaderId);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        swapCursor(loader, (Cursor) data);
    }

    public void swapCursor(Loader<Cursor> loader, Cursor data) {
        Log.i(TAG, "onLoadFinished");
        // Only a result from this page's own loader is swapped in; a cursor from another id is
        // logged and left alone.
        if(loader.getId()==getContactType()){
            contactAdapter.swapCursor(data);
        }else{
            Log.i("loader id!=currentType","loader id=="+loader.getId()+"  CurrentType==="+getContactType());
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Dropping the cursor here keeps the adapter from reading one that the loader is about to
        // close.
        contactAdapter.swapCursor(null);
        switch (loader.getId()) {
            case TYPE_FANS:
                break;
            case TYPE_FOLLOW:
                break;
        }
    }

    //============================================================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt yields 0 when the argument is missing, which matches none of the three types.
        setContactType(getArguments().getInt(ARG_INDEX));
        Log.i(TAG,"onCreate--getCurrentType--"+getContactType());
        // initLoader reuses an existing loader with this id, so a recreated fragment gets its last
        // cursor back instead of starting a fresh query.
        getLoaderManager().initLoader(getContactType(), null, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result returns here, so a cancelled result for another request code never
        // reaches super either.
        if(resultCode!= Activity.RESULT_OK){
            return;
        }
        // A screen started with this code returns OK to have the table queried again.
        if (requestCode == REQUEST_RESTART_LOADER) {
            getLoaderManager().restartLoader(getContactType(), null,
                    this);
        }else if(requestCode == REQUEST_UNFOLLOW_CONFIRM){
            // The user comes back in the dialog's extras, which survive a recreation; pendingButton
            // was stored by onFollowClick and is null after one, when the reload shows the change.
            unfollowUser((User) data.getSerializableExtra("user"),pendingButton);
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater=inflater;
        // The inflated layout is wrapped in a refresh layout that checks this fragment's list
        // before starting a pull; container must be non-null, since its context builds the
        // wrapper.
        View view = inflater.inflate(R.layout.frag_child_contact_list_temp, container, false);
        refreshLayout = new ContactRefreshLayout(container.getContext());
        refreshLayout.setColorSchemeResources(
                R.color.refreshColor1, R.color.refreshColor2, R.color.refreshColor3, R.color.refreshColor4);
        refreshLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);//将原来的view添加进容器层
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return refreshLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts with no cursor; rows appear when the loader started in onCreate
        // delivers one through swapCursor.
        contactAdapter = new ContactAdapter(getActivity(), null, 0);
        setListAdapter(contactAdapter);
        // A pull calls initiateRefresh, which fetches the relations from the server.
        setOnRefreshListener(new RefreshListener(this));
    }

    public void fetchContactsFromServer() {
        Log.i(TAG, "getContactFromServer");
        // ContactsLoadCallback handles the "both" request: on success it saves the list, restarts
        // the loader and stops the spinner; on failure it only stops the spinner.
        new FollowApi().getRelations("both",new ContactsLoadCallback(this));
    }

    final void initiateRefresh() {
        Log.i(TAG, "initiateRefresh");
        fetchContactsFromServer();
    }

    private void onRefreshComplete(List<String> result) {
        Log.i(TAG, "onRefreshComplete");
        setRefreshing(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting on every resume rereads the table, so changes made on other screens show up;
        // the fans-changed flag is then cleared as handled.
        getLoaderManager().restartLoader(getContactType(), null, this);
        AppConfig.fansChanged = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 切到本页时也重新加载，别的页上的关注/取关在这里显示出来
        if (isVisibleToUser && isResumed()) {
            getLoaderManager().restartLoader(getContactType(), null, this);
        }
    }

    /**
     * These delegates all use refreshLayout and so need onCreateView to have run first.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    public void setRefreshing(boolean isRefreshing) {
        refreshLayout.setRefreshing(isRefreshing);
    }

    public void setColorScheme(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
        refreshLayout.setColorScheme(colorRes1, colorRes2, colorRes3, colorRes4);
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Before Ice Cream Sandwich, the list counts as scrolled when its first visible position is
     * above 0, or when that row's top sits above the top padding. For example, position 0 with a
     * top of -12 and padding 0 gives true, and an empty list gives false. Later versions ask
     * ViewCompat whether the list can scroll upward (direction -1).
     */
    private static boolean canScrollUp(ListView listView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (listView.getChildCount() > 0) {
                return listView.getFirstVisiblePosition() > 0 ||
                        listView.getChildAt(0).getTop() < listView.getPaddingTop();
            }
            return false;
        }
        return ViewCompat.canScrollVertically(listView, -1);
    }

    /**
     * Being an inner class lets it reach getListView; the swipe layout starts a refresh only when
     * canChildScrollUp returns false.
     */
    private class ContactRefreshLayout extends SwipeRefreshLayout {
        public ContactRefreshLayout(Context context) {
            super(context);
        }

        @Override
        public boolean canChildScrollUp() {
            ListView lv = getListView();

            // A hidden list, such as when an empty view is showing, never holds back the pull.
            if (lv.getVisibility() == View.VISIBLE) {
                return canScrollUp(lv);
            }
            return false;
        }
    }


    /**
     * Static, so it keeps no reference to the fragment and carries only the type to query.
     */
    private static class ContactCursorLoader extends AsyncCursorLoader {
        private int contactType;

        public ContactCursorLoader(Context context, int contactType) {
            super(context);
            this.contactType = contactType;
        }

        @Override
        public Cursor loadCursor() {
            Log.i(TAG, "onloadCursor--mContactTyp--" + contactType);
            UserDao mUserDao = new UserDao(getContext());
            // Returns the contact rows whose follow type equals this loader's type.
            return mUserDao.queryContactsByFollowType(contactType);
        }
    }


    class ContactAdapter extends CursorAdapter {

        public ContactAdapter(Context context, Cursor c, int flags) {
            // The flags argument is ignored and 0 passed, so the adapter neither requeries nor
            // observes the cursor; new data arrives only through swapCursor.
            super(context, c, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Skips binding when the cursor sits outside its rows.
            if (view == null || cursor.isBeforeFirst() || cursor.isAfterLast()) {
                return;
            }
            // The cast requires the loader's cursor to be a ContactCursor, which maps the current
            // row to a User.
            DbOpenHelper.ContactCursor mContactCursor = (DbOpenHelper.ContactCursor) cursor;

            final User mUser = mContactCursor.getContactUser();
            // Listeners are made anew on each bind because rows are recycled and must act on the
            // user now shown.
            view.setOnClickListener(new ProfileOpenListener(this,context,mUser));

            final ContactViewHolder holder = (ContactViewHolder) view.getTag();
            if (mUser != null) {
                if (mUser.getNickname() != null) {
                    holder.nickView.setText(mUser.getNickname());
                } else {
                    holder.nickView.setText("");
                }

                String avatarUrl = mUser.getAvatar();
                String jobInfo = mUser.getIndustry() ;
                // An empty industry falls back to the user's quote for the second line.
                if (TextUtils.isEmpty(jobInfo)){
                    jobInfo=mUser.getMyQuote();
                }
                holder.jobView.setText(jobInfo);
                ImageLoaderHelper.displayImage(ContactListFragment.this, avatarUrl, holder.avatarView,R.drawable.avatar_default);

                // The button's state comes from the stored follow type, and tapping it goes
                // through onFollowClick.
                showFollowType(holder.followButton, mUser.getFollow_type());
                holder.followButton.setOnClickListener(new FollowButtonClickListener(this,holder,mUser));
            }
        }
        /**
         * The button and user are stored in fields so the dialog result in onActivityResult can
         * act on them; the dialog also carries the user, which outlives a recreation. Types 2 and
         * 3 ask for confirmation first; 1, -1 or any other value follows at once.
         */
        final void onFollowClick(Button followButton, User currentUser) {
            pendingButton=followButton;
            pendingUser=currentUser;
            if (currentUser.getFollow_type() > TYPE_FANS){
                showUnfollowConfirm();
            }else {
                followUser(pendingUser,pendingButton);
            }
        }

        private void showUnfollowConfirm(){
            // The dialog answers through setTargetFragment with REQUEST_UNFOLLOW_CONFIRM, which
            // onActivityResult handles.
            Bundle args=new Bundle();
            args.putInt("style", 0);
            args.putString("msg","确定要取消关注TA吗?");
            args.putSerializable("user", pendingUser);
            AlertDialogFragment dialog=AlertDialogFragment.newInstance(args);
            dialog.setTargetFragment(ContactListFragment.this,REQUEST_UNFOLLOW_CONFIRM);
            dialog.show(getFragmentManager(),null);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Uses the inflater saved in onCreateView; the holder cached in the tag spares
            // bindView from looking the views up again.
            View view = layoutInflater.inflate(R.layout.commen_contact_item, parent, false);
            ContactViewHolder holder = new ContactViewHolder();
            holder.nickView = (TextView) view.findViewById(R.id.tv_contact_item_nick);
            holder.avatarView = (CircleImageView) view.findViewById(R.id.cv_contact_avatar);
            holder.jobView= (TextView) view.findViewById(R.id.tv_contact_item_job);
            holder.followButton = (Button) view.findViewById(R.id.btn_focus_status);
            view.setTag(holder);
            return view;
        }

    }


/**
 * Holds a row's four views; with its private constructor, only code inside the fragment can create
 * one, as newView does.
 */
class ContactViewHolder {
    TextView nickView;
    CircleImageView avatarView;
    TextView jobView;
    Button followButton;

    private ContactViewHolder() {
    }
}




    public int getContactType() {
        return contactType;
    }

    public void setContactType(int currentType) {
        this.contactType = currentType;
    }

    /**
     * The callback sets the new follow type and button state, marks the user followed in the table
     * and restarts the loader.
     */
    private void followUser(User currentUser,Button followButton){
        FollowApi api=new FollowApi();
        api.follow(currentUser.getId(),new FollowUserCallback(this,currentUser,followButton));
    }

    /**
     * The callback demotes mutual to fans and follow to -1, clears the user's follow flag in the
     * table and restarts the loader.
     */
    private void unfollowUser(User currentUser,Button unfollowButton){
        FollowApi api=new FollowApi();
        api.unfollow(currentUser.getId(),new UnfollowUserCallback(this,unfollowButton,currentUser));
    }
}
