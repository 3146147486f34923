/*
 * Shows a user's profile page: a header with avatar, nickname, industry and counts, then a child
 * WorksListFragment that switches between the user's works and collections. refreshUser starts a
 * user-info request and a collections request. When the info arrives, showProfile binds the
 * header, reparses the works and updates both tab counts. The tab bar exists twice, an anchor copy
 * in the scrolling content and a pinned copy shown once scrolling passes the anchor; onClick keeps
 * their indicators aligned. Everything sits in a SwipeRefreshLayout subclass whose pull gesture
 * also calls refreshUser.
 */
package com.obvarex.youren.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvarex.youren.R;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.model.user.Statistics;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.SocialPortfolioApi;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.ui.BaseFragment;
import com.obvarex.youren.ui.contacts.ContactActivity;
import com.obvarex.youren.ui.contacts.ContactListFragment;
import com.obvarex.youren.ui.usercenter.model.PersonWorksData;
import com.obvarex.youren.ui.usercenter.profile.WorksListFragment;
import com.obvarex.youren.util.ImageLoaderHelper;
import com.obvarex.youren.util.JsonUtils;
import com.obvarex.youren.util.UserHelper;
import com.obvarex.youren.widget.CircleImageView;
import com.obvarex.youren.widget.GarfieldScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener, GarfieldScrollView.ScrollListener,
        WorksListFragment.OnWorkDeletedListener {
    /**
     * Log tag shared with UserInfoCallback.
     */
    static final String TAG = UserCenterFragment.class.getSimpleName();
    /**
     * Tab bar inside the scrolling content. Its top is the scroll offset at which the pinned copy
     * is made visible.
     */
    private View anchorRoot;
    /**
     * Second copy of the tab bar, toggled by onScrollVertical.
     */
    private View pinnedRoot;
    private TextView nicknameView;
    private TextView industryView;
    private CircleImageView avatarView;
    private Button anchorWorksButton;
    private Button anchorCollectionsButton;
    private Button pinnedWorksButton;
    private Button pinnedCollectionsButton;

    private TextView viewCountView;
    private TextView concernCountView;
    private TextView fansCountView;

    private TextView titleView;
    private View anchorIndicator;
    private View pinnedIndicator;
    /**
     * Positions of the anchor tab buttons, read again on every click by recordAnchorPositions.
     * Both indicators move to these values so they sit under the chosen tab in either bar.
     */
    private float worksX;
    private float collectionsX;

    private WorksListFragment worksFragment;
    /**
     * Last value passed to onHiddenChanged. It starts false, and onResume skips refreshUser while
     * it is true.
     */
    private boolean hidden;
    /**
     * Id of the user whose data is fetched, taken from UserHelper in onAttach and passed to both
     * requests.
     */
    private String currentId;// 当前id

    /**
     * Created in onCreateView. The refresh helpers near the end all delegate to it, so they
     * require onCreateView to have run.
     */
    private ScrollAwareRefreshLayout rootLayout;
    /**
     * Replaced from UserHelper by UserInfoCallback on each successful fetch. onClick ignores every
     * click while it is null.
     */
    User user;
    /**
     * A single callback instance is reused for every user-info request this fragment makes.
     */
    ProgressApiCallback userCallback = new UserInfoCallback(this);

    /**
     * Filled by CollectionsCallback; stays null until a response that starts with "[" has been
     * parsed.
     */
    List<PersonWorksData> collections;
    /**
     * Parsed from user.getPortfolio() in refreshChildWorks, and only while the works tab is
     * showing. Null is counted as zero by updateWorksCount.
     */
    private ArrayList<PersonWorksData> works;
    /**
     * Selects which list the child fragment shows. It starts false, so works come first.
     */
    private boolean showingCollections;

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(TAG, "onAttach");
        // getUser must return a user here, since its id is read at once. The first fetch starts
        // before onCreateView has run.
        user = UserHelper.getUser();
        currentId = user.getId();
        refreshUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    public static UserCenterFragment newInstance() {
        UserCenterFragment fragment = new UserCenterFragment();
        Bundle args = new Bundle();
        args.putString("title", "我的资料");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    /**
     * 更新个人信息
     */
    final void refreshUser() {
        Log.i(TAG, "appCurrentId==" + currentId);
        AppConfig.profileChanged = false;
        UserHelper.fetchUserInfo(userCallback, currentId);
        fetchCollections(currentId);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The menu is inflated only after onCreateView has set up the toolbar through initToolBar.
        toolbar.inflateMenu(R.menu.profile);
        toolbar.setOnMenuItemClickListener(new ProfileMenuListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Storing the flag lets onResume skip a reload while the fragment is hidden behind another
        // one.
        this.hidden = hidden;
        //重新显示时，重新加载用户中心数据，完成刷新
        if (!hidden) {
            refreshUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onHiddenChanged, every return to a visible state reloads the data. A
        // hidden fragment that resumes with its activity does not reload.
        if (!hidden) {
            refreshUser();
        }
    }

    /**
     * 展示个人信息
     */
    final void showProfile() {
        // Requires the fragment's view to exist. A missing respectRootView turns the whole update
        // into a no-op.
        View rootView = getView().findViewById(R.id.respectRootView);
        if (rootView != null) {
            if (rootView.getVisibility() == View.INVISIBLE) {
                rootView.setVisibility(View.VISIBLE);
            }
            // The order matters: refreshChildWorks reparses works before updateWorksCount reads
            // its size.
            bindProfileInfo();
            refreshChildWorks();
            updateCollectionsCount();
            updateWorksCount();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The refresh layout wraps the inflated content so that the pull gesture covers the whole
        // page. Its canChildScrollUp asks the inner scroll view instead of the direct child.
        rootLayout = new ScrollAwareRefreshLayout(container.getContext());
        rootLayout.setColorSchemeResources(R.color.refreshColor1, R.color.refreshColor2, R.color.refreshColor3, R.color.refreshColor4);

        // attachToRoot is false because the content is added to rootLayout below, not to
        // container.
        View contentView = inflater.inflate(R.layout.frag_my_profile, container, false);

        rootLayout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initToolBar(rootLayout);

        GarfieldScrollView scrollView = (GarfieldScrollView) rootLayout.findViewById(R.id.garfieldScrollView);

        anchorRoot = rootLayout.findViewById(R.id.anchorRoot);
        anchorWorksButton = (Button) rootLayout.findViewById(R.id.anchorWorks);
        anchorCollectionsButton = (Button) rootLayout.findViewById(R.id.anchorCollections);
        anchorIndicator = rootLayout.findViewById(R.id.anchorIndicator);

        pinnedRoot = rootLayout.findViewById(R.id.pinnedRoot);
        pinnedWorksButton = (Button) pinnedRoot.findViewById(R.id.pinnedWorks);
        pinnedCollectionsButton = (Button) pinnedRoot.findViewById(R.id.pinnedCollections);
        pinnedIndicator = pinnedRoot.findViewById(R.id.pinnedIndicator);

        // Scroll events from this view drive both the pinned bar (onScrollVertical) and the child
        // list (onScrolled).
        scrollView.setOnOverScrolled(this);
        anchorWorksButton.setOnClickListener(this);
        anchorCollectionsButton.setOnClickListener(this);
        pinnedWorksButton.setOnClickListener(this);
        pinnedCollectionsButton.setOnClickListener(this);

        avatarView = (CircleImageView) rootLayout.findViewById(R.id.iv_uc_avatar);
        nicknameView = (TextView) rootLayout.findViewById(R.id.tv_uc_nickname);
        industryView = (TextView) rootLayout.findViewById(R.id.tv_my_job);
        viewCountView = (TextView) rootLayout.findViewById(R.id.tv_view_count);
        concernCountView = (TextView) rootLayout.findViewById(R.id.tv_concern_count);
        fansCountView = (TextView) rootLayout.findViewById(R.id.tv_fans_count);

        Button concernButton = (Button) rootLayout.findViewById(R.id.btn_uc_concern);
        Button fansButton = (Button) rootLayout.findViewById(R.id.btn_uc_fans);
        ImageButton editButton = (ImageButton) rootLayout.findViewById(R.id.btn_edit_profile);
        avatarView.setOnClickListener(this);
        concernButton.setOnClickListener(this);
        fansButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        // Each onCreateView creates a new child and replaces whatever the container held, so
        // worksFragment always refers to the child now shown.
        worksFragment = WorksListFragment.newInstance();
        FragmentManager childFm = getChildFragmentManager();
        FragmentTransaction ft = childFm.beginTransaction();
        ft.replace(R.id.container_works_collection, worksFragment);
        ft.commit();
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootLayout already exists here, because onCreateView has returned it.
        setOnRefreshListener(new ProfileRefreshListener(this));//设置刷新监听器
    }


    @Override
    protected void initToolBar(View root) {
        super.initToolBar(root);
        // A back arrow is shown only when the page is hosted by OthersProfileActivity.
        if (getActivity() instanceof OthersProfileActivity) {
            toolbar.setNavigationIcon(R.drawable.arrow_left_drawable);
        }
    }

    @Override
    public void onClick(View v) {
        if (user == null) {
            return;
        }
        // Reads the anchor button positions on each click, so the indicators use the current
        // layout rather than values from before the first layout pass.
        recordAnchorPositions();
        switch (v.getId()) {
            case R.id.iv_uc_avatar:
            case R.id.btn_edit_profile:
                // 点击进入个人资料编辑界面
                Intent profileIntent = new Intent(getActivity(), MyProfileActivity.class);
                // The edit screen is started from the activity, so its result is delivered to the
                // activity's onActivityResult.
                getActivity().startActivityForResult(profileIntent, 3573);
                break;
            case R.id.btn_uc_concern:
                // 进入关注界面
                Intent concernIntent = new Intent(getActivity(), ContactActivity.class);
                concernIntent.putExtra("followType", ContactListFragment.TYPE_FOLLOW);
                getActivity().startActivity(concernIntent);
                break;
            case R.id.btn_uc_fans:
                // 进入粉丝界面
                Intent fansIntent = new Intent(getActivity(), ContactActivity.class);
                fansIntent.putExtra("followType", ContactListFragment.TYPE_FANS);
                getActivity().startActivity(fansIntent);
                break;
            case R.id.anchorWorks:
                // Switching to the tab already shown does nothing. The tapped bar's indicator
                // animates while the other bar's indicator jumps to the same x. For example,
                // tapping anchorWorks while collections are shown animates anchorIndicator to
                // worksX and sets pinnedIndicator to worksX at once.
                if (showingCollections) {
                    worksFragment.showWorks(works, false);
                    anchorIndicator.animate().x(worksX);
                    pinnedIndicator.setX(worksX);
                    showingCollections = false;
                }
                break;
            case R.id.anchorCollections:
                if (!showingCollections) {
                    // collections may still be null if its reply has not arrived or was not an
                    // array, and it is passed to the child as it is.
                    worksFragment.showWorks(collections, true);
                    anchorIndicator.animate().x(collectionsX);
                    pinnedIndicator.setX(collectionsX);
                    showingCollections = true;
                }
                break;
            case R.id.pinnedWorks:
                if (showingCollections) {
                    worksFragment.showWorks(works, false);
                    pinnedIndicator.animate().x(worksX);
                    anchorIndicator.setX(worksX);
                    showingCollections = false;
                }
                break;
            case R.id.pinnedCollections:
                if (!showingCollections) {
                    worksFragment.showWorks(collections, true);
                    pinnedIndicator.animate().x(collectionsX);
                    anchorIndicator.setX(collectionsX);
                    showingCollections = true;
                }
                break;
            default:
        }//end switch
    }

    private void recordAnchorPositions() {
        worksX = anchorWorksButton.getX();
        collectionsX = anchorCollectionsButton.getX();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }//end onActivityResult()

    /**
     * 删除作品或取消收藏后重新加载，更新作品数和收藏数
     */
    @Override
    public void onWorkDeleted(String worksId) {
        refreshUser();
    }


    private void fetchCollections(String uid) {
        // 加载收藏列表
        SocialPortfolioApi.getInstance().addToCollection(uid, new CollectionsCallback(this));
    }

    private void updateWorksCount() {
        // Both bars get the same label. A portfolio that parsed to 3 items gives "作品 3", and null
        // works gives "作品 0".
        int size = works == null ? 0 : works.size();
        anchorWorksButton.setText("作品 " + size);
        pinnedWorksButton.setText("作品 " + size);
    }

    /**
     * Shows AppConfig.collectionCount, which CollectionsCallback sets; it keeps its old value when a
     * response is not a JSON array.
     */
    final void updateCollectionsCount() {
        int count = AppConfig.collectionCount;
        anchorCollectionsButton.setText("收藏 " + count);
        pinnedCollectionsButton.setText("收藏 " + count);
    }


    /**
     * 收藏列表返回时，若正在显示收藏，刷新网格
     */
    final void showCollectionsIfShown() {
        if (showingCollections) {
            worksFragment.showWorks(collections, true);
        }
    }

    /**
     * 刷新我的页面（用于接口调用请求后结果处理）
     */
    private void refreshChildWorks() {
        // Replies can arrive after the fragment has left its activity, so the child list is
        // touched only while the fragment is attached and added.
        if (isDetached() || !isAdded()) {
            Log.e(TAG, "is Detached||!isAdded");
            return;
        }
        Log.i(TAG, "refreshChildWorks");

        // While collections are shown, works is not reparsed. updateWorksCount then shows the size
        // from the last parse, or 0 if there has been none.
        if (showingCollections) {
            worksFragment.showWorks(collections, true);
        } else {
            // The assignment requires JsonUtils to return an ArrayList for this type.
            works = JsonUtils.fromJson(user.getPortfolio(), new PortfolioTypeToken(this).getType());
            worksFragment.showWorks(works, false);
        }
    }

    private void bindProfileInfo() {
        if (user != null) {
            String userAvatar = user.getAvatar();
            ImageLoaderHelper.displayImage(mActivity, userAvatar, avatarView,
                    R.drawable.avatar_default);//设置圆形头像
            String userNickName = user.getNickname();//设置昵称
            nicknameView.setText(userNickName);
            String userJob = user.getIndustry();
            //设置行业
            if (!TextUtils.isEmpty(userJob)) {
                industryView.setVisibility(View.VISIBLE);
                industryView.setText(userJob);
            }

            Statistics stat = user.getStatistics();
            //设置浏览，关注，粉丝
            if (stat != null) {
                viewCountView.setText(String.valueOf(stat.getViewCount()).trim());
                concernCountView.setText(String.valueOf(stat.getFollowingCount()).trim());
                fansCountView.setText(String.valueOf(stat.getFollowerCount()).trim());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    /**
     * 刷新作品列表（内部）
     */
    private void refreshWorks() {
        Log.i(TAG, "refreshWorks");
        if (user == null) {
            Log.e(TAG, "warn :when refresh works ,user null");
            return;
        }
        if (user.getPortfolio() == null || user.getPortfolio().size() < 1) {
            return;
        }
        if (getActivity() == null || !isAdded()) {
            Log.e(TAG, "getActivity() == null || !isAdded()");
            return;
        }
        worksFragment.showWorks(works, false);
    }

    @Override
    public void onScrollVertical(int y, boolean clampedY) {
        // For example, with anchorRoot.getTop() at 600, scroll y 599 hides the pinned bar and 600
        // shows it.
        if (y >= anchorRoot.getTop()) {
            pinnedRoot.setVisibility(View.VISIBLE);
        } else {
            pinnedRoot.setVisibility(View.INVISIBLE);
        }
    }

    private void logLayoutMetrics() {
        Log.d(TAG, "onResume," +
                "rootView.getX" + rootLayout.getX() + "," +
                "rootView.getY=" + rootLayout.getY() + "," +
                "rootView.getWitdh=" + rootLayout.getWidth() + "," +
                "rootView.getHeith=" + rootLayout.getHeight() + "," +
                "rootView.getTranslationX=" + rootLayout.getTranslationX() + "," +
                "rootView.getTranslationY=" + rootLayout.getTranslationY());

        Log.d(TAG, "onResume," +
                "anchorIndicator.getX" + anchorIndicator.getX() + "," +
                "anchorIndicator.getY=" + anchorIndicator.getY() + "," +
                "anchorIndicator.getWitdh=" + anchorIndicator.getWidth() + "," +
                "anchorIndicator.getHeith=" + anchorIndicator.getHeight() + "," +
                "anchorIndicator.getTranslationX=" + anchorIndicator.getTranslationX() + "," +
                "anchorIndicator.getTranslationY=" + anchorIndicator.getTranslationY());
    }

    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        // Passes every scroll change of the outer scroll view on to the child list.
        worksFragment.setLayoutBounds(l, t, oldl, oldt);
    }

    /**
     * These helpers all delegate to rootLayout and so need onCreateView to have run first.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        rootLayout.setOnRefreshListener(listener);
    }

    public boolean isRefreshing() {
        return rootLayout.isRefreshing();
    }

    public void setRefreshing(boolean refreshing) {
        rootLayout.setRefreshing(refreshing);
    }

    public void setColorScheme(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
        rootLayout.setColorScheme(colorRes1, colorRes2, colorRes3, colorRes4);
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return rootLayout;
    }

    /**
     * Reports whether the view can still scroll toward its top. From API 14, ViewCompat answers
     * directly with direction -1. Before that, a list can scroll up when it has children and
     * either its first visible item is past position 0 or the first child's top lies above the top
     * padding. Any other view can scroll up when its scroll offset is positive. For example, an
     * empty list gives false, and so does a list showing item 0 with its top at 0 and padding 0.
     */
    private static boolean canViewScrollUp(View view) {
        boolean canScroll = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            canScroll = ViewCompat.canScrollVertically(view, -1);
        } else if (view instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) view;
            canScroll = absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView
                    .getChildAt(0)
                    .getTop() < absListView.getPaddingTop());
        } else {
            canScroll = view.getScrollY() > 0;
        }
        return canScroll;
    }

    /**
     * SwipeRefreshLayout lets a pull start only when canChildScrollUp returns false. Here the
     * answer comes from the scroll view, so a pull refreshes only when it is at its top. A scroll
     * view that is not visible counts as being at the top.
     */
    private class ScrollAwareRefreshLayout extends SwipeRefreshLayout {

        public ScrollAwareRefreshLayout(Context context) {
            super(context);
        }

        @Override
        public boolean canChildScrollUp() {
            // The lookup goes through the outer fragment's rootLayout field, which is this same
            // layout, and it is repeated on every call.
            GarfieldScrollView scrollView = (GarfieldScrollView) rootLayout.findViewById(R.id.garfieldScrollView);
            return scrollView.getVisibility() == View.VISIBLE && canViewScrollUp(scrollView);
        }
    }
}
