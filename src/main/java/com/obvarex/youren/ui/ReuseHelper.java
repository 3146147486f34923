/*
 * Hosts a fragment chosen by class name from the launching Intent. isApplicable checks that the
 * "fragment" extra is present, prepare instantiates that class with the "args" bundle, and
 * complete adds the result to android.R.id.content. prepare must run before complete, because
 * complete adds whatever prepare stored.
 */
package com.obvarex.youren.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * ReusingActivity 的帮助类：把 Intent 里指定的 Fragment 放进 android.R.id.content
 */
public class ReuseHelper {
    static final String EXTRA_FRAGMENT = "fragment";
    static final String EXTRA_ARGS = "args";

    private final FragmentActivity activity;
    private Fragment fragment;

    public static boolean isApplicable(Activity activity) {
        // Both checks are needed: an Intent without the "fragment" extra means this helper does
        // not apply.
        return activity.getIntent() != null && activity.getIntent().getStringExtra(EXTRA_FRAGMENT) != null;
    }

    public ReuseHelper(Activity activity) {
        // The cast throws ClassCastException unless the host is a FragmentActivity.
        this.activity = (FragmentActivity) activity;
    }

    /**
     * 取得要显示的 Fragment 类
     */
    public void prepare() {
        String name = activity.getIntent().getStringExtra(EXTRA_FRAGMENT);
        // The class name must name a Fragment subclass that can be instantiated; the "args" bundle
        // becomes its arguments.
        fragment = Fragment.instantiate(activity, name, activity.getIntent().getBundleExtra(EXTRA_ARGS));
    }

    public void setUp() {
    }

    /**
     * 恢复的页面已有 Fragment，不再添加
     */
    public void complete() {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentById(android.R.id.content) == null) {
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
