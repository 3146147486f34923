/*
 * Opens CommentActivity for the work shown by the fragment. The fragment's arguments are passed
 * along, with the forum type and the work id added.
 */
package com.obvarex.youren.ui.works;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvarex.youren.ui.comment.CommentActivity;

class CommentClickListener implements View.OnClickListener {
    final WorksDetailFragment fragment;

    CommentClickListener(WorksDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.mActivity, CommentActivity.class);
        // The fragment must have been created with arguments: if getArguments returned null, the
        // putString calls below would throw.
        Bundle extras = fragment.getArguments();
        // "5" is the same type postComment uses for a work.
        extras.putString("forum_type", "5");
        extras.putString("id", fragment.worksId);
        intent.putExtras(extras);
        fragment.startActivity(intent);
    }
}
