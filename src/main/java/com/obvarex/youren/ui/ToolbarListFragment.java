/*
 * Base list fragment for pages with a toolbar. onAttach keeps the host as a FragmentActivity,
 * onViewCreated wires the toolbar and then applies a non-empty "title" argument, and onResume and
 * onPause report page start and end to the Umeng analytics agent. Titles go to the toolbar's title
 * view when there is one. navigateUp relies on the parent activity declared for the host.
 */
package com.obvarex.youren.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obvarex.youren.R;

/**
 * ListFragment base that sets up an optional toolbar with a back arrow. It passes the concrete
 * subclass's simple name on resume and pause.
 */
public class ToolbarListFragment extends ListFragment {
    /**
     * Null when the layout has no toolbar, or when the toolbar has no R.id.toolbar_title view.
     */
    private TextView titleView;
    /**
     * Set in onAttach and not cleared anywhere in this class; navigateUp depends on it.
     */
    public FragmentActivity activity;
    protected Toolbar toolbar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is looked up first so that setTitle can find titleView when the title
        // argument is applied.
        initToolbar(view);

        if (getArguments() != null) {
            String title = getArguments().getString("title");
            // isEmpty covers both a missing and an empty title, and in either case the existing
            // title stays.
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity; any other Activity throws ClassCastException here.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the runtime subclass name, so a subclass called FooFragment reports
        // "FooFragment". Every onPageStart here is matched by onPageEnd in onPause.
        com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * Call only after onAttach, because it reads the activity field.
     */
    protected void navigateUp() {
        Intent upIntent = NavUtils.getParentActivityIntent(activity);

        // When Up leaves this app's task, the parent back stack is rebuilt in a new task;
        // otherwise the existing parent is used.
        if (NavUtils.shouldUpRecreateTask(activity, upIntent))
            TaskStackBuilder.create(activity).addNextIntentWithParentStack(upIntent).startActivities();
        else
            NavUtils.navigateUpTo(activity, upIntent);
    }

    protected void initToolbar(View rootView) {
        // The layout may omit the toolbar. Then there is no back arrow and titles go to the
        // activity.
        toolbar = (Toolbar) rootView.findViewById(R.id.my_toolbar_actionbar);
        if (toolbar != null) {
            // If this lookup fails, titleView stays null and setTitle falls back to the activity
            // title.
            titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbar.setNavigationIcon(R.drawable.arrow_left_drawable);
            toolbar.setNavigationOnClickListener(new ToolbarListBackListener(this));
        }
    }

    /**
     * Falls back to the activity title when there is no toolbar title view, and does nothing while
     * detached.
     */
    protected void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        } else if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }
}
