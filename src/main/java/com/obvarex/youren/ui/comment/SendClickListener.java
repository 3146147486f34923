/*
 * Reads the trimmed input, shows the fragment's progress dialog, and sends through CommentApi with
 * a PostCallback that resets the fragment on success.
 */
package com.obvarex.youren.ui.comment;

import android.text.TextUtils;
import android.view.View;

import com.obvarex.youren.R;
import com.obvarex.youren.netapi.CommentApi;
import com.obvarex.youren.util.ToastUtil;

/**
 * 发送：有被回复的评论时发回复，否则发主评论；内容为空时提示
 */
class SendClickListener implements View.OnClickListener {
    final CommentListFragment fragment;

    SendClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Trimming makes input of only spaces count as empty: "  " becomes "" and gets the alert
        // instead of a request.
        String text = fragment.commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showFragmentToastRes(fragment, R.string.comment_alert);
            return;
        }
        fragment.showProgressDialog(null, "正在发送评论");
        // replyToId is set by onReply and cleared by onCommentPosted, so it decides between
        // postReply and postComment.
        if (fragment.replyToId != null) {
            new CommentApi().postReply(fragment.replyToId, text, new PostCallback(fragment));
        } else {
            new CommentApi().postComment(fragment.forumType, fragment.itemId, text, new PostCallback(fragment));
        }
    }
}
