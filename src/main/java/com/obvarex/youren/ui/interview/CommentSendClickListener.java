/*
 * Handles the send button. It trims the comment input, and if anything remains it shows a progress
 * dialog and posts the text. The text goes either as a reply to the comment chosen through onReply
 * or as a top-level comment on the interview, and both paths report to the fragment's
 * replyCallback.
 */
package com.obvarex.youren.ui.interview;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.obvarex.youren.R;
import com.obvarex.youren.netapi.CommentApi;
import com.obvarex.youren.util.ToastUtil;

final class CommentSendClickListener implements View.OnClickListener {
    final InterviewDetailFragment fragment;

    CommentSendClickListener(InterviewDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String commentStr = fragment.getTextById(R.id.et_comment).trim();
        // Blank or whitespace-only input never reaches the API; it only shows the comment_alert
        // string.
        if (!TextUtils.isEmpty(commentStr) && !commentStr.equals("")) {
            fragment.showProgressDialog(null, "正在发送评论");
            if (fragment.replyMode) {
                //if reply mode,nevigate to the lowerlevel comment posting api
                Log.i(InterviewDetailFragment.TAG, "二级评论");

                CommentApi api = new CommentApi();
                api.postReply(fragment.getReplyToId(), commentStr, fragment.replyCallback);


            } else {
                Log.i(InterviewDetailFragment.TAG, "主评论");
                CommentApi api = new CommentApi();
                api.postComment("2", fragment.interviewId, commentStr, fragment.replyCallback);

            }

        } else {
            ToastUtil.showToast(fragment.mActivity, fragment.getString(R.string.comment_alert));
        }

    }
}
