/*
 * Completion handler for the comment and reply posts that SendClickListener starts. The
 * ProgressApiCallback base handles the shared work for the fragment; on success this class shows a
 * toast and calls onCommentPosted to leave reply mode and reload.
 */
package com.obvarex.youren.ui.comment;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.util.ToastUtil;

/**
 * 评论或回复发送的结果
 */
class PostCallback extends ProgressApiCallback {
    final CommentListFragment fragment;

    PostCallback(CommentListFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        ToastUtil.showFragmentToast(fragment, "评论发送成功..");
        fragment.onCommentPosted();
    }
}
