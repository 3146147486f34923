/*
 * Shows another user's profile: header details, follow and chat buttons, and a works or
 * collections list in one child WorksListFragment under a two-tab bar. onCreate starts the profile
 * and collections requests before any view exists. Rendering happens when UserCenterHandler gets
 * MSG_REFRESH, which resolves the contact relation and then binds every view. A pinned copy of the
 * tab bar mirrors the in-content bar while scrolling, and the custom refresh layout starts a pull
 * only when the scroll view is at its top.
 */
package com.obvarex.youren.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.activity.ChatActivity;
import com.easemob.db.UserDao;
import com.obvarex.youren.App;
import com.obvarex.youren.R;
import com.obvarex.youren.model.user.Statistics;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.FollowApi;
import com.obvarex.youren.netapi.SocialPortfolioApi;
import com.obvarex.youren.netapi.UserApi;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.ui.BaseFragment;
import com.obvarex.youren.ui.contacts.ContactActivity;
import com.obvarex.youren.ui.contacts.ContactListFragment;
import com.obvarex.youren.ui.usercenter.model.PersonWorksData;
import com.obvarex.youren.ui.usercenter.profile.WorksListFragment;
import com.obvarex.youren.util.ImageLoaderHelper;
import com.obvarex.youren.util.JsonUtils;
import com.obvarex.youren.widget.GarfieldScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户空间页面
 */
public class OthersProfileFragment extends BaseFragment implements View.OnClickListener, GarfieldScrollView.ScrollListener {
    private static final String TAG = OthersProfileFragment.class.getSimpleName();
    /**
     * Request code for starting this screen for a result.
     */
    public static final int REQUEST_CODE = 314;

    private ImageView avatarView;
    private TextView nicknameView;
    private TextView jobView;
    private TextView viewCountView, concernCountView;
    TextView fansCountView;
    /**
     * Works and collections buttons exist twice, once per tab bar, and every label update writes
     * both copies.
     */
    private Button anchorWorksButton;
    private Button anchorCollectionsButton;
    private Button pinnedWorksButton;
    private Button pinnedCollectionsButton;

    private Button greetButton;
    Button followButton;
    private Button followingButton;
    private Button fansButton;

    /**
     * Each tab bar has its own indicator; onClick moves both so they always point at the same tab.
     */
    private View anchorIndicator, pinnedIndicator;
    /**
     * anchorRootView is the tab bar inside the scrolling content; pinnedRootView is the copy shown
     * once that bar scrolls up to the top.
     */
    private View anchorRootView, pinnedRootView;

    /**
     * One child list reused by both tabs.
     */
    private WorksListFragment worksFragment;

    //ui状态
    private ContentSwipeRefreshLayout refreshLayout;
    /**
     * True while the collections tab is selected. It decides which list refreshWorksList and the
     * tab buttons show.
     */
    private boolean showingCollections;
    /**
     * Tab button x positions. They are captured on every click so the indicators line up with the
     * current layout.
     */
    private float anchorWorksX;
    /**
     * Both positions stay 0 until the first tab click captures them.
     */
    private float anchorCollectionsX;

    /**
     * Null until the profile loads; clicks and follow toggles do nothing before that.
     */
    User user;
    //关注列表
    User contactUser;
    /**
     * Replaced in onCreate by the "uid" argument.
     */
    String userId = "";
    /**
     * Parsed from the profile's portfolio JSON on each refresh; null before the first one.
     */
    private ArrayList<PersonWorksData> works;
    /**
     * Filled by OthersCollectionsCallback; null until that response arrives, and counted as 0
     * meanwhile.
     */
    List<PersonWorksData> collections;
    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs this
     * fragment.
     */
    Handler handler = new UserCenterHandler(this);
    /**
     * loadUserInfo reuses this single callback for every profile request.
     */
    ApiCallback userInfoCallback = new OthersProfileInfoCallback(this);
    /**
     * Kept locally so follow and unfollow can adjust the fan count without reloading the profile.
     */
    int followerCount;

    //关注状态切换Listener
    FollowStateListener followStateListener;
    //是否已关注
    private boolean followed;

    /**
     * Returns -1 until the contact relation has been resolved after the profile loads.
     */
    public int getFollowType() {
        return contactUser == null ? -1 : contactUser.getFollow_type();
    }

    /**
     * Reflects what loadContact last set, or what a caller passed to setFollowing.
     */
    public boolean isFollowing() {
        return followed;
    }

    public void setFollowing(boolean isFocus) {
        this.followed = isFocus;
    }

    public static OthersProfileFragment newInstance(final String uid, final String nickname) {
        OthersProfileFragment fragment = new OthersProfileFragment();
        Bundle bd = new Bundle();
        // onCreate reads the user id back under this same "uid" key.
        bd.putString("uid", uid);
        // The second argument carries the nickname from OthersProfileActivity; it is shown as the
        // title.
        if (!TextUtils.isEmpty(nickname)) {
            bd.putString("title", nickname);
        }
        fragment.setArguments(bd);

        return fragment;
    }

    /**
     * Public no-argument constructor needed by the framework to recreate the fragment; state comes
     * back through the arguments.
     */
    public OthersProfileFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity is told about follow changes only if it implements
        // FollowStateListener.
        if (activity instanceof FollowStateListener) {
            followStateListener = (FollowStateListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a detached fragment from calling into the old activity.
        if (followStateListener != null) {
            followStateListener = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts here, before any view exists. Rendering waits for the handler's refresh
        // message.
        userId = getArguments().getString("uid");
        // This also fires the collections request, so the two responses may arrive in either
        // order.
        loadUserInfo(userId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCrateView");
        // The content is wrapped in a refresh layout built in code, so pull-to-refresh can depend
        // on the inner scroll view's position.
        refreshLayout = new ContentSwipeRefreshLayout(container.getContext());
        // Four colours cycle on the refresh spinner.
        refreshLayout.setColorSchemeResources(R.color.refreshColor1, R.color.refreshColor2, R.color.refreshColor3,
                R.color.refreshColor4);
        View contentView = inflater.inflate(R.layout.frag_profile_other, container, false);
        // The inflated profile becomes the layout's only child and fills it.
        refreshLayout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Explicit MATCH_PARENT params, since this layout is built in code instead of being
        // inflated into container.
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Lookups run on the refresh layout, which also finds views inside the inflated content.
        initViews(refreshLayout, savedInstanceState);
        return refreshLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHook();
        // This must run after onCreateView, because it uses the refreshLayout created there.
        setOnRefreshListener(new OthersProfileRefreshListener(this));
    }

    void loadCollections(final String userId) {
        // The request goes through addToCollection with this user id, and the result lands in
        // OthersCollectionsCallback.
        SocialPortfolioApi.getInstance().addToCollection(userId, new OthersCollectionsCallback(this));
    }

    void loadUserInfo(final String userId) {
        new UserApi().getMember(userInfoCallback, userId);
        loadCollections(userId);
    }

    private void initViews(final View root, final Bundle savedInstanceState) {
        GarfieldScrollView scrollView = (GarfieldScrollView) root.findViewById(R.id.garfieldScrollView);
        anchorRootView = root.findViewById(R.id.anchorRoot);
        anchorWorksButton = (Button) root.findViewById(R.id.anchorWorks);
        anchorCollectionsButton = (Button) root.findViewById(R.id.anchorCollections);
        anchorIndicator = root.findViewById(R.id.anchorIndicator);
        pinnedRootView = root.findViewById(R.id.pinnedRoot);

        // The pinned bar's buttons are looked up inside pinnedRootView because they are separate
        // views from the anchor bar's.
        pinnedWorksButton = (Button) pinnedRootView.findViewById(R.id.pinnedWorks);
        pinnedCollectionsButton = (Button) pinnedRootView.findViewById(R.id.pinnedCollections);
        pinnedIndicator = pinnedRootView.findViewById(R.id.pinnedIndicator);

        // Scroll callbacks drive both the pinned tab bar and the works list bounds.
        scrollView.setOnOverScrolled(this);


        // All four tab buttons share onClick, which tells them apart by view id.
        anchorWorksButton.setOnClickListener(this);
        anchorCollectionsButton.setOnClickListener(this);
        pinnedWorksButton.setOnClickListener(this);
        pinnedCollectionsButton.setOnClickListener(this);

        greetButton = (Button) root.findViewById(R.id.btn_uc_greet);
        followButton = (Button) root.findViewById(R.id.btn_concern_it);
        followingButton = (Button) root.findViewById(R.id.btn_uc_concern);
        fansButton = (Button) root.findViewById(R.id.btn_uc_fans);

        // The greet and follow buttons get their listeners later, in refreshFollowButton.
        followingButton.setOnClickListener(this);
        fansButton.setOnClickListener(this);
        avatarView = (ImageView) root.findViewById(R.id.iv_uc_avatar);
        nicknameView = (TextView) root.findViewById(R.id.tv_uc_nickname);
        jobView = (TextView) root.findViewById(R.id.tv_my_job);
        viewCountView = (TextView) root.findViewById(R.id.tv_view_count);
        concernCountView = (TextView) root.findViewById(R.id.tv_concern_count);
        fansCountView = (TextView) root.findViewById(R.id.tv_fans_count);

        // The works or collections list lives in this one child fragment, and both tabs reuse it.
        worksFragment = WorksListFragment.newInstance();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // replace, not add, so a re-created view does not stack a second list fragment.
        ft.replace(R.id.container_works_collection, worksFragment);
        // commit schedules the transaction, so the child list attaches after this method returns.
        ft.commit();
    }

    private void initHook() {
    }

    @Override
    protected void initToolBar(View view) {
        super.initToolBar(view);
        // Always hosted by OthersProfileActivity, so the toolbar always gets the back arrow.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.arrow_left_drawable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A user found in the local contact store counts as already followed. Otherwise the loaded
     * profile stands in as contactUser, so contactUser is non-null whenever user is.
     */
    private void loadContact() {
        // Looks up the local contact store by the loaded user's id, so user must be set before
        // this runs.
        contactUser = new UserDao(getActivity()).queryContactByUserId(getUser().getId());
        if (contactUser == null) {
            contactUser = user;
            setFollowing(false);
        } else {
            setFollowing(true);
        }
    }

    /**
     * Package-visible and final so ChatClickListener can call it.
     */
    final void startChat() {
        // Does nothing when the session is not logged in.
        if (App.session.isLogined()) {
            // The chat screen receives the user id, the avatar and a display nickname as extras.
            Intent intent = new Intent();
            intent.setClass(getActivity(), ChatActivity.class);
            intent.putExtra("userId", userId);
            // user is set here because the greet listener is attached only after a profile has
            // rendered.
            intent.putExtra("ivAvatar", user.getAvatar());
            String nick = user.getNickname();
            // Falls back to the user id when the profile has no nickname.
            if (TextUtils.isEmpty(nick)) {
                nick = userId;
            }
            Log.i(TAG, "要聊天的nick=" + nick);
            intent.putExtra("nickname", nick);
            getActivity().startActivity(intent);
        }
    }

    final void toggleFollow() {
        // Does nothing until the contact relation has been resolved.
        if (contactUser != null) {
            // Types above 1 (the 2 and 3 set by the follow callbacks) mean this user is already
            // followed.
            if (contactUser.getFollow_type() > ContactListFragment.TYPE_FANS) {
                unfollow();
            } else {
                follow();
            }
        }
    }

    private void unfollow() {
        // The result goes to UnfollowCallback; nothing here changes the button or the counts.
        new FollowApi().unfollow(getUser().getId(), new UnfollowCallback(this));
    }

    private void follow() {
        // The result goes to FollowCallback.
        new FollowApi().follow(getUser().getId(), new FollowCallback(this));
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Called only from the handler after loadContact, because refreshFollowButton reads
     * contactUser.
     */
    private void refreshViews() {
        // The order matters: updateWorksCount reads the works list that refreshWorksList has just
        // parsed.
        bindUserInfo();
        refreshWorksList();
        refreshFollowButton();
        // Collections may still be null here, showing 收藏 0 until OthersCollectionsCallback redraws
        // the count.
        updateCollectionsCount();
        updateWorksCount();
    }

    private void refreshWorksList() {
        // Works are parsed again from the profile's portfolio JSON. Collections come from their
        // own request.
        if (showingCollections) {
            // The flag picks the list, so a refresh keeps whichever tab is open.
            worksFragment.showWorks(collections, true);
        } else {
            // Parsed again on every refresh, so the works tab follows the latest profile.
            works = JsonUtils.fromJson(user.getPortfolio(), new WorksListType(this).getType());
            worksFragment.showWorks(works, false);
        }
    }

    /**
     * Relies on contactUser being non-null, which loadContact ensures once user is set.
     */
    private void refreshFollowButton() {
        // Type 2 shows as followed and 3 as mutual (hovered state). Any other type resets both
        // states.
        if (contactUser.getFollow_type() == ContactListFragment.TYPE_FOLLOW) {
            followButton.setSelected(true);
            followButton.setText("已关注");
        } else if (contactUser.getFollow_type() == ContactListFragment.TYPE_MUTUAL) {
            followButton.setText("互关注");
            followButton.setHovered(true);
        } else {
            followButton.setText("加关注");
            followButton.setSelected(false);
            followButton.setHovered(false);
        }
        // Listeners are attached only once a profile is bound, so these buttons do nothing before
        // that.
        greetButton.setOnClickListener(new ChatClickListener(this));
        followButton.setOnClickListener(new FollowToggleClickListener(this));
    }

    private void bindUserInfo() {
        if (user != null) {
            // avatar_default is passed as the fallback image for the avatar.
            ImageLoaderHelper.displayImage(this, user.getAvatar(), avatarView, R.drawable.avatar_default);
            String nickname = user.getNickname();
            // The nickname is set even when it is empty.
            nicknameView.setText(nickname);
            // Without a nickname extra the title is still empty; the loaded nickname fills it.
            if (toolbarTitle != null && TextUtils.isEmpty(toolbarTitle.getText())) {
                toolbarTitle.setText(nickname);
            }
            String industry = user.getIndustry();
            // The job line is made visible only when an industry is present.
            if (!TextUtils.isEmpty(industry)) {
                jobView.setVisibility(View.VISIBLE);
                jobView.setText(industry);
            }
            Statistics stat = user.getStatistics();
            // The counters keep their layout text when the profile has no statistics.
            if (stat != null) {
                viewCountView.setText(String.valueOf(stat.getViewCount()).trim());
                concernCountView.setText(String.valueOf(stat.getFollowingCount()).trim());
                fansCountView.setText(String.valueOf(stat.getFollowerCount()).trim());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until the profile has loaded.
        if (user == null) return;
        // Positions are read at click time, after layout, so the indicator targets match where the
        // buttons are now.
        saveAnchorPositions();

        switch (v.getId()) {
            case R.id.anchorWorks:
                // Tapping the tab that is already open does nothing.
                if (showingCollections) {
                    // The tapped bar's indicator animates while the other bar's indicator jumps,
                    // keeping both bars in step.
                    anchorIndicator.animate().x(anchorWorksX);
                    pinnedIndicator.setX(anchorWorksX);
                    worksFragment.showWorks(works, false);
                    showingCollections = false;
                }
                break;
            case R.id.anchorCollections:
                if (!showingCollections) {
                    worksFragment.showWorks(collections, true);
                    anchorIndicator.animate().x(anchorCollectionsX);
                    pinnedIndicator.setX(anchorCollectionsX);
                    showingCollections = true;
                }
                break;
            case R.id.pinnedWorks:
                // Mirror of the anchor cases: here the pinned indicator animates and the anchor
                // one jumps.
                if (showingCollections) {
                    worksFragment.showWorks(works, false);
                    pinnedIndicator.animate().x(anchorWorksX);
                    anchorIndicator.setX(anchorWorksX);
                    showingCollections = false;
                }
                break;
            case R.id.pinnedCollections:
                if (!showingCollections) {
                    worksFragment.showWorks(collections, true);
                    pinnedIndicator.animate().x(anchorCollectionsX);
                    anchorIndicator.setX(anchorCollectionsX);
                    showingCollections = true;
                }
                break;
            case R.id.btn_uc_concern:
                // Opens the contact list for this profile, passing isMy false together with its
                // uid and nickname.
                Intent followingIntent = new Intent(getActivity(), ContactActivity.class);
                Bundle followingExtras = new Bundle();
                followingExtras.putBoolean("isMy", false);
                // The following button passes followType 2, and the fans button passes 1.
                followingExtras.putInt("followType", ContactListFragment.TYPE_FOLLOW);
                followingExtras.putString("uid", userId);
                followingExtras.putString("nickname", user.getNickname());
                followingIntent.putExtras(followingExtras);
                getActivity().startActivity(followingIntent);
                break;
            case R.id.btn_uc_fans:
                Intent fansIntent = new Intent(getActivity(), ContactActivity.class);
                Bundle fansExtras = new Bundle();
                fansExtras.putBoolean("isMy", false);
                fansExtras.putInt("followType", ContactListFragment.TYPE_FANS);
                fansExtras.putString("uid", userId);
                fansExtras.putString("nickname", user.getNickname());
                fansIntent.putExtras(fansExtras);
                getActivity().startActivity(fansIntent);
                break;
            default:
                break;
        }
    }

    private void saveAnchorPositions() {
        anchorWorksX = anchorWorksButton.getX();
        anchorCollectionsX = anchorCollectionsButton.getX();
    }

    @Override
    public void onScrollVertical(int y, boolean clampedY) {
        // The pinned copy of the tab bar appears once the scroll offset reaches the in-content
        // bar's top, so the tabs seem to stick at the top.
        if (y >= anchorRootView.getTop()) {
            // For example, with the anchor bar's top at 600, an offset of 600 shows the pinned bar
            // and 599 hides it; INVISIBLE keeps its layout space, so toggling causes no relayout.
            pinnedRootView.setVisibility(View.VISIBLE);
        } else {
            pinnedRootView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        // Forwards the scroll offsets so the works list can track its visible bounds.
        worksFragment.setLayoutBounds(l, t, oldl, oldt);
    }

    /**
     * These refresh helpers use refreshLayout directly, so they must not be called before
     * onCreateView has created it.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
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

    /**
     * Null before onCreateView.
     */
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Implemented by a host activity that wants follow changes; onAttach picks it up by type.
     */
    public interface FollowStateListener {
        void onFollowChanged(boolean nowFollowing);
    }

    /**
     * 仅当内部滚动视图已滚到顶部时才允许下拉刷新
     */
    private class ContentSwipeRefreshLayout extends SwipeRefreshLayout {

        public ContentSwipeRefreshLayout(Context context) {
            super(context);
        }

        /**
         * Returning false lets a pull start a refresh. When the scroll view is hidden, refresh is
         * always allowed.
         */
        @Override
        public boolean canChildScrollUp() {
            // refreshLayout is this same layout, so the lookup searches its own content.
            View garfieldScrollView = refreshLayout.findViewById(R.id.garfieldScrollView);
            if (garfieldScrollView.getVisibility() != View.VISIBLE) {
                return false;
            } else {
                return canScrollUp((GarfieldScrollView) garfieldScrollView);
            }
        }
    }

    /**
     * Returns whether the view can still scroll toward its top.
     */
    private static boolean canScrollUp(View view) {
        // Starts as true, but every branch below assigns it.
        boolean canScroll = true;
        // From API 14 the support helper answers directly for any view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Direction -1 checks upward scrolling.
            canScroll = ViewCompat.canScrollVertically(view, -1);
        } else if (view instanceof AbsListView) {
            // For example, a list whose first visible item is 0, with that child's top at 0 and
            // top padding 0, gives false, so a pull may start a refresh.
            final AbsListView absListView = (AbsListView) view;
            // A list can scroll up if an item above the first is hidden, or if the first child's
            // top sits above the top padding.
            canScroll = absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                    .getTop() < absListView.getPaddingTop());
        } else {
            // Other views can scroll up only when they are scrolled past 0.
            canScroll = view.getScrollY() > 0;
        }
        return canScroll;
    }

    private void updateWorksCount() {
        // A null list counts as 0. For example, five works show as "作品 5" on both tab bars.
        int count = works == null ? 0 : works.size();
        anchorWorksButton.setText("作品 " + count);
        pinnedWorksButton.setText("作品 " + count);
    }

    final void updateCollectionsCount() {
        // Same rule as for works: null counts as 0, and both bars get the same text.
        int count = collections == null ? 0 : collections.size();
        anchorCollectionsButton.setText("收藏 " + count);
        pinnedCollectionsButton.setText("收藏 " + count);
    }


    /**
     * A static nested class carries no implicit reference to the fragment, so the weak reference
     * is its only link.
     */
    static class UserCenterHandler extends Handler {
        /**
         * The only message handled; every other code is ignored.
         */
        static final int MSG_REFRESH = 1;

        /**
         * The weak reference keeps queued messages from holding the fragment after it is gone.
         */
        WeakReference<OthersProfileFragment> fragmentRef;

        UserCenterHandler(final OthersProfileFragment fragment) {
            fragmentRef = new WeakReference<OthersProfileFragment>(fragment);
        }

        @Override
        public void handleMessage(final Message msg) {
            final OthersProfileFragment fragment = fragmentRef.get();
            // Messages that arrive after the fragment is removed are dropped.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH:
                    // Stops the spinner, resolves contactUser, then renders. refreshViews needs
                    // contactUser set first.
                    fragment.setRefreshing(false);
                    fragment.loadContact();
                    fragment.refreshViews();
                    break;

                default:
                    break;
            }
        }
    }
}
