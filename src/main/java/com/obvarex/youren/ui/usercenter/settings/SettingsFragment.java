/*
 * Shows the settings menu and routes each item. The password, notification, feedback and about
 * items replace the content area with their page and push it on the back stack, and invite opens
 * the contacts activity. Clear cache and logout first ask for confirmation in a dialog that
 * targets this fragment, and the answer returns through onActivityResult with the matching request
 * code. cacheSize is measured once in onCreate and shown on the item; after a clear, the clear
 * callback sets it to zero and updates the item text.
 */
package com.obvarex.youren.ui.usercenter.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvarex.youren.App;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.AlertDialogFragment;
import com.obvarex.youren.ui.BaseFragment;
import com.obvarex.youren.ui.contacts.ThirdPatyContactsActivity;
import com.obvarex.youren.util.CacheUtil;
import com.obvarex.youren.util.UserHelper;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * 更改密码
     */
    private TextView changePasswordItem;
    /**
     * 消息通知
     */
    private TextView msgNotifyItem;
    /**
     * 清空缓存
     */
    TextView clearCacheItem;
    /**
     * 注销账号
     */
    private TextView logoutItem;
    /**
     * 推荐应用
     */
    private TextView inviteItem;
    /**
     * 意见反馈
     */
    private TextView feedbackItem;
    /**
     * 关于
     */
    private TextView aboutItem;

    /**
     * These request codes tell onActivityResult which confirmation dialog answered, so they must
     * stay distinct.
     */
    private static final int REQUEST_CLEAR_CACHE =1;
    private static final int REQUEST_LOGOUT =2;

    /**
     * Text for the cache item. It is filled in onCreate and kept across view rebuilds for as long
     * as this fragment instance lives.
     */
    String cacheSize;

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString("title", "设置中心");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // A new instance starts with cacheSize null, so the cache is measured here once, when the
        // fragment is created.
        if (TextUtils.isEmpty(cacheSize)) {
            cacheSize = CacheUtil.getCacheSize(getActivity());
        }
    }

    /**
     * Only logs the lifecycle step; the behaviour is the base class's.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.frag_settings, container, false);

        changePasswordItem = (TextView) view.findViewById(R.id.tv_settings_change_password);
        msgNotifyItem = (TextView) view.findViewById(R.id.tv_settings_msg_notify);
        clearCacheItem = (TextView) view.findViewById(R.id.tv_settings_clear_cache);
        logoutItem = (TextView) view.findViewById(R.id.tv_settings_login_out);
        inviteItem = (TextView) view.findViewById(R.id.tv_settings_invite);
        feedbackItem = (TextView) view.findViewById(R.id.tv_settings_feedback);
        aboutItem = (TextView) view.findViewById(R.id.tv_settings_about);


        // The view is rebuilt each time the user comes back from a pushed page, so the stored
        // cacheSize is used rather than measuring again; after a clear it shows the zero value.
        clearCacheItem.setText("当前缓存：" + cacheSize + ",点击清空");

        bindListeners();
        return view;
    }

    /**
     * Every item routes to the single onClick below, which dispatches on the view id.
     */
    void bindListeners() {
        changePasswordItem.setOnClickListener(this);
        msgNotifyItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        logoutItem.setOnClickListener(this);
        inviteItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
        switch (v.getId()) {
            case R.id.tv_settings_change_password:
                // Change password.
                FragmentTransaction changePasswordTransaction = getFragmentManager().beginTransaction();
                // Replacing android.R.id.content swaps out this menu, and addToBackStack lets back
                // return to it with a fresh view from onCreateView.
                changePasswordTransaction.replace(android.R.id.content, ChangePasswordFragment.newInstance());
                changePasswordTransaction.addToBackStack("changePwd");
                changePasswordTransaction.commit();
                break;
            case R.id.tv_settings_msg_notify:
                // notify settings
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(android.R.id.content, PrivateChatSettingsFragment.newInstance());
                transaction.addToBackStack("msg");
                transaction.commit();
                break;
            case R.id.tv_settings_clear_cache:
                // Clear cache.
                Bundle args = new Bundle();
                args.putString("title", getString(R.string.clear_cache_title));
                args.putString("msg", getString(R.string.clear_cache_hint));
                AlertDialogFragment clearCacheFragment = AlertDialogFragment.newInstance(args);
                // onActivityResult matches this request code and clears the cache only for
                // RESULT_OK.
                clearCacheFragment.setTargetFragment(this, REQUEST_CLEAR_CACHE);
                // Shown in this fragment's own manager, where the target lives.
                clearCacheFragment.show(getFragmentManager(), "clearcache");
                break;
            case R.id.tv_settings_login_out:

                // logout
                Bundle logoutBundle = new Bundle();
                logoutBundle.putString("title", getString(R.string.logout_title));
                logoutBundle.putString("msg", getString(R.string.logout_hint));
                AlertDialogFragment logoutFragment = AlertDialogFragment.newInstance(logoutBundle);
                logoutFragment.setTargetFragment(this, REQUEST_LOGOUT);
                // Same confirmation flow as clearing the cache, with the logout request code and a
                // different tag.
                logoutFragment.show(getFragmentManager(), "logout");
                break;

            case R.id.tv_settings_invite:
                // Invite leaves the settings flow for a separate activity instead of pushing a
                // back-stack page.
                Intent intent = new Intent(getActivity(), ThirdPatyContactsActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_settings_feedback:
                // 意见反馈
                FragmentTransaction feedbackTransaction = getFragmentManager().beginTransaction();
                feedbackTransaction.replace(android.R.id.content, FeedbackFragment.newInstance());
                feedbackTransaction.addToBackStack("feedback");
                feedbackTransaction.commit();
                break;
            case R.id.tv_settings_about:
                // sth about.
                FragmentTransaction aboutTransaction = getFragmentManager().beginTransaction();
                aboutTransaction.replace(android.R.id.content, AboutFragment.newInstance());
                aboutTransaction.addToBackStack("about");
                aboutTransaction.commit();
                break;

            default:
        }
        } catch (IllegalStateException e) {
            // A commit or dialog show after the activity has saved its state throws
            // IllegalStateException; the click is then dropped and only logged.
            Log.e(TAG, "java.lang.IllegalStateException:" + e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK does nothing, and request codes that match no case fall
        // through the switch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CLEAR_CACHE:
                    clearCache();
                    break;
                case REQUEST_LOGOUT:
                    logout();
                    break;
            }
        }
    }

    private void clearCache() {
        // Clearing runs through CacheUtil, and the callback updates the item text and cacheSize
        // once it reports success.
        CacheUtil.clearCache(getActivity(), new ClearCacheCallback(this));
    }

    void logout(){
        // The app-wide logout runs first, with null passed as its argument, before the
        // activity-level cleanup below.
        App.getInstance().logout(null);
        // 清除保存的用户，回到主界面结束服务器会话并打开登录页
        UserHelper.logout(getActivity());
    }



    public static class SettingsDialogFragment extends DialogFragment {

    }

}
