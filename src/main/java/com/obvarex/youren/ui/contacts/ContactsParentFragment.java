package com.obvarex.youren.ui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvarex.youren.AppConfig;
import com.obvarex.youren.R;
import com.obvarex.youren.adapter.ContactsPagerAdapter;
import com.obvarex.youren.ui.LayoutFragment;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.notice.JpushNoticeFragment;

import java.lang.reflect.Field;

/**
 *
 * 联系人主界面，里面又一块根据所选标签刷新的fragment
 *
 */
public class ContactsParentFragment extends LayoutFragment {

    private static final String TAG = ContactsParentFragment.class.getSimpleName();
    private MainActivity mMainActivity;
    private ContactsPagerAdapter mContactsPagerAdapter;
    private FragmentManager mFragmentManager;

    ViewPager mViewPager;
    RequestListFragment requestFragment;
    JpushNoticeFragment noticeFragment;
    private int mSelectedTag;
    public int getSelectedTag() {
        return mSelectedTag;
    }

    public void setSelectedTag(int mSelectedTag) {
        this.mSelectedTag = mSelectedTag;
    }
    // 头部的tag,这三个textiew需要在Parent中引用，方便设置其未读数字提醒
    RadioGroup mTagGroup;
    TextView mFriendCountView;
    TextView mRequestCountView;
    TextView mFansCountView;

    ViewPager.OnPageChangeListener mPageChangeListener = new TagPageChangeListener(this);

    private int mCheckedId;

    public void setCheckedId(int checkedId) {
        mCheckedId = checkedId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_contact_parent;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clearing the support Fragment's private child manager makes getChildFragmentManager
        // build a fresh one on the next attach, instead of reusing one tied to the old activity.
        // If the field was not found it stays null and this step is skipped; errors are only
        // logged.
        try {
            if (mChildFragmentManagerField != null)
                mChildFragmentManagerField.set(this, null);
        } catch (Exception e) {
            Log.e("YouRenContactFrag", "Error setting mChildFragmentManager field", e);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity or this cast throws. The child manager is taken here,
        // after any reset done in onDetach.
        mMainActivity = (MainActivity)activity;
        mFragmentManager = getChildFragmentManager();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.contact_add_contacts, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.w(TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.w(TAG, "onDestroyView");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.v("User", "onOptionsItemSelected");
        switch (item.getItemId()) {
            case R.id.menu_add_contacts:
                /* 跳转到第三方联系人界面 */
                Intent intent = new Intent();
                intent.setClass(getActivity(), ThirdPatyContactsActivity.class);
                startActivity(intent);
                Log.w(TAG, "start ContactsActivity");
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 主界面没有 ActionBar，添加联系人的菜单放在本页的 toolbar 上
        if (getToolbar() != null) {
            getToolbar().setNavigationIcon(null);
            getToolbar().inflateMenu(R.menu.contact_add_contacts);
            getToolbar().setOnMenuItemClickListener(new AddContactsMenuListener(this));
        }
        mViewPager = (ViewPager)view.findViewById(R.id.contact_fragment_container);
        // A limit of 5 covers all four pages, so none is destroyed when swiping away.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setPageMargin(5);
        mViewPager.setOnPageChangeListener(mPageChangeListener);

        mContactsPagerAdapter = new ContactsPagerAdapter(mFragmentManager);
        mViewPager.setAdapter(mContactsPagerAdapter);

        // Page indices are fixed: 0 friends, 1 following, 2 fans, 3 requests, 4 notices. The page and tag
        // listeners, selectInitialPage and onMemberRelationChanged all rely on this order.
        mContactsPagerAdapter.addPage("好友", ContactListFragment.newInstance(ContactListFragment.TYPE_MUTUAL, ""), 0);
        mContactsPagerAdapter.addPage("关注", ContactListFragment.newInstance(ContactListFragment.TYPE_FOLLOW, ""), 1);
        mContactsPagerAdapter.addPage("粉丝", ContactListFragment.newInstance(ContactListFragment.TYPE_FANS, ""),
                2);

        requestFragment = new RequestListFragment();
        mContactsPagerAdapter.addPage("申请", requestFragment, 3);
        noticeFragment = new JpushNoticeFragment();
        mContactsPagerAdapter.addPage("通知", noticeFragment, 4);
        // Must run after the pages are added. Setting the item fires onPageSelected, which checks
        // the matching tag and clears that page's count.
        selectInitialPage();
    }

    @Override
    protected void initViews(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        mTagGroup = (RadioGroup)findViewById(R.id.youren_contact_tag_head_group);
        mFriendCountView = (TextView)findViewById(R.id.tv_all_friend);
        mRequestCountView = (TextView)findViewById(R.id.tv_unread_friend_request);
        mFansCountView = (TextView)findViewById(R.id.tv_unread_new_fans);

        // 设置默认选中的
        mTagGroup.check(R.id.youren_contact_tag_head_friend);

        // The listener is set after the default check, so that check does not move the pager.
        mTagGroup.setOnCheckedChangeListener(new TagCheckedListener(this));
    }

    /* 好友关系的变化 */
    public void onMemberRelationChanged(String member_relation) {
        // member_relation must not be null, because switching on a null String throws.
        switch (member_relation) {
            case "member_relation_create":
                AppConfig.newFansCount++;
                showFansCount();
                if (mViewPager.getCurrentItem() == 2) {
                }
                break;

            case "member_relation_request":
                AppConfig.newRequestCount++;
                // The request list is reloaded only when it is the current page and resumed.
                // Otherwise only the badge with the new count is shown.
                if (mViewPager.getCurrentItem() == 3 && requestFragment.isResumed()) {
                    //当前处于申请界面，并且处于活动状态则更新界面
                    Log.w(TAG, "当前的子frag是申请界面并且处于活动状态");
                    // 重新加载界面
                    requestFragment.reloadRequests();
                } else {
                    //当前不处于申请界面，只更新数字就可以
                    Log.w(TAG, "当前的子frag不是申请界面，只更新顶部的button");
                    refreshRequestBadge(false);
                }
                break;

            case "member_relation_agree":
                AppConfig.newFriendCount++;
                showFriendCount();
                if (mViewPager.getCurrentItem() == 0) {
                }
                break;

            case "member_relation_delete":
                if (mViewPager.getCurrentItem() == 2) {
                }
                break;

        }
    }

    /**
     * 聊天或推送事件到达时刷新本页：未读数字和通知列表
     */
    public void showTab() {
        AppConfig.showTabPending = false;
        if (getView() == null) {
            return;
        }
        if (AppConfig.newFriendCount > 0) {
            showFriendCount();
        }
        if (AppConfig.newFansCount > 0) {
            showFansCount();
        }
        if (AppConfig.newRequestCount > 0) {
            refreshRequestBadge(false);
        }
        if (noticeFragment.isNeedRefresh()) {
            noticeFragment.refreshFrag();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切回联系人标签时补上不在本标签期间到达的事件
        if (!hidden && AppConfig.showTabPending) {
            showTab();
        }
    }

    private void showFriendCount() {
        //刷新并显示
        mFriendCountView.setVisibility(View.VISIBLE);
        // Concatenating with "" turns the count into text. setText with a bare int would be read
        // as a resource id.
        mFriendCountView.setText("" + AppConfig.newFriendCount);
    }

    private void showFansCount() {
        //刷新并显示
        mFansCountView.setVisibility(View.VISIBLE);
        mFansCountView.setText("" + AppConfig.newFansCount);
    }

    /**
     * Passing true hides the badge but still writes the current count. INVISIBLE keeps the badge's
     * space in the layout.
     */
    void refreshRequestBadge(boolean invisible) {
        Log.w(TAG, "刷新新联系人");
        mRequestCountView.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        mRequestCountView.setText("" + AppConfig.newRequestCount);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The host must be a MainActivity. Only one flag is saved, and a conflict takes precedence
        // over a required login.
        if (((MainActivity)getActivity()).conflictFlag) {
            outState.putBoolean("isConflict", true);
        } else if (((MainActivity)getActivity()).isLoginRequired()) {
            outState.putBoolean("account_removed", true);
        }
    }

    private void selectInitialPage() {
        // Unread requests take priority over new fans. With neither, the pager stays on page 0.
        if (AppConfig.newRequestCount > 0) {
            mViewPager.setCurrentItem(3);
        } else if (AppConfig.newFansCount > 0) {
            mViewPager.setCurrentItem(2);
        }
    }

    /**
     * Looked up once by reflection for the reset in onDetach. It is null when the support Fragment
     * has no such field.
     */
    private static final Field mChildFragmentManagerField;
    static
    {
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.e("YouRenContactFrag", "Error getting mChildFragmentManager field", e);
        }
        mChildFragmentManagerField = f;
    }

}
