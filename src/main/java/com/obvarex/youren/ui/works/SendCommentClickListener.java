/*
 * Sends the text typed in the comment box as either a reply or a top-level comment on the work.
 * The choice depends on the fragment's replying flag.
 */
package com.obvarex.youren.ui.works;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.obvarex.youren.R;
import com.obvarex.youren.netapi.CommentApi;
import com.obvarex.youren.util.ToastUtil;

class SendCommentClickListener implements View.OnClickListener {
    final WorksDetailFragment fragment;

    SendCommentClickListener(WorksDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed first, so input made only of spaces counts as empty.
        String commentText = fragment.getTextById(R.id.et_comment).trim();
        // TextUtils.isEmpty already covers both null and "", so any blank input stops here with a
        // toast and sends nothing.
        boolean commentEmpty = TextUtils.isEmpty(commentText) || commentText.equals("");
        if (commentEmpty) {
            ToastUtil.showToast(fragment.mActivity, fragment.getString(R.string.comment_alert));
        } else {
            // The progress dialog is shown before either request starts.
            fragment.showProgressDialog(null, "正在发送评论");
            if (fragment.replying) {
                Log.w(WorksDetailFragment.LOG_TAG, "二级评论");
                CommentApi api = new CommentApi();
                // Replies and top-level comments both report through commentPostCallback.
                api.postReply(fragment.getReplyToId(), commentText, fragment.commentPostCallback);
            } else {
                Log.w(WorksDetailFragment.LOG_TAG, "主评论");
                CommentApi api = new CommentApi();
                // The top-level comment is filed under forum type "5" with the work id, the same
                // pair CommentClickListener passes to CommentActivity.
                api.postComment("5", fragment.worksId, commentText, fragment.commentPostCallback);
            }
        }
    }
}
