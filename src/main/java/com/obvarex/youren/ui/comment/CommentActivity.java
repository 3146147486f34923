/*
 * Hosts CommentListFragment in android.R.id.content and passes it the launching Intent's extras as
 * its arguments; the fragment then reads forum_type and id from them.
 */
package com.obvarex.youren.ui.comment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.obvarex.youren.ui.BaseActivity;

/**
 * 全部评论。extras：forum_type（5 作品，2 访谈）和 id（作品或访谈的id）
 */
public class CommentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The extras may be null, in which case newInstance makes a fresh bundle so the title
            // can still be set.
            ft.add(android.R.id.content, CommentListFragment.newInstance(getIntent().getExtras()));
            ft.commit();
        }
    }
}
