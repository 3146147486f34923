/*
 * Common base for fragments. It holds the host activity in mActivity between onAttach and
 * onDetach. In onResume and onPause it reports page start and end to the analytics agent, keyed by
 * the concrete class name. In onViewCreated it finds the toolbar and progress bar by id and fills
 * the toolbar title from the "title" argument. Subclasses can override refreshFrag, use the
 * needRefresh flag as a refresh hook, and call onHandleBackAsUp for up navigation.
 */
package com.obvarex.youren.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvarex.youren.R;

public class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();
    protected ProgressBar commonProgressBar;
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that window; listeners such
     * as BaseBackListener must only run while attached.
     */
    public FragmentActivity mActivity;
    protected boolean needRefresh;
    protected ProgressDialogFragment progressDiagFrag;
    protected Toolbar toolbar;
    protected TextView toolbarTitle;

    public void refreshFrag() {
    }

    public boolean isNeedRefresh() {
        return this.needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Creates and remembers one progress dialog fragment; showing it is left to the caller, and a
     * later call replaces the one that dismissProgressDiaFrag will close.
     */
    public ProgressDialogFragment newProgressDiaFrag(String title, String message) {
        this.progressDiagFrag = ProgressDialogFragment.newInstance(title, message);
        return this.progressDiagFrag;
    }

    public void dismissProgressDiaFrag() {
        if (this.progressDiagFrag != null) {
            this.progressDiagFrag.dismiss();
        }
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        this.mActivity = (AppCompatActivity) activity;
        Log.w(TAG, getClass().getSimpleName() + "--onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mActivity = null;
        Log.w(TAG, getClass().getSimpleName() + "--onDetach");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initToolBar runs before setTitle because setTitle writes into toolbarTitle, which
        // initToolBar looks up; with no toolbar in the layout, the title step does nothing.
        initToolBar(view);
        initProgressbar(view);
        setTitle();
    }

    protected void setTitle() {
        if (getArguments() != null && this.toolbarTitle != null) {
            String title = getArguments().getString("title");
            // An empty or missing title leaves whatever text the layout already set.
            if (!TextUtils.isEmpty(title)) {
                this.toolbarTitle.setText(title);
            }
        }
    }

    protected void initToolBar(View view) {
        this.toolbar = (Toolbar) view.findViewById(R.id.my_toolbar_actionbar);
        if (this.toolbar == null) {
            Log.i(TAG, "initToolBar,however toolbar is null");
            return;
        }
        this.toolbarTitle = (TextView) this.toolbar.findViewById(R.id.toolbar_title);
        this.toolbar.setNavigationOnClickListener(new BaseBackListener(this));
    }

    protected void initProgressbar(View view) {
        this.commonProgressBar = (ProgressBar) view.findViewById(R.id.commonProgressbar);
    }

    protected void onHandleBackAsUp() {
        Intent upIntent = NavUtils.getParentActivityIntent(this.mActivity);
        // When the activity was started in another task, a fresh stack with the parent chain is
        // built; otherwise it navigates up within the current task.
        if (NavUtils.shouldUpRecreateTask(this.mActivity, upIntent)) {
            TaskStackBuilder.create(this.mActivity).addNextIntentWithParentStack(upIntent).startActivities();
        } else {
            NavUtils.navigateUpTo(this.mActivity, upIntent);
        }
    }
}
