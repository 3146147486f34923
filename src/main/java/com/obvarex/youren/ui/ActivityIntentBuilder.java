/*
 * Fluent builder: from(fragment) sets the launching fragment, with(class, args) picks the fragment
 * to show, and build returns an Intent for ReusingActivity carrying the class name and the
 * optional args. with must be called before build.
 */
package com.obvarex.youren.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 生成打开 ReusingActivity 的 Intent，由它显示指定的 Fragment
 */
public class ActivityIntentBuilder {
    private final Fragment from;
    private Class<? extends Fragment> fragmentClass;
    private Bundle args;

    private ActivityIntentBuilder(Fragment from) {
        this.from = from;
    }

    public static ActivityIntentBuilder from(Fragment fragment) {
        return new ActivityIntentBuilder(fragment);
    }

    public ActivityIntentBuilder with(Class<? extends Fragment> clz, Bundle bundle) {
        this.fragmentClass = clz;
        this.args = bundle;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(from.getActivity(), ReusingActivity.class);
        // Throws NullPointerException if with was never called, because fragmentClass is still
        // null.
        intent.putExtra(ReuseHelper.EXTRA_FRAGMENT, fragmentClass.getName());
        if (args != null) {
            intent.putExtra(ReuseHelper.EXTRA_ARGS, args);
        }
        return intent;
    }
}
